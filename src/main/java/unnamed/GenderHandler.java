/*
 * Handler for the add-family-member screen that applies a chosen sex (what 0) or relation (what 1)
 * to the activity's state and views. Each pick arrives as msg.obj text. The handler stores a
 * numeric code through the activity's setters and copies the text into the matching label. Other
 * what values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldenex.R;
import com.caldenex.mine.activity.AddFamilyMemberActivity;

public class GenderHandler extends Handler{

    final AddFamilyMemberActivity AddFamilyMemberActivity;

    public GenderHandler(AddFamilyMemberActivity addFamilyMemberActivity) {
        AddFamilyMemberActivity = addFamilyMemberActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 0:
                //选择性别
                if(msg.obj.toString().equals("男")){
                    AddFamilyMemberActivity.setSex(AddFamilyMemberActivity, Integer.valueOf(1));
                }else{
                    AddFamilyMemberActivity.setSex(AddFamilyMemberActivity, Integer.valueOf(2));
                }
                AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).setText((CharSequence) msg.obj);
                break;
            case 1:
                //显示选中与未选中
                AddFamilyMemberActivity.maleSelectedDrawable = AddFamilyMemberActivity.getResources().getDrawable(R.drawable.icon_male_selected);
                AddFamilyMemberActivity.maleSelectedDrawable.setBounds(0, 0, AddFamilyMemberActivity.maleSelectedDrawable.getMinimumWidth(), AddFamilyMemberActivity.maleSelectedDrawable.getMinimumHeight());
                AddFamilyMemberActivity.maleDrawable = AddFamilyMemberActivity.getResources().getDrawable(R.drawable.icon_male);
                AddFamilyMemberActivity.maleDrawable.setBounds(0, 0, AddFamilyMemberActivity.maleDrawable.getMinimumWidth(), AddFamilyMemberActivity.maleDrawable.getMinimumHeight());
                AddFamilyMemberActivity.femaleSelectedDrawable = AddFamilyMemberActivity.getResources().getDrawable(R.drawable.icon_female_selected);
                AddFamilyMemberActivity.femaleSelectedDrawable.setBounds(0, 0, AddFamilyMemberActivity.femaleSelectedDrawable.getMinimumWidth(), AddFamilyMemberActivity.femaleSelectedDrawable.getMinimumHeight());
                AddFamilyMemberActivity.femaleDrawable = AddFamilyMemberActivity.getResources().getDrawable(R.drawable.icon_female);
                AddFamilyMemberActivity.femaleDrawable.setBounds(0, 0, AddFamilyMemberActivity.femaleDrawable.getMinimumWidth(), AddFamilyMemberActivity.femaleDrawable.getMinimumHeight());
                // Son, daughter, father and mother (codes 1 to 4) imply a sex. The sex label is
                // set, the matching button gets the selected icon and the other gets the plain
                // one. Only the label changes here, not setSex; FamilySaveHandler reads sex from
                // this label.
                if(msg.obj.toString().equals("儿子")){
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(1));
                    AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).setText("男");
                    AddFamilyMemberActivity.getMaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.maleSelectedDrawable,null,null,null);
                    AddFamilyMemberActivity.getFemaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.femaleDrawable,null,null,null);
                }else if(msg.obj.toString().equals("女儿")){
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(2));
                    AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).setText("女");
                    AddFamilyMemberActivity.getMaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.maleDrawable,null,null,null);
                    AddFamilyMemberActivity.getFemaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.femaleSelectedDrawable,null,null,null);
                }else if(msg.obj.toString().equals("父亲")){
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(3));
                    AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).setText("男");
                    AddFamilyMemberActivity.getMaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.maleSelectedDrawable,null,null,null);
                    AddFamilyMemberActivity.getFemaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.femaleDrawable,null,null,null);
                }
                else if(msg.obj.toString().equals("母亲")){
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(4));
                    AddFamilyMemberActivity.getSexText(AddFamilyMemberActivity).setText("女");
                    AddFamilyMemberActivity.getMaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.maleDrawable,null,null,null);
                    AddFamilyMemberActivity.getFemaleButton(AddFamilyMemberActivity).setCompoundDrawables(AddFamilyMemberActivity.femaleSelectedDrawable,null,null,null);
                }else if(msg.obj.toString().equals("配偶")){
                    AddFamilyMemberActivity.getSexLayout(AddFamilyMemberActivity).setVisibility(View.VISIBLE);
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(5));

                }else if(msg.obj.toString().equals("其他")){
                    AddFamilyMemberActivity.getSexLayout(AddFamilyMemberActivity).setVisibility(View.VISIBLE);
                    AddFamilyMemberActivity.setRelation(AddFamilyMemberActivity, Integer.valueOf(0));
                }
                // This runs for any text, so an unrecognised relation still updates the label
                // while the stored relation code keeps its previous value.
                AddFamilyMemberActivity.getRelationText(AddFamilyMemberActivity).setText((CharSequence) msg.obj);
                break;
        }
    }
}
