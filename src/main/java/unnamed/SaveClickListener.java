/*
 * Save button handler for InforUpdateActivity, where getItemType picks the field. Name, sex,
 * height and birthday are written into the current user, which is then uploaded with
 * NetConfig.sign of the user id. Type 5 hands off to triggerSubmitProfile, and unknown types do
 * nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.InforUpdateActivity;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.utils.CalendarUtil;

/**
 * Saves the field being edited: the weight through resetProperty (the only call that carries it),
 * every other field through update_info; a value outside its rule is refused with a toast.
 */
public class SaveClickListener implements View.OnClickListener {
    final InforUpdateActivity activity;

    public SaveClickListener(InforUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FamilyUserData user = InforUpdateActivity.getCurrentUser(activity);
        switch (InforUpdateActivity.getItemType(activity)) {
            case 2:
                String name = InforUpdateActivity.getNameInput(activity).getText().toString().trim();
                // Both rules must hold on the trimmed text, isValidNickName and at most 8
                // characters, so a 9-character name is refused even if every character is allowed.
                if (!InforUpdateActivity.isValidNickName(name) || name.length() > 8) {
                    activity.showToast("昵称为8个以内的汉字、字母、数字或下划线");
                    return;
                }
                user.setAccountstr(name);
                break;
            case 3:
                // sexType is taken from the activity field as it stands, with no check here.
                user.setSex(activity.sexType);
                break;
            case 4:
                // parse turns empty or non-numeric text into 0, which then fails the range check,
                // so bad input gets the height toast instead of an exception.
                float height = parse(InforUpdateActivity.getHeightInput(activity).getText().toString());
                // The bounds are inclusive: 120 and 230 pass, while 119.5 and 230.1 are refused.
                if (height < 120 || height > 230) {
                    activity.showToast("身高在120~230之间");
                    return;
                }
                user.setHeight(height);
                break;
            case 5:
                // Type 5 returns before the upload at the end, so triggerUploadInfo is not called
                // from here for it.
                InforUpdateActivity.triggerSubmitProfile(activity);
                return;
            case 6:
                // getTimstamp's string is parsed as milliseconds and divided by 1000 with integer
                // division, e.g. 1234567890123 becomes 1234567890; a non-numeric string throws
                // NumberFormatException.
                user.setBirthday(Long.parseLong(CalendarUtil.getTimstamp(InforUpdateActivity.getBirthdayText(activity))) / 1000);
                break;
            default:
                return;
        }
        // Reached only for types 2, 3, 4 and 6, after the user object has been changed.
        InforUpdateActivity.triggerUploadInfo(activity, user, NetConfig.sign(user.getUserid()));
    }

    private static float parse(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
