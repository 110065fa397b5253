/*
 * A member page reply: a content block with a title, a time and lines of text, plus bottom menu
 * groups, each holding a title and its entries.
 */
package com.caldenex.message.bean;

import java.util.List;

/**
 * 会员页：内容块和底部菜单
 */
public class ZHBottomBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * content and bottom are independent; either one can be missing from a reply.
     */
    public static class DataBean {
        private ContentBean content;
        private List<BottomBean> bottom;

        public ContentBean getContent() {
            return content;
        }

        public List<BottomBean> getBottom() {
            return bottom;
        }

        public static class ContentBean {
            private String title;
            private String time;
            private List<String> list;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<String> getList() {
                return list;
            }
        }

        /**
         * A titled group of menu entries.
         */
        public static class BottomBean {
            private String title;
            private List<MenuBean> menu;

            public String getTitle() {
                return title;
            }

            public List<MenuBean> getMenu() {
                return menu;
            }

            /**
             * type "0": a screen of the app named by android; otherwise the web page at url.
             */
            public static class MenuBean {
                private String type;
                private String android;
                private String title;
                private String url;

                public String getType() {
                    return type;
                }

                public String getAndroid() {
                    return android;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
