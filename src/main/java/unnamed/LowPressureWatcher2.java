package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.caldenex.device.fragment.SaveDataBloodPresureFragment;

public class LowPressureWatcher2 implements TextWatcher {
    final SaveDataBloodPresureFragment fragment;

    public LowPressureWatcher2(SaveDataBloodPresureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.lowOk = s.length() > 0;
        SaveDataBloodPresureFragment.refreshSaveButton(fragment);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
