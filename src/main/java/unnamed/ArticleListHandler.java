/*
 * Runs on the looper of the thread that created it and passes article replies to
 * HeathyGroundFragment. An ARTICLE message carries the reply text in obj and a FAILED message
 * carries nothing. Any other what is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.find.adapter.JkgcArticlePaser;
import com.caldenex.find.fragment.HeathyGroundFragment;

/**
 * Replies of the article requests of a health-square category, from JkgcArticlePaser.
 */
public class ArticleListHandler extends Handler {
    final HeathyGroundFragment fragment;

    public ArticleListHandler(HeathyGroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply can arrive after the fragment's view is gone; it is dropped so the display
        // methods never touch a missing view.
        if (fragment.getView() == null) {
            return;
        }
        if (msg.what == JkgcArticlePaser.ARTICLE) {
            HeathyGroundFragment.showArticles(fragment, (String) msg.obj);
        } else if (msg.what == JkgcArticlePaser.FAILED) {
            HeathyGroundFragment.showFailure(fragment);
        }
    }
}
