/*
 * Click listener for the cancel button of a ChoiceDialog used by TitileFamiliAdapter. A tap only
 * dismisses the dialog, and no switch takes place.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.adapter.TitileFamiliAdapter;
import com.caldenex.utils.dialog.ChoiceDialog;

public class CancelSwitchListener implements View.OnClickListener {
    final TitileFamiliAdapter adapter;
    final ChoiceDialog dialog;

    public CancelSwitchListener(TitileFamiliAdapter adapter, ChoiceDialog dialog) {
        super();
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
