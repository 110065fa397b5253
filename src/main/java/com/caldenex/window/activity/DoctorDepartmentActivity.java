/*
 * Presents a two-level department picker. setupLists binds the two adapters to list objects that
 * are filled in place, then asynchronously fetches the department JSON. The static helpers let
 * outside classes, such as the request callback and the item listeners, store the response text,
 * trigger parsing of the top level, load the sub-level for a tapped department, and read the lists
 * and the first adapter. If a chosen top-level department has no sub-departments, it is returned
 * to the caller as the activity result.
 */
package com.caldenex.window.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.utils.DBHelper;
import com.caldenex.window.adapter.CacsdeAdapter;
import com.caldenex.window.bean.Department;
import com.caldenex.window.widget.CacsdeAdapterDown;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DepartmentRequestCallback;
import unnamed.FirstDepartmentItemClickListener;
import unnamed.SecondDepartmentItemClickListener;

public class DoctorDepartmentActivity extends BaseActivity {
	public static final String URL_DEPARTMENT = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=FamilyDepartment&sign=YOUR_API_SIGN&tag=123";
	// 一级科室的布局
	private LinearLayout firstLayout;
	// 二级科室的布局
	private LinearLayout secondLayout;
	// 无结果的布局
	private LinearLayout thirdLayout;
	// 一级科室的listView
	private ListView firstList;
	// 二级科室的listview
	private ListView secondList;

	private DBHelper dbHelper;
	// 一级科室的adapter
	private CacsdeAdapter firstAdapter;
	// 二级科室的adapter
	private CacsdeAdapterDown secondAdapter;

	public static String storeJson(DoctorDepartmentActivity doctorDepartmentActivity,String json) {
		// The stored text is parsed again by both parse methods, so it must be set before either
		// one runs.
		doctorDepartmentActivity.json = json;
		return json;
	}

	public static List getFirstDepartments(DoctorDepartmentActivity doctorDepartmentActivity) {
		return doctorDepartmentActivity.firstDepartments;
	}

	public static void selectSubDepartments(DoctorDepartmentActivity doctorDepartmentActivity, Department firstDepartment) {
		doctorDepartmentActivity.loadSubDepartments(firstDepartment);
	}

	public static CacsdeAdapter getFirstAdapter(DoctorDepartmentActivity doctorDepartmentActivity) {
		return doctorDepartmentActivity.firstAdapter;
	}

	public static List getSecondDepartments(DoctorDepartmentActivity doctorDepartmentActivity) {
		return doctorDepartmentActivity.secondDepartments;
	}

	public static void parseFirstDepartments(DoctorDepartmentActivity doctorDepartmentActivity) {
		doctorDepartmentActivity.parseDepartments();
	}

	// 一级科室的数据
	private List<Department> firstDepartments = new ArrayList<Department>();
	// 二级科室的数据
	private List<Department> secondDepartments = new ArrayList<Department>();
	// Intent传入的名称
	private String deptName;
	// 科室的JSON格式数据
	private String json;

	@Override
	public int getLayout()
	{
		return R.layout.activity_doctor_department;
	}

	@Override
	public void initView()
	{
		MobclickAgent.onEvent(this,"2402");
		// 科室页面添加埋点

		firstList = (ListView) findViewById(R.id.lv_cacsde_first); // 一级科室ListView
		secondList = (ListView) findViewById(R.id.lv_cacsde_second); // 二级科室ListView

	}

	@Override
	public void initListener()
	{

	}

	@Override
	public void initData()
	{
		deptName = getIntent().getStringExtra("name");
		setupLists();
	}


	/********************************************************
	 ********************** 以下代码为加载科室数据具体逻辑 ************************
	 ********************************************************/

	private void setupLists() {
		// 初始化和配置一级科室列表和二级科室列表
		firstAdapter = new CacsdeAdapter(firstDepartments, this);
		firstList.setAdapter(firstAdapter);
		firstList.setOnItemClickListener(new FirstDepartmentItemClickListener(this));

		// The second-level adapter also receives deptName, the "name" extra that initData reads.
		secondAdapter = new CacsdeAdapterDown(secondDepartments, DoctorDepartmentActivity.this, deptName);
		secondList.setAdapter(secondAdapter);
		secondList.setOnItemClickListener(new SecondDepartmentItemClickListener(this));
		// 异步取得科室数据
		fetchDepartments();
	}

	/**
	 * 从接口获取科室
	 */
	private void fetchDepartments() {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, URL_DEPARTMENT, new DepartmentRequestCallback(this));
	}

	/**
	 * 从JSON中解析出科室数据并显示出来。
	 */
	private void parseDepartments() {
		try {
			// The list is cleared before parsing, so a failure below leaves it empty or partly
			// filled, and the adapter is not notified.
			firstDepartments.clear();

			JSONObject j = new JSONObject(json);
			JSONArray data = j.optJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = (JSONObject) data.get(i);
				Department dp = new Department();
				Object obj = item.opt("id");
				// The id comes either as a plain integer or as an array; for an array the last
				// element is used, so [3, 17] gives 17. A non-Integer last element throws a
				// ClassCastException, and the catch below ends the parse.
				if (obj instanceof Integer) {
					dp.id = item.optInt("id");
				} else {
					JSONArray array = (JSONArray) item.opt("id");
					dp.id = (Integer) array.get(array.length() - 1);
				}
				dp.name = item.optString("name");
				firstDepartments.add(dp);
			}
			// Marks the first entry as selected; with an empty "data" array this throws, and the
			// catch below skips the notify.
			firstDepartments.get(0).selected = true;
			firstAdapter.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 一级科室列表点击的事件处理，选中时更新二级科室内容
	 * @param firstDepartment
	 */
	private void loadSubDepartments(Department firstDepartment) {
		String tempName = firstDepartment.name;
		try {
			secondDepartments.clear();
			JSONObject bigJson = new JSONObject(json);
			JSONArray data = bigJson.optJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = (JSONObject) data.get(i);
				String name = item.optString("name");
				JSONArray subs = item.optJSONArray("subs");
				// Matching is by name, not id, so top-level entries that share a name contribute
				// the sub-departments of each entry.
				if (name.equals(tempName) && subs != null) {
					Log.e("tempName", "tempName " + name);
					for (int j = 0; j < subs.length(); j++) {
						Department dp = new Department();
						JSONObject o = (JSONObject) subs.get(j);
						dp.id = o.optInt("id");
						dp.name = o.optString("name");
						Log.e("subname", "dp.name " + dp.name);
						secondDepartments.add(dp);
					}
				}
			}

			Log.e("size", secondDepartments.size() + "");
			secondAdapter.notifyDataSetChanged();
			// 当二级科室为零时关闭当前Activity
			if (secondDepartments.size() == 0) {
				Intent intent = new Intent();
				intent.putExtra("department", firstDepartment);
				this.setResult(RESULT_OK, intent);
				this.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Multiplies by the screen density and adds 0.5 before truncating, so positive values round to
	 * the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public void back(View v) {
		finish();
	}

}
