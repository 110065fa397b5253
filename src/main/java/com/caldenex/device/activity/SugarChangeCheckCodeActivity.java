/*
 * Reads a correction code typed as the letter C or c followed by the code, and strips that letter.
 * The remainder is posted on the default EventBus as a type 1 DataEvents, and the screen closes.
 * Any other input shows an error toast and keeps the screen open.
 */
package com.caldenex.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.TitleBar;
import com.caldenex.eventbus.DataEvents;

import de.greenrobot.event.EventBus;

public class SugarChangeCheckCodeActivity extends BaseActivity implements View.OnClickListener {

    private Button confirmButton;
    private EditText checkCodeInput;

    @Override
    public int getLayout() {
        return R.layout.activity_sugar_check_code;
    }

    @Override
    public void initView() {
        TitleBar instance = (TitleBar) findViewById(R.id.title_bar);
        TextView title = instance.getTitle();
        instance.getTvBack();
        instance.onClickBack(this);
        title.setText("输入校正码");
        TextView go = instance.getGo();
        go.setVisibility(View.GONE);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        checkCodeInput = (EditText) findViewById(R.id.et_check_code);
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String input = checkCodeInput.getText().toString().trim();
                String code = null;
                // Splitting on the letter and taking element 1 keeps the text up to the next
                // matching letter. "C123" gives "123" and "C12C34" gives "12". A bare "C" splits
                // into no pieces, so the length check rejects it.
                if (input.startsWith("C") && input.split("C").length > 1) {
                    code = input.split("C")[1];
                } else if (input.startsWith("c") && input.split("c").length > 1) {
                    code = input.split("c")[1];
                } else {
                    showToast("您输入的校验码有误，请重新输入");
                    // Leaves the switch without posting or finishing, so the user can try again.
                    break;
                }
                DataEvents dataEvents = new DataEvents();
                dataEvents.setType(1);
                dataEvents.setChangeCheckCode(code);
                EventBus.getDefault().post(dataEvents);
                finish();
                break;
        }
    }
}
