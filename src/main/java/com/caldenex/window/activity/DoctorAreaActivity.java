/*
 * Lets the user choose a region from a list, using a table that maps numeric region codes to
 * region names. A static block splits the text table into areaMap as soon as the class loads, and
 * initData fills it again before building the list adapter. The adapter receives the "name" extra,
 * and a separate listener handles taps on list rows.
 */
package com.caldenex.window.activity;

import android.view.View;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.window.adapter.AreaAdapter;

import java.util.HashMap;

import unnamed.AreaItemClickListener;

public class DoctorAreaActivity extends BaseActivity{

	// 各省编号所对应的地名
	public static HashMap<String, String> areaMap = new HashMap<String, String>();

	private static String areaTable = "0 = 全国\n" + "1 = 北京\n" + "2 = 天津\n" + "3 = 河北\n" + "4 = 山西\n" + "5 = 内蒙古\n" + "6 = 辽宁\n" + "7 = 吉林\n"
			+ "8 = 黑龙江\n" + "9 = 上海\n" + "10 = 江苏\n" + "11 = 浙江\n" + "12 = 安徽\n" + "13 = 福建\n" + "14 = 江西\n" + "15 = 山东\n" + "16 = 河南\n"
			+ "17 = 湖北\n" + "18 = 湖南\n" + "19 = 广东\n" + "20 = 广西\n" + "21 = 海南\n" + "22 = 重庆\n" + "23 = 四川\n" + "24 = 贵州\n" + "25 = 云南\n"
			+ "26 = 西藏\n" + "27 = 陕西\n" + "28 = 甘肃\n" + "29 = 青海\n" + "30 = 宁夏\n" + "31 = 新疆\n" + "32 = 台湾\n" + "33 = 香港\n" + "34 = 澳门";

	// 类加载时先填充一次编号与地名的对应表
	static {
		// Each line has the form "code = name": splitting on "=" and removing the spaces turns "10
		// = 江苏" into the key "10" and the value "江苏".
		String[] itemArr = areaTable.split("\n");
		for (String item : itemArr) {
			String key = item.split("=")[0];
			String value = item.split("=")[1];
			areaMap.put(key.replaceAll(" ", ""), value.replaceAll(" ", ""));
		}
	}


	private ListView areaList;
	@Override
	public int getLayout()
	{
		return R.layout.activity_doctor_area;
	}

	@Override
	public void initView()
	{
		MobclickAgent.onEvent(this, "2403");
		areaList = (ListView) findViewById(R.id.lv_area);

	}

	@Override
	public void initListener()
	{
		areaList.setOnItemClickListener(new AreaItemClickListener(this));
	}

	@Override
	public void initData()
	{
		String id = getIntent().getStringExtra("name");
		// Running the parse again puts the same keys with equal values, so the map keeps the same
		// 35 entries after any number of calls.
		loadAreaMap();
		areaList.setAdapter(new AreaAdapter(this,id));
	}

	public void back(View v) {
		finish();
	}
	private void loadAreaMap() {
		String[] itemArr = areaTable.split("\n");
		for (String item : itemArr) {
			String key = item.split("=")[0];
			String value = item.split("=")[1];
			areaMap.put(key.replaceAll(" ", ""), value.replaceAll(" ", ""));
		}
	}
}
