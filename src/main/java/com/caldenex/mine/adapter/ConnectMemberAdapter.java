/*
 * Adapter for the grid of linked users with a trailing add cell, so there is always one cell more
 * than users. The user list is read from ConnectUserUtils at construction and again whenever
 * reFreshUsers is called; the owner must then call notifyDataSetChanged. Each user cell shows
 * relation and account, plus an unseen-count badge read from TipMessage's preferences; a tap goes
 * to UserDetailClickListener and a long press to ConnectUserLongClickListener, and the add cell
 * calls addListener through ConnectAddClickListener.
 */
package com.caldenex.mine.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.ConnectUserData;
import com.caldenex.mine.widget.TipMessage;
import com.caldenex.utils.user.ConnectUserUtils;

import java.util.List;

import unnamed.ConnectAddClickListener;
import unnamed.ConnectUserLongClickListener;
import unnamed.UserDetailClickListener;

/**
 * The users linked to this account, then an "add" cell. A badge shows today's readings of a user
 * whose tip is unseen; a tap opens the user's health page, a long press unlinks the user.
 */
public class ConnectMemberAdapter extends BaseAdapter {

    public interface AddListener {
        void addClick();
    }

    /**
     * Set by the owning activity after construction; it must be set before the add cell is tapped.
     */
    public AddListener addListener;
    private final Context context;
    private List<ConnectUserData> users;

    public ConnectMemberAdapter(Context context) {
        this.context = context;
        reFreshUsers(context);
    }

    public static Context getContext(ConnectMemberAdapter adapter) {
        return adapter.context;
    }

    public static SharedPreferences getPreferences(ConnectMemberAdapter adapter) {
        return TipMessage.preferences(adapter.context);
    }

    public void reFreshUsers(Context context) {
        users = ConnectUserUtils.getConnectedUsers(context);
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell, so an empty user list still shows one cell.
        return users.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no data, so its position returns null.
        return position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated every time and convertView is ignored, so no state from an
        // earlier cell is carried over.
        View view = View.inflate(context, R.layout.item_member, null);
        TextView name = (TextView) view.findViewById(R.id.tv_member_name);
        // The position just past the last user is the add cell; for two users that is position 2.
        if (position == users.size()) {
            name.setText(R.string.me_add);
            view.setOnClickListener(new ConnectAddClickListener(this));
            return view;
        }
        ConnectUserData user = users.get(position);
        name.setText(user.getRelation() + " " + user.getAccountstr());
        // The count is stored under the user id followed by "s"; a missing entry counts as 0,
        // which hides the badge.
        int unseen = getPreferences(this).getInt(user.getUserid() + "s", 0);
        TextView badge = (TextView) view.findViewById(R.id.tv_member_badge);
        badge.setText(String.valueOf(unseen));
        badge.setVisibility(unseen > 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new UserDetailClickListener(this, user));
        // The position is passed so the long-press handler knows which cell it acted on.
        view.setOnLongClickListener(new ConnectUserLongClickListener(this, position, user));
        return view;
    }
}
