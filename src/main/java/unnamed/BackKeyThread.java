/*
 * Sends a Back key press from a worker thread; if that throws, it passes the throwable to d.a().w,
 * calls onCancel on the authorize listener when there is one, and finishes the e instance.
 */
package unnamed;

import android.app.Instrumentation;

import cn.sharesdk.framework.authorize.AuthorizeListener;

class BackKeyThread extends Thread {
    final BackKeyClickListener clickListener;

    BackKeyThread(BackKeyClickListener backKeyClickListener) {
        this.clickListener = backKeyClickListener;
    }

    public void run() {
        try {
            // Key code 4 is KeyEvent.KEYCODE_BACK; the Sync call waits until the event is handled.
            new Instrumentation().sendKeyDownUpSync(4);
        } catch (Throwable e) {
            cn.sharesdk.framework.utils.d.a().w(e);
            AuthorizeListener authorizeListener = this.clickListener.authorizePage.a.getAuthorizeListener();
            if (authorizeListener != null) {
                authorizeListener.onCancel();
            }
            this.clickListener.authorizePage.finish();
        }
    }
}
