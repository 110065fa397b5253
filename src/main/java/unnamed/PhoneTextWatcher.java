/*
 * Watches the phone field on the forgot-password screen. Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.caldenex.start.activity.ForgetPwdActivity;

/** With a number typed, the clear button shows and the send-code button is highlighted. */
public class PhoneTextWatcher implements TextWatcher {

    final ForgetPwdActivity activity;

    public PhoneTextWatcher(ForgetPwdActivity value) {
        activity = value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any length above zero counts as typed. Clearing the field hides the clear button with
        // GONE and unselects the send-code button.
        boolean typed = s.length() > 0;
        ForgetPwdActivity.getClearButton(activity).setVisibility(typed ? View.VISIBLE : View.GONE);
        ForgetPwdActivity.getSendCodeButton(activity).setSelected(typed);
    }
}
