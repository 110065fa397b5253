/*
 * Shows the empty-data screen. onCreateView inflates the layout, binds the views and applies
 * optional arguments: a tip text, an image resource and the button visibility. Clicking the button
 * calls doSth on the OnNoDataAction listener if one is set; onDestroyView unbinds the views.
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
 * 无数据
 */

public class EmptyDataFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    @Bind(R.id.iv_error)
    ImageView ivError;
    @Bind(R.id.tv_error)
    TextView tvError;
    @Bind(R.id.btn_error)
    Button btnError;

    public OnNoDataAction onReloadAction;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.empty_common_layout, container, false);
        ButterKnife.bind(this, rootView);
        btnError.setOnClickListener(this);
        // arguments are only set when a no-data config was given
        Bundle arguments = getArguments();
        if (arguments != null) {
            String tipStr = arguments.getString("tipStr");
            // When the tip is missing, the text from the layout stays.
            if(tipStr!=null){
            tvError.setText(tipStr);
            }
            int res = arguments.getInt("res");
            // getInt returns 0 when the key is absent, and 0 is never a valid resource id, so 0
            // keeps the layout's image.
            if(res!=0){
              ivError.setImageResource(res);
            }
            int visiable = arguments.getInt("visiable");
            // Applied without a check, so the value must be a View visibility constant;
            // BaseStatusActivity.noData always puts this key together with the tip.
            btnError.setVisibility(visiable);
        }
        return rootView;
    }

    public void setOnReloadAction(OnNoDataAction onReloadAction) {
        this.onReloadAction = onReloadAction;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public interface OnNoDataAction {
        void doSth();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_error:
                if (onReloadAction != null) {
                    onReloadAction.doSth();
                }
                break;
        }
    }
}
