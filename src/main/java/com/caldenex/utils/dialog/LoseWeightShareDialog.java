/*
 * A share dialog that routes the close button and the three share buttons to a single
 * LoseWeightShareClickListener built around this dialog. The static getListener gives outside code
 * access to the listener the caller registered.
 */
package com.caldenex.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.caldenex.R;

import unnamed.LoseWeightShareClickListener;

/** 减重成果：显示减掉多少，可关闭或选一个分享渠道（把被点的视图 id 交给监听者）。 */
public class LoseWeightShareDialog extends Dialog {

    public interface LoseWeightShareDialogOnClickListener {
        void onClickCloseImg();

        void onClickShareView(int id);
    }

    private final TextView tipText;
    /**
     * Stays null until setListener is called, so anything reading it through getListener must
     * handle null.
     */
    private LoseWeightShareDialogOnClickListener listener;

    public LoseWeightShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_lose_weight_share);
        tipText = (TextView) findViewById(R.id.tv_lose_weight_tip);
        // One listener object serves all four views and receives the clicked view in each call.
        LoseWeightShareClickListener clickListener = new LoseWeightShareClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_wechat).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_moments).setOnClickListener(clickListener);
        findViewById(R.id.tv_share_weibo).setOnClickListener(clickListener);
    }

    public void setTip(String tip) {
        tipText.setText(tip);
    }

    public void setListener(LoseWeightShareDialogOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Static so the click handler can reach the private field from its own package.
     */
    public static LoseWeightShareDialogOnClickListener getListener(LoseWeightShareDialog dialog) {
        return dialog.listener;
    }
}
