/*
 * Gatekeeper for body measurements: returns true when the current family member's profile has the
 * fields those calculations use, and otherwise shows a tips dialog and returns false, so callers
 * can simply stop.
 */
package com.caldenex.device.utils;

import android.content.Context;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.dialog.TipsDialog;
import com.caldenex.utils.user.FamilyUserUtils;

/** Checks that the current member's profile has what body measurements need. */
public class PersonalDialogUtil {

    /**
     * True when the current member has a height, a birthday and a sex; otherwise tells the user
     * to fill them in first and returns false.
     */
    public static boolean isHavePersonData(Context context) {
        FamilyUserData user = FamilyUserUtils.getCurrentUser(context);
        // A missing user, a null height, a height of zero or less, or a missing birthday or sex
        // all lead to the dialog.
        if (user != null && user.getHeight() != null && user.getHeight() > 0
                && user.getBirthday() != null && user.getSex() != null) {
            return true;
        }
        TipsDialog dialog = new TipsDialog(context);
        dialog.setTitleAndContent("完善个人资料", "体重和身体成分要用到您的身高、生日和性别，请先在个人资料中填写。");
        dialog.show();
        return false;
    }
}
