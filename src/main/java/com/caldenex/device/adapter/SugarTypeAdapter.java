/*
 * Lists the sugar time-step labels from the shared SugarCommon.SuagrTimeStepAll list and puts a
 * check mark on one row. The selected step starts as the stored record's time step, or 0 without a
 * record, and is compared with the row position minus one. Each row's click area gets a
 * SugarTypeItemClickListener bound to this adapter and the row position. The static setTimeStep
 * and getHandler bridges give that listener access to the private selection and handler.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.device.common.SugarCommon;

import unnamed.SugarTypeItemClickListener;

public class SugarTypeAdapter extends BaseAdapter {

	public static final int TITLE = 99;
	private Context context;

	private int timeStep;
	private Handler handler;


	/**
	 * Holder of the row most recently bound; getView reassigns it on every call, so it is
	 * meaningful only inside the current bind.
	 */
	private SugarTypeViewHolder currentHolder = null;

	// 供列表项点击监听器使用
	public static int setTimeStep(SugarTypeAdapter adapter, int timeStep) {
		adapter.timeStep = timeStep;
		return timeStep;
	}

	public static Handler getHandler(SugarTypeAdapter adapter) {
		return adapter.handler;
	}
	
	public SugarTypeAdapter(Context context,BloodSugarInfoData data,Handler handler) {
		super();
		this.context = context;
		this.handler = handler;
		// A missing record gives step 0, which with the offset test in getView checks row 1.
		if (data == null) {
			timeStep = 0;
		}else{
			timeStep = data.getTime_step();
		}
		
	}

	@Override
	public int getCount() {		
		// Row count and labels come from the shared static list, not from the record passed to the
		// constructor.
		return SugarCommon.SuagrTimeStepAll.size();
	}

	@Override
	public Object getItem(int position) {
		return SugarCommon.SuagrTimeStepAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// Inflate and cache child views only for a fresh row; recycled rows reuse the holder
		// stored in their tag.
		if (contentView == null) {
			currentHolder = new SugarTypeViewHolder();
			contentView = View.inflate(context, R.layout.item_sugar_type, null);

			currentHolder.btnMarker = (TextView) contentView.findViewById(R.id.btn_marker);
			currentHolder.llClick = (LinearLayout) contentView.findViewById(R.id.ll_click);
			currentHolder.llChecked = (LinearLayout) contentView.findViewById(R.id.ll_checked);

			contentView.setTag(currentHolder);
		} else {
			currentHolder = (SugarTypeViewHolder) contentView.getTag();
		}

		currentHolder.btnMarker.setText(SugarCommon.SuagrTimeStepAll.get(position));

		// Rows are offset by one from steps; for example, timeStep 2 checks row 3, and row 0 is
		// checked only if timeStep is -1.
		if (timeStep == position - 1) {
			currentHolder.llChecked.setVisibility(View.VISIBLE);
		}else {
			currentHolder.llChecked.setVisibility(View.GONE);
		}

		// A new listener is set on each bind because a recycled view may now stand for a different
		// position.
		currentHolder.llClick.setOnClickListener(new SugarTypeItemClickListener(this, position));
		return contentView;
	}

	class SugarTypeViewHolder {

		TextView btnMarker;		

		LinearLayout llClick;
		LinearLayout llChecked;

		private SugarTypeViewHolder() {}

	}

}
