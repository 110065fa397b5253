/*
 * Handler for DeviceFragment that reacts to the family-member title message. It ignores every
 * other what. For that message it updates the title from the account in obj and then always
 * dismisses the family popup.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.device.adapter.TitileFamiliAdapter;
import com.caldenex.device.fragment.DeviceFragment;

/** 切换了家庭成员（obj：其账号）：标题显示账号（长的只显示前六位），收起菜单。 */
public class FamilyHandler extends Handler {
    final DeviceFragment fragment;

    public FamilyHandler(DeviceFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TitileFamiliAdapter.TITLE) {
            return;
        }
        String account = (String) msg.obj;
        // A null account leaves the title as it was, yet the popup is still closed. An account of
        // exactly 6 characters is shown whole; one of 7 or more is shortened through
        // getFirstSixChars with "..." added.
        if (account != null) {
            DeviceFragment.getTitleView(fragment).setText(account.length() > 6 ? DeviceFragment.getFirstSixChars(fragment, account) + "..." : account);
        }
        DeviceFragment.getFamilyPopup(fragment).dismiss();
    }
}
