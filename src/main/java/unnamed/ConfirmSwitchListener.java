/*
 * Confirm button of the family-member switch dialog.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.device.adapter.TitileFamiliAdapter;
import com.caldenex.utils.dialog.ChoiceDialog;

/** 确认切换：换成这位家庭成员，通知各页面重新加载，并把其账号交给标题。 */
public class ConfirmSwitchListener implements View.OnClickListener {
    final TitileFamiliAdapter adapter;
    final int position;
    final ChoiceDialog dialog;

    public ConfirmSwitchListener(TitileFamiliAdapter adapter, int position, ChoiceDialog dialog) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position was fixed at construction, so it must still index the same member in the
        // adapter's user list.
        FamilyUserData user = (FamilyUserData) TitileFamiliAdapter.getUsers(adapter).get(position);
        adapter.switchUser(user.getUserid());
        adapter.postFrameWorkEvent();
        // The account goes to the adapter's handler as a TITLE message, which updates the title on
        // that handler's thread.
        Message.obtain(TitileFamiliAdapter.getHandler(adapter), TitileFamiliAdapter.TITLE, user.getAccountstr()).sendToTarget();
        dialog.dismiss();
    }
}
