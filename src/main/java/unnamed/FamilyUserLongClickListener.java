/*
 * Lets a long press on a family-member row delete that member after a two-button confirmation
 * dialog. FamilyUserDeleteConfirmListener calls deleteFamilyUser with the captured position and
 * user, while FamilyUserDeleteCancelListener only closes the dialog.
 */
package unnamed;

import android.view.View;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.adapter.FamilyMemberAdapter;
import com.caldenex.mine.widget.TipDialog;
import com.caldenex.utils.user.FamilyUserUtils;

public class FamilyUserLongClickListener implements View.OnLongClickListener {
    final FamilyMemberAdapter adapter;
    final int position;
    final FamilyUserData userData;

    public FamilyUserLongClickListener(FamilyMemberAdapter adapter, int position, FamilyUserData userData) {
        this.adapter = adapter;
        this.position = position;
        this.userData = userData;
    }

    @Override
    public boolean onLongClick(View arg0) {
        TipDialog dialog = new TipDialog(FamilyMemberAdapter.getContext(adapter), 2);
        dialog.setTitleAndContent("删除用户", "删除当前用户！");
        dialog.setConfirmCallback(new FamilyUserDeleteConfirmListener(this, dialog));
        dialog.setCancleCallback(new FamilyUserDeleteCancelListener(this, dialog));
        dialog.show();
        return true;
    }

    final void deleteFamilyUser(int position, FamilyUserData item) {
        // The main account is matched by user id and only gets a toast, so it can never be removed
        // here.
        if (item.getUserid().equals(FamilyMemberAdapter.getMainUserId(adapter))) {
            adapter.showToast("不能删除当前账户，主账户");
        } else {
            // Current status is read from the adapter's list at position rather than from item, so
            // it relies on the list still matching the row that was long-pressed.
            boolean is_current = FamilyMemberAdapter.getUsers(adapter).get(position).getIs_current();
            if (is_current) {
                adapter.showToast("删除成功，切换至主账户");
                // Switching to the main account before deleting keeps a current user in place once
                // this one is gone; the list is then reloaded and redrawn.
                FamilyUserUtils.changeUser(FamilyMemberAdapter.getContext(adapter), FamilyMemberAdapter.getMainUserId(adapter));
                FamilyUserUtils.deleteUser(FamilyMemberAdapter.getContext(adapter), item.getUserid());
                FamilyMemberAdapter.reloadUsers(adapter, FamilyMemberAdapter.getContext(adapter));
                adapter.notifyDataSetChanged();
            } else {
                adapter.showToast("删除成功");
                FamilyUserUtils.deleteUser(FamilyMemberAdapter.getContext(adapter), item.getUserid());
                FamilyMemberAdapter.reloadUsers(adapter, FamilyMemberAdapter.getContext(adapter));
                adapter.notifyDataSetChanged();
            }
        }
    }
}
