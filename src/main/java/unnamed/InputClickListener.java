package unnamed;

import android.view.View;

import com.caldenex.R;
import com.caldenex.message.activity.QuestionInfoActivity;

public class InputClickListener implements View.OnClickListener {
    final QuestionInfoActivity activity;

    public InputClickListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionInfoActivity.inputLayoutOf(activity).setBackgroundResource(R.drawable.input_bar_bg_active);
    }
}
