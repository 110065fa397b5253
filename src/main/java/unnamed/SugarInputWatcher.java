/*
 * Watches the blood-sugar input field. onTextChanged enables or disables the save button depending
 * on whether any text is present, and afterTextChanged trims the value to one decimal digit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.device.fragment.SaveDataBloodSugarFragment;

public class SugarInputWatcher implements TextWatcher {
    final SaveDataBloodSugarFragment fragment;

    public SugarInputWatcher(SaveDataBloodSugarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field gives a dark, disabled, unclickable save button; one or more characters
        // restore the normal style and enable it.
        if(s.length()<1){
            SaveDataBloodSugarFragment.getSaveButton(fragment).setBackgroundResource(R.drawable.shape_dark);
            SaveDataBloodSugarFragment.getSaveButton(fragment).setClickable(false);
            SaveDataBloodSugarFragment.getSaveButton(fragment).setEnabled(false);
        }else{
            SaveDataBloodSugarFragment.getSaveButton(fragment).setBackgroundResource(R.drawable.shape_button);
            SaveDataBloodSugarFragment.getSaveButton(fragment).setClickable(true);
            SaveDataBloodSugarFragment.getSaveButton(fragment).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = SaveDataBloodSugarFragment.getBloodSugarInput(fragment).getText().toString();

        // The text is read from the input view itself. For example, "5.67" splits into "5" and
        // "67" and is rewritten to "5.6", with the cursor moved to the end. setText runs the
        // watcher again, and it stops there because one digit remains. "5." splits into one part
        // and is left alone.
        if (inputText.contains(".")) {
            String[] strings = inputText.split("\\.");
            LogUtils.e("xianzia shi ---" + inputText + " length " + strings.length);

            if (strings.length == 2) {
                // 限制到小数点后一位
                if (strings[1].length() > 1) {
                    LogUtils.e("xianzia shi ---");
                    // 大于一位
                    String vale = strings[0] + "." + strings[1].substring(0, 1);
                    SaveDataBloodSugarFragment.getBloodSugarInput(fragment).setText(vale);
                    SaveDataBloodSugarFragment.getBloodSugarInput(fragment).setSelection(vale.length());
                }
            }

        }
    }
}
