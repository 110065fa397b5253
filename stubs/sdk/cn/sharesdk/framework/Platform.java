/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served): a share target and the
 * text of one share.
 */
package cn.sharesdk.framework;

public class Platform {

    public static class ShareParams {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
