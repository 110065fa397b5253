/*
 * Watches the weight input field. onTextChanged enables or disables the save button depending on
 * whether any text is present, and afterTextChanged trims the value to one decimal digit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.device.fragment.SaveDataWeightFragment;

public class WeightInputWatcher implements TextWatcher {
    final SaveDataWeightFragment fragment;

    public WeightInputWatcher(SaveDataWeightFragment fragment) {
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
            SaveDataWeightFragment.getSaveButton(fragment).setBackgroundResource(R.drawable.shape_dark);
            SaveDataWeightFragment.getSaveButton(fragment).setClickable(false);
            SaveDataWeightFragment.getSaveButton(fragment).setEnabled(false);
        }else{
            SaveDataWeightFragment.getSaveButton(fragment).setBackgroundResource(R.drawable.shape_button);
            SaveDataWeightFragment.getSaveButton(fragment).setClickable(true);
            SaveDataWeightFragment.getSaveButton(fragment).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputText = SaveDataWeightFragment.getWeightInput(fragment).getText().toString();

        // The text is read from the input view itself. For example, "70.25" splits into "70" and
        // "25" and is rewritten to "70.2", with the cursor placed at the end. setText runs the
        // watcher again, and it stops because one digit remains. Text with two dots splits into
        // three parts and is left alone.
        if (inputText.contains(".")) {
            String[] strings = inputText.split("\\.");
            LogUtils.e("xianzia shi ---" + inputText + " length " + strings.length);

            if (strings.length == 2) {
                // 限制到小数点后一位
                if (strings[1].length() > 1) {
                    LogUtils.e("xianzia shi ---");
                    // 大于一位
                    String vale = strings[0] + "." + strings[1].substring(0, 1);
                    SaveDataWeightFragment.getWeightInput(fragment).setText(vale);
                    SaveDataWeightFragment.getWeightInput(fragment).setSelection(vale.length());
                }
            }

        }
    }
}
