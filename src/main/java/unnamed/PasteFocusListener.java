/*
 * Switches the input bar's background between its active and normal drawables as the question
 * screen's text box gains or loses focus.
 */
package unnamed;

import android.view.View;

import com.caldenex.R;
import com.caldenex.message.activity.QuestionInfoActivity;

/**
 * The input bar is highlighted while the text box has focus.
 */
public class PasteFocusListener implements View.OnFocusChangeListener {
    final QuestionInfoActivity activity;

    public PasteFocusListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        QuestionInfoActivity.inputLayoutOf(activity).setBackgroundResource(
                hasFocus ? R.drawable.input_bar_bg_active : R.drawable.input_bar_bg_normal);
    }
}
