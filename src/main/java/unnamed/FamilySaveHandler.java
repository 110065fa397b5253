/*
 * Handler that turns the add-family-member form into a FamilyUserData and opens RegisterActivity
 * with it as the "userData" extra. It first dismisses the activity's dialog, then reads account,
 * relation, sex, height and birthday from the activity's views and fields, in that order.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.activity.AddFamilyMemberActivity;
import com.caldenex.start.activity.RegisterActivity;

public class FamilySaveHandler extends Handler{

    final AddFamilyMemberActivity AddFamilyMemberActivity;

    public FamilySaveHandler(AddFamilyMemberActivity addFamilyMemberActivity) {
        AddFamilyMemberActivity = addFamilyMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        AddFamilyMemberActivity.getDialog(AddFamilyMemberActivity).dismiss();
        FamilyUserData familyUserData = new FamilyUserData();
        familyUserData.setAccountstr(AddFamilyMemberActivity.getAccountEdit(AddFamilyMemberActivity).getText().toString().trim());
        familyUserData.setRelation(AddFamilyMemberActivity.getRelation(AddFamilyMemberActivity));
        // Sex code 2 is used only when the sex label is exactly "女" (female); any other text,
        // including empty, gives 1.
        familyUserData.setSex("女".equals(AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).getText().toString()) ? 2 : 1);
        // The height text must parse as a float, because Float.parseFloat throws on empty or
        // non-numeric text.
        familyUserData.setHeight(Float.parseFloat(AddFamilyMemberActivity.getHeightEdit(AddFamilyMemberActivity).getText().toString().trim()));
        // The parsed value is divided by 1000, so 86400000 becomes 86400; long division drops any
        // remainder.
        familyUserData.setBirthday(AddFamilyMemberActivity.strToDate(AddFamilyMemberActivity.getBirthdayText(AddFamilyMemberActivity).getText().toString().trim()) / 1000L);
        Intent intent = new Intent(AddFamilyMemberActivity, RegisterActivity.class);
        intent.putExtra("userData", familyUserData);
        AddFamilyMemberActivity.startActivity(intent);
    }
}
