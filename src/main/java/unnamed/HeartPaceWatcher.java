package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.device.activity.SaveDataBPActivity;

public class HeartPaceWatcher implements TextWatcher {
    final SaveDataBPActivity activity;

    public HeartPaceWatcher(SaveDataBPActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.heartFilled = s.length() > 0;
        SaveDataBPActivity.refreshSaveButton(activity);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
