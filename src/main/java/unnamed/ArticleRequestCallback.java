/*
 * Relays the outcome of a JkgcArticlePaser request to that paser's handler as a Message, which
 * ArticleListHandler then reads.
 */
package unnamed;

import com.caldenex.find.adapter.JkgcArticlePaser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands the reply text of JkgcArticlePaser's GET to its handler under the paser's what, or FAILED.
 */
public class ArticleRequestCallback extends RequestCallBack<String> {
    final JkgcArticlePaser paser;

    public ArticleRequestCallback(JkgcArticlePaser paser) {
        this.paser = paser;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The what is the paser's own, read through whatOf, and obj is the reply body.
        // ArticleListHandler shows it only when that what equals ARTICLE.
        JkgcArticlePaser.handlerOf(paser).obtainMessage(JkgcArticlePaser.whatOf(paser), responseInfo.result).sendToTarget();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The error and msg are dropped; only FAILED is sent, with no payload.
        JkgcArticlePaser.handlerOf(paser).sendEmptyMessage(JkgcArticlePaser.FAILED);
    }
}
