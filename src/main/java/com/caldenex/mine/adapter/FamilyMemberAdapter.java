package com.caldenex.mine.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldenex.R;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.mine.widget.ChangeUserProcessDialog;
import com.caldenex.mine.widget.TipDialog;
import com.caldenex.utils.user.FamilyUserUtils;

import java.util.List;

import unnamed.AddFamilyMemberClickListener;
import unnamed.FamilyDialogCancelListener;
import unnamed.FamilyMemberHandler;
import unnamed.FamilyUserLongClickListener;
import unnamed.FamilyUserSelectClickListener;
import unnamed.SwitchUserConfirmListener;

/**
 * The family members stored on this phone, then an "add" cell. A tap switches to a member, a long
 * press deletes one. The main account is the one that was current when the list was first shown.
 */
public class FamilyMemberAdapter extends BaseAdapter {

    public interface MemberChangeListener {
        void memberChange();
    }

    public MemberChangeListener memberChangeListener;
    public Handler handler = new FamilyMemberHandler(this);
    private final Context context;
    private List<FamilyUserData> users;
    private String mainUserId;
    private ChangeUserProcessDialog processDialog;

    public FamilyMemberAdapter(Context context) {
        this.context = context;
        reloadUsers(this, context);
        SharedPreferences preferences = context.getSharedPreferences("family", Context.MODE_PRIVATE);
        mainUserId = preferences.getString("main_userid", null);
        boolean known = false;
        for (FamilyUserData user : users) {
            known |= user.getUserid().equals(mainUserId);
        }
        if (!known) {
            mainUserId = FamilyUserUtils.getCurrentUser(context).getUserid();
            preferences.edit().putString("main_userid", mainUserId).commit();
        }
    }

    public static Context getContext(FamilyMemberAdapter adapter) {
        return adapter.context;
    }

    public static List<FamilyUserData> getUsers(FamilyMemberAdapter adapter) {
        return adapter.users;
    }

    public static String getMainUserId(FamilyMemberAdapter adapter) {
        return adapter.mainUserId;
    }

    public static void reloadUsers(FamilyMemberAdapter adapter, Context context) {
        adapter.users = FamilyUserUtils.getAllFamilyUsers(context);
    }

    public static ChangeUserProcessDialog getProcessDialog(FamilyMemberAdapter adapter) {
        return adapter.processDialog;
    }

    public static ChangeUserProcessDialog setProcessDialog(FamilyMemberAdapter adapter, ChangeUserProcessDialog dialog) {
        adapter.processDialog = dialog;
        return dialog;
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showSwitchDialog(int position) {
        TipDialog dialog = new TipDialog(context, 2);
        dialog.setTitleAndContent("切换用户", "切换到" + users.get(position).getAccountstr() + "？");
        dialog.setConfirmCallback(new SwitchUserConfirmListener(this, position, dialog));
        dialog.setCancleCallback(new FamilyDialogCancelListener(this, dialog));
        dialog.show();
    }

    public void switchUser(String userid) {
        FamilyUserUtils.changeUser(context, userid);
        reloadUsers(this, context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_member, null);
        TextView name = (TextView) view.findViewById(R.id.tv_member_name);
        if (position == users.size()) {
            name.setText(R.string.me_add);
            view.setOnClickListener(new AddFamilyMemberClickListener(this));
            return view;
        }
        FamilyUserData user = users.get(position);
        name.setText(user.getAccountstr());
        Glide.with(context).load(user.getAvatar()).error(R.drawable.head_bg).into((ImageView) view.findViewById(R.id.iv_member_avatar));
        TextView badge = (TextView) view.findViewById(R.id.tv_member_badge);
        badge.setText("当前");
        badge.setVisibility(Boolean.TRUE.equals(user.getIs_current()) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new FamilyUserSelectClickListener(this, user, position));
        view.setOnLongClickListener(new FamilyUserLongClickListener(this, position, user));
        return view;
    }
}
