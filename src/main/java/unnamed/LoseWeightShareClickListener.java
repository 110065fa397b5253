package unnamed;

import android.view.View;

import com.caldenex.R;
import com.caldenex.utils.dialog.LoseWeightShareDialog;

public class LoseWeightShareClickListener implements View.OnClickListener {
    final LoseWeightShareDialog dialog;

    public LoseWeightShareClickListener(LoseWeightShareDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (LoseWeightShareDialog.getListener(dialog) == null) {
            return;
        }
        if (v.getId() == R.id.iv_close) {
            LoseWeightShareDialog.getListener(dialog).onClickCloseImg();
        } else {
            LoseWeightShareDialog.getListener(dialog).onClickShareView(v.getId());
        }
    }
}
