/*
 * Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare, not served). No share
 * service is reached: show lets the customize callback fill the share's text and hands it, with
 * the image, to Android's own share chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

    private String imagePath;
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens Android's chooser rather than ShareSDK's panel, and calls the callback once beforehand
     * with a bare Platform, not for the chosen platform.
     */
    public void show(Context context) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (callback != null) {
            callback.onShare(new Platform(), params);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, params.getText());
        if (imagePath != null) {
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            send.setType("text/plain");
        }
        context.startActivity(Intent.createChooser(send, null));
    }
}
