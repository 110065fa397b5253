/*
 * Shows the network or request error screen with a retry button. Unlike the empty-data screen, it
 * reads no arguments and always uses the layout's text and image. Clicking the button calls reLoad
 * on the OnReloadAction listener, and BaseStatusActivity sets itself as that listener so a retry
 * swaps its data fragment back in. If no listener is set, a click does nothing.
 */
package com.caldenex.exception;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseFragment;

/**
 * 断网或者请求错误
 */

public class NetErrorFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    @Bind(R.id.iv_error)
    ImageView ivError;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.btn_error)
    Button btnError;

    public OnReloadAction onReloadAction;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.error_common_layout, container, false);
        ButterKnife.bind(this, rootView);
        btnError.setOnClickListener(this);
        return rootView;
    }

    public void setOnReloadAction(OnReloadAction onReloadAction) {
        this.onReloadAction = onReloadAction;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields once the view is gone, since BaseStatusActivity keeps this
        // fragment instance for reuse after its view is destroyed.
        ButterKnife.unbind(this);
    }

    public interface OnReloadAction {
        void reLoad();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error:
                if (onReloadAction != null) {
                    onReloadAction.reLoad();
                }
                break;
        }
    }
}
