/*
 * Lists the family accounts loaded by FamilyUserUtils.getAllFamilyUsers. Each row shows a relation
 * badge, the account name cut to six characters, and a check mark when the user is current. Row
 * clicks go to a FamilyItemClickListener, and the static getUsers, getHandler and showSwitchDialog
 * bridges expose the adapter's state to that listener and to the dialog callbacks.
 * showSwitchDialog opens a ChoiceDialog wired to ConfirmSwitchListener and CancelSwitchListener,
 * and switchUser changes the current account, then reloads and redraws the list. The users list is
 * filled in the constructor and replaced on each refresh.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.utils.dialog.ChoiceDialog;
import com.caldenex.utils.user.FamilyUserUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.FamilyItemClickListener;
import unnamed.ConfirmSwitchListener;
import unnamed.CancelSwitchListener;

public class TitileFamiliAdapter extends BaseAdapter {

	public static final int TITLE = 99;
	private Context context;

	private List<FamilyUserData> users;
	private Handler handler;
	
	/**
	 * Set by getView before setRelationLabel runs; setRelationLabel writes into whichever holder
	 * this field names, so it must be assigned first.
	 */
	private TitileFamiliViewHolder currentHolder = null;

	// 供点击和对话框回调使用
	public static List getUsers(TitileFamiliAdapter adapter) {
		return adapter.users;
	}

	public static Handler getHandler(TitileFamiliAdapter adapter) {
		return adapter.handler;
	}

	/**
	 * Static entry point into the package-private dialog method for use by the callbacks.
	 */
	public static void showSwitchDialog(TitileFamiliAdapter adapter, int position) {
		adapter.showSwitchDialog(position);
	}
	
	public TitileFamiliAdapter(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		// Loading here ensures getCount has a list from the first layout pass.
		reFreshUsers(context);
	}

	@Override
	public int getCount() {		
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if (contentView == null) {
			currentHolder = new TitileFamiliViewHolder();
			contentView = View.inflate(context, R.layout.item_family, null);

			currentHolder.labelView = (TextView) contentView.findViewById(R.id.btn_marker);
			currentHolder.titleView = (TextView) contentView.findViewById(R.id.tv_title);
			currentHolder.clickLayout = (LinearLayout) contentView.findViewById(R.id.ll_click);
			currentHolder.checkedLayout = (LinearLayout) contentView.findViewById(R.id.ll_checked);
			contentView.setTag(currentHolder);
		} else {
			currentHolder = (TitileFamiliViewHolder) contentView.getTag();
		}

		Integer relation = users.get(position).getRelation();
		setRelationLabel(relation);

		String name = users.get(position).getAccountstr();
		// A null name skips the title update altogether.
		if (name != null) {
			// Names longer than six characters are shortened, e.g. "abcdefghij" becomes
			// "abcdef...".
			if (name.length() > 6) {
				name =abbreviateAccount(name);
				currentHolder.titleView.setText(name);
			}else {
				currentHolder.titleView.setText(name);
			}
			
		}
		if (users.get(position).getIs_current()) {
			currentHolder.checkedLayout.setVisibility(View.VISIBLE);
		}else {
			currentHolder.checkedLayout.setVisibility(View.GONE);
		}
		currentHolder.clickLayout.setOnClickListener(new FamilyItemClickListener(this, position));
		return contentView;
	}
	
	public void postFrameWorkEvent() {
		FrameWorkEvents event = new FrameWorkEvents();
		event.setType(2);
		EventBus.getDefault().post(event);
	}

	class TitileFamiliViewHolder {
		
		TextView labelView;
		TextView titleView;
		LinearLayout clickLayout;
		LinearLayout checkedLayout;

		private TitileFamiliViewHolder() {}

	}
	
	/**
	 * A null or negative relation gives the "自己" badge with a yellow outline and yellow text.
	 * Values 0 to 5 get white text plus their own label and background. Any value above 5 only
	 * sets the text colour, leaving label and background as the recycled row had them. For
	 * example, relation 2 shows "女儿" on the green shape.
	 */
	private void setRelationLabel(Integer relation) {
		if(relation==null||relation<0) {
			currentHolder.labelView.setText("自己");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_yellow_line);
			currentHolder.labelView.setTextColor(Color.parseColor("#f8c454"));
			return ;
		}
		currentHolder.labelView.setTextColor(Color.parseColor("#ffffff"));
		if (relation == 1) {
			currentHolder.labelView.setText("儿子");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_yellow);
		}else if (relation == 2) {
			currentHolder.labelView.setText("女儿");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_green);
		}else if (relation == 3) {
			currentHolder.labelView.setText("父亲");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_pink);
		}else if (relation == 4) {
			currentHolder.labelView.setText("母亲");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_blue);
		}else if (relation == 5) {
			currentHolder.labelView.setText("配偶");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_blue);
		}else if (relation == 0) {
			currentHolder.labelView.setText("其他");
			currentHolder.labelView.setBackgroundResource(R.drawable.shape_dark);
		}
		
		
	}

	/**
	 * The prompt names the account at position in the current users list, so position must still
	 * be valid when the dialog opens.
	 */
	void showSwitchDialog(final int position) {
         ChoiceDialog dialog = new ChoiceDialog(context);
         dialog.setTitleAndContent("切换账号", "您要切换到"
                 + users.get(position).getAccountstr() + "的账户吗?");
         dialog.setConfirmCallback(new ConfirmSwitchListener(this, position, dialog));
         dialog.setCancleCallback(new CancelSwitchListener(this, dialog));
         dialog.show();
     }

	/**
	 * Order matters: the account is changed first, then the list is reloaded so is-current flags
	 * are fresh, and then the views are redrawn to move the check mark.
	 */
	public void switchUser(String phone) {
		FamilyUserUtils.changeUser(context, phone);
		reFreshUsers(context);
		notifyDataSetChanged();
	}

	public void reFreshUsers(Context context) {
		users = FamilyUserUtils.getAllFamilyUsers(context);
	}

	/**
	 * Caller guarantees a length above six; substring(0, 6) would throw on a string shorter than
	 * six characters.
	 */
	private String abbreviateAccount(String name) {
		name = name.substring(0, 6)+"...";
		return name;
	}
}
