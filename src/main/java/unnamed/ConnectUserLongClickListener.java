/*
 * Lets a long press on a connected-user row delete that user after confirmation. onLongClick shows
 * a two-button TipDialog. Its confirm callback, DeleteConfirmListener2, calls back into
 * deleteConnectedUser with the position and user captured here, while the cancel callback only
 * closes the dialog. Returning true consumes the long press, so no ordinary click follows.
 */
package unnamed;

import android.view.View;

import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.adapter.ConnectMemberAdapter;
import com.caldenex.mine.widget.TipDialog;
import com.caldenex.utils.user.ConnectUserUtils;

public class ConnectUserLongClickListener implements View.OnLongClickListener {
    final ConnectMemberAdapter adapter;
    final int position;
    final ConnectUserData userData;

    public ConnectUserLongClickListener(ConnectMemberAdapter adapter, int position, ConnectUserData userData) {
        this.adapter = adapter;
        this.position = position;
        this.userData = userData;
    }

    @Override
    public boolean onLongClick(View arg0) {
        TipDialog dialog=new TipDialog(ConnectMemberAdapter.getContext(adapter),2);
        dialog.setTitleAndContent("删除用户","删除当前用户！");
        dialog.setConfirmCallback(new DeleteConfirmListener2(this,dialog));
        dialog.setCancleCallback(new DeleteCancelListener2(this,dialog));
        dialog.show();
        return true;
    }

    final void deleteConnectedUser(int position, ConnectUserData userItem) {
        // Deletes before reloading and redrawing, so the row disappears. It then sets the
        // preference key made of the user id plus s (123 gives 123s) to -1, the same key
        // UserDetailClickListener writes.
        ConnectUserUtils.delete2ConnectedUser(ConnectMemberAdapter.getContext(adapter), userItem);
        adapter.reFreshUsers(ConnectMemberAdapter.getContext(adapter));
        adapter.notifyDataSetChanged();
        adapter.showToast("删除成功");
        ConnectMemberAdapter.getPreferences(adapter).edit().putInt(userItem.getUserid() + "s", -1).commit();
    }
}
