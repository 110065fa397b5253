/*
 * Shows one row per TempetureDataDate element, each wrapping a TemperatureData record in its data
 * field together with a date string. Each row gets the average temperature, the last measured
 * temperature, a time span built by formatTimeRange from the record's start and end timestamps,
 * and a date header shown only when the date string is non-empty. The formatters are instance
 * fields shared by every row bound by this adapter. Times use the device's default time zone
 * through Calendar and SimpleDateFormat.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.device.activity.TemputerAllDataActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TempDataAdapter extends BaseAdapter {
	
	private  List<TemputerAllDataActivity.TempetureDataDate> data;
	private  Context context;
	/**
	 * Pattern "00.0" pads to two integer digits and rounds to one decimal, e.g. 36.57 becomes
	 * "36.6" and 5.2 becomes "05.2".
	 */
	private  DecimalFormat        valueFormat    = new DecimalFormat("00.0");
	private  SimpleDateFormat     dateTimeFormat = new SimpleDateFormat("MM-dd hh:mm");
	
	public TempDataAdapter(List<TemputerAllDataActivity.TempetureDataDate> data, Context context) {
		super();
		this.data = data;
		this.context = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the position index itself rather than the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// The element is read before view setup, so position must be within the list passed to the
		// constructor.
		TemputerAllDataActivity.TempetureDataDate tempetureDataDate = data.get(position);
		TempDataViewHolder holder;
		if (contentView == null) {
			
			contentView = View.inflate(context, R.layout.item_temp_data_item, null);
			holder = new TempDataViewHolder();
			holder.avgText = (TextView) contentView.findViewById(R.id.tv_avg);
			holder.timeText = (TextView) contentView.findViewById(R.id.tv_time);
			holder.lastText = (TextView) contentView.findViewById(R.id.tv_last);
			holder.dateText = (TextView) contentView.findViewById(R.id.tv_date);
		
		contentView.setTag(holder);
		}else {
			holder = (TempDataViewHolder) contentView.getTag();
		}
		
		
		
		holder.avgText.setText(""+valueFormat.format(tempetureDataDate.data.getAvargetemp()));
		String timeText = formatTimeRange(tempetureDataDate.data);
		holder.timeText.setText(timeText);
		// Hidden first because a recycled view may still show the date header of another row.
		holder.dateText.setVisibility(View.GONE);
		if (!"".equals(tempetureDataDate.date)) {
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(tempetureDataDate.date);
		}
		holder.lastText.setText("最后一次测量温度"
				+ valueFormat.format(tempetureDataDate.data.getLasttemp()));
		return contentView;
	}
	
	class TempDataViewHolder{
		public TextView dateText,avgText,lastText,timeText;
	}
	
	/**
	 * dayFormat pads the day of month to two digits; timeFormat prints 24-hour time.
	 */
	DecimalFormat   dayFormat   = new DecimalFormat("00");
	SimpleDateFormat   timeFormat   = new SimpleDateFormat("HH:mm");
	
	/**
	 * Only the day-of-month fields are compared. A start on the 3rd at 08:05 and an end on the 3rd
	 * at 09:30 give "03日08:05-09:30". A start on the 3rd at 23:50 and an end on the 4th at 00:10
	 * give "03日23:50-04日00:10". Two times that share a day-of-month number in different months
	 * also take the short form.
	 */
	private String formatTimeRange(TemperatureData data) {
		Calendar fromTimeCalendar = Calendar.getInstance();
		fromTimeCalendar.setTimeInMillis(data.getFromtimestamp());
		Calendar toTimeCalendar = Calendar.getInstance();
		toTimeCalendar.setTimeInMillis(data.getTotimestamp());

		int fromDayInt = fromTimeCalendar.get(Calendar.DATE);
		int toDayInt = toTimeCalendar.get(Calendar.DATE);

		String fromDay = dayFormat.format(fromDayInt) + "日";
		String fromTime = timeFormat.format(new Date(data.getFromtimestamp()));
		String toDay = dayFormat.format(toDayInt) + "日";
		String toTime = timeFormat.format(new Date(data.getTotimestamp()));

		if (fromDayInt == toDayInt) {
			return fromDay + fromTime + "-" + toTime;
		} else {
			return fromDay + fromTime + "-" + toDay + toTime;

		}

	}
	
	
}
