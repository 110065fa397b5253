/*
 * Fills a grid with body-composition results, one cell per WeightDetail, each with a square
 * MyProgressBar and the item name. A zero value shows "- -" with no sweep. Any other value shows
 * text from formatValue and an arc angle from getProgressAngle, which reads the current user's sex
 * from FamilyUserUtils on each call. The bar's foreground colour follows the item's state string,
 * and the bar animates on every bind.
 */
package com.caldenex.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.customView.MyProgressBar;
import com.caldenex.device.bean.WeightDetail;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 绑定数据适配器
 * 结果详情
 */
public class WeightDetailGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<WeightDetail> details;
	
	public WeightDetailGridViewAdapter(Context context,
			List<WeightDetail> details) {
		super();
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		// No holder is kept; child views are looked up again on each bind.
		if (contentView == null) {

			contentView = View.inflate(context,
					R.layout.item_gridview_custom, null);
		}
		// Screen width is read on every bind, and each bar is a square a third of that width, e.g.
		// 1080 px gives 360 by 360.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		LinearLayout.LayoutParams myPrams = new LinearLayout.LayoutParams(width/3, width/3);

		MyProgressBar myProgressBar = (MyProgressBar) contentView.findViewById(R.id.mpb);
		TextView textView = (TextView) contentView.findViewById(R.id.tv_item_name);

		textView.setText(details.get(position).getItemName());
		myProgressBar.setLayoutParams(myPrams);
		// Zero is treated as "no measurement", not as the bottom of the scale.
		if(details.get(position).getItemValue()==0) {
			myProgressBar.setTitle("- -");
			myProgressBar.setSweepAngle(0);
		}else {
			myProgressBar.setTitle(formatValue(details.get(position).getItemName(),details.get(position).getItemValue()));
			myProgressBar.setSweepAngle(getProgressAngle(details.get(position).getItemName(),details.get(position).getItemValue()));
		}
		// A low "身体年龄" shares the colour used for "标准"; any state other than the three listed
		// leaves the bar's foreground colour unchanged.
		if("偏低".equals(details.get(position).getItemState())) {
			if (details.get(position).getItemName().equals("身体年龄")) {
				myProgressBar.setFgColor(0xff8cd6b5);
				
			}else {
				myProgressBar.setFgColor(0xff8a8cb2);
			}
		}else if ("标准".equals(details.get(position).getItemState())) {
			myProgressBar.setFgColor(0xff8cd6b5);
		}else if("偏高".equals(details.get(position).getItemState())) {
			myProgressBar.setFgColor(0xffff8c78);
		}
		
		// Runs on every bind, including when recycled cells scroll back into view.
		myProgressBar.addAnimation();//给自定义的控件添加动画   
		
		return contentView;
	}
	/**
     * 按指标名称格式化显示值：百分比类指标加%，基础代谢和身体年龄取整
     */
	private String formatValue(String item,Float value) {
		// Percentage items use Float.toString, e.g. 18.5 gives "18.5%". The two whole-number items
		// round through pattern "0", e.g. 1523.6 gives "1524". Anything else is printed raw.
		if (item.equals("脂肪率")) {
			return ""+value+"%";
		}else if(item.equals("肌肉率")){
			return ""+value+"%";
		}else if (item.equals("水含量")) {
			return ""+value+"%";
		}else if (item.equals("基础代谢")) {
			DecimalFormat decimalFormat=new DecimalFormat("0");
			return ""+decimalFormat.format(value);
		}else if (item.equals("身体年龄")) {
			DecimalFormat decimalFormat=new DecimalFormat("0");
			return ""+decimalFormat.format(value);
		}else {
			return ""+value;
		}
	}
	// 按性别和指标范围把数值映射为36到288之间的进度角度
	private float getProgressAngle(String weightState,float stateValue) {
		// Sex code 1 selects the first set of ranges; any other code, including unset values,
		// selects the second.
		if (FamilyUserUtils.getCurrentUser(context).getSex()== 1) {
			if (weightState.equals("脂肪率")) {
				if (stateValue<=10) {
					return 36;
				}else if (stateValue>=21.0) {
					return 288;
				}else {
					// Each branch maps linearly from its lower to its upper bound onto 36 to 288
					// degrees, e.g. a fat rate of 15.5 gives 36 + 5.5/11*252 = 162.
					return 36+(stateValue-10)/11*252;
				}
			}else if(weightState.equals("肌肉率")){
				if (stateValue<=40) {
					return 36;
				}else if (stateValue>=60) {
					return 288;
				}else {
					return 36+(stateValue-40)/20*252;
				}
			}else if (weightState.equals("水含量")) {
				if (stateValue<=55) {
					return 36;
				}else if (stateValue>=65) {
					return 288;
				}else {
					return 36+(stateValue-55)/10*252;
				}
			}else if (weightState.equals("基础代谢")) {
				if (stateValue<=1240) {
					return 36;
				}else if (stateValue>=1860) {
					return 288;
				}else {
					return 36+(stateValue-1240)/620*252;
				}
			}else if (weightState.equals("骨骼重量")) {
				if (stateValue<=2.4) {
					return 36;
				}else if (stateValue>=4) {
					return 288;
				}else {
					// The 2.4 and 1.6 literals make this double arithmetic, hence the cast; 3.2
					// gives 36 + 0.8/1.6*252 = 162.
					return (float) (36+(stateValue-2.4)/1.6*252);
				}
			}else if (weightState.equals("皮下脂肪")) {
				if (stateValue<=5) {
					return 36;
				}else if (stateValue>=15) {
					return 288;
				}else {
					return 36+(stateValue-5)/10*252;
				}
			}
		}else {
			if (weightState.equals("脂肪率")) {
				if (stateValue<=20) {
					return 36;
				}else if (stateValue>=34) {
					return 288;
				}else {
					return 36+(stateValue-20)/14*252;
				}
			}else if(weightState.equals("肌肉率")){
				if (stateValue<=30) {
					return 36;
				}else if (stateValue>=50) {
					return 288;
				}else {
					return 36+(stateValue-30)/20*252;
				}
			}else if (weightState.equals("水含量")) {
				if (stateValue<=45) {
					return 36;
				}else if (stateValue>=60) {
					return 288;
				}else {
					return 36+(stateValue-45)/15*252;
				}
			}else if (weightState.equals("基础代谢")) {
				if (stateValue<=968) {
					return 36;
				}else if (stateValue>=1452) {
					return 288;
				}else {
					return 36+(stateValue-968)/484*252;
				}
			}else if (weightState.equals("骨骼重量")) {
				if (stateValue<=2) {
					return 36;
				}else if (stateValue>=3) {
					return 288;
				}else {
					return 36+(stateValue-2)/1*252;
				}
			}else if (weightState.equals("皮下脂肪")) {
				if (stateValue<=12) {
					return 36;
				}else if (stateValue>=20) {
					return 288;
				}else {
					return 36+(stateValue-12)/8*252;
				}
			}
		}
		
		// Items not matched above fall through to these sex-independent ranges.
		if (weightState.equals("内脏脂肪")) {
			if (stateValue<=9) {
				return 36;
			}else if (stateValue>=14) {
				return 288;
			}else {
				return 36+(stateValue-9)/5*252;
			}
		}else if (weightState.equals("BMI")) {
			if (stateValue<=18) {
				return 36;
			}else if (stateValue>=24) {
				return 288;
			}else {
				// For example, a BMI of 21 gives 36 + 3/6*252 = 162.
				return 36+(stateValue-18)/6*252;
			}
		}else if (weightState.equals("身体年龄")) {
			if (stateValue<=10) {
				return 36;
			}else if (stateValue>=80) {
				return 288;
			}else {
				return 36+(stateValue-10)/70*252;
			}
		}
		// Unrecognised item names get the minimum arc.
		return 36;
	}
	
}
