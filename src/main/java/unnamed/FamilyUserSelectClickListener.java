/*
 * Opens the adapter's switch-user dialog for the tapped family member, identified by its list
 * position.
 */
package unnamed;

import android.view.View;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.adapter.FamilyMemberAdapter;

public class FamilyUserSelectClickListener implements View.OnClickListener {
    final FamilyMemberAdapter adapter;
    final FamilyUserData userData;
    final int position;

    public FamilyUserSelectClickListener(FamilyMemberAdapter adapter, FamilyUserData userData, int position) {
        this.adapter = adapter;
        this.userData = userData;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        // Tapping the member who is already current does nothing, so no dialog appears and no
        // switch is attempted.
        if (!userData.getIs_current()) {//不是当前用户时才切换
            adapter.showSwitchDialog(position);
        }
    }
}
