/*
 * Shows the family-doctor list. onCreateView builds it once and then keeps rootView, wiring
 * pull-to-refresh, load-more and item taps to listener classes that reach this fragment's private
 * state through the static accessors. Those listeners and the filter callbacks change the
 * department, province, sort, page and filterParams, then call loadDoctorsFor, which builds one
 * GET url from that state. The doctor reply goes to DoctorListResponseListener2. This fragment's
 * own onSuccess only handles the department reply.
 */
package com.caldenex.window.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.common.zrcListView.SimpleFooter;
import com.caldenex.common.zrcListView.SimpleHeader;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.exception.BaseDataFragment;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.activity.DoctorAreaActivity;
import com.caldenex.window.activity.DoctorDepartmentActivity;
import com.caldenex.window.bean.DoctorListBean;
import com.caldenex.window.bean.WindowBaseBean;
import com.caldenex.window.widget.CacsdeMenuPopuWindow;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DepartFilterCallBack;
import unnamed.DoctorListResponseListener2;
import unnamed.HomeDoctorsAdapter;
import unnamed.HomeDoctorsCategoryCallBack;
import unnamed.HomeDoctorsFilterCallBack;
import unnamed.HomeDoctorsItemClickListener;
import unnamed.HomeDoctorsLoadMoreListener;
import unnamed.HomeDoctorsRefreshListener;

/**
 * 家庭医生列表: doctors filtered by department, province and sort, loaded a page at a time into a
 * pull-to-refresh list. The container hears about an empty list or a failed first load through
 * onDataChangeEvent. The view is kept while the container shows its error pages.
 */
public class HomeDoctorsFragment extends BaseDataFragment implements View.OnClickListener,
        OnVolleyResponseListener<String> {
    /**
     * Base address; loadDoctors appends province, department, page and every filterParams entry to
     * it.
     */
    public static final String URL_DOCTORS = "http://api.doctor-service.example/index.php?act=zhuanjia&fun=FamilyDoctor&tag=app&sign=YOUR_API_SIGN";

    public Handler handler = new Handler();

    private View rootView;
    private ZrcListView doctorListView;
    private TextView departmentText, areaText, sortText;
    private List<DoctorListBean> doctorList = new ArrayList<DoctorListBean>();
    private BaseAdapter doctorAdapter;
    /**
     * Each entry is {id, name, label}; label is what the menu shows, with sub-departments indented
     * by four spaces. It stays empty until the department reply arrives, and empties again if that
     * reply fails to parse.
     */
    private List<String[]> departments = new ArrayList<String[]>();
    /**
     * Extra query parameters, appended after the fixed ones in HashMap iteration order, so their
     * order in the url is not defined; resetFilterParams empties it.
     */
    private Map<String, String> filterParams = new HashMap<String, String>();
    private String departmentId, provinceId, sortKey, sortValue;
    /**
     * Sent as the page parameter; the listeners move it with setPageNum and the two step
     * accessors.
     */
    private int pageNum;
    private boolean loading;
    private WindowBaseBean windowBean;

    /**
     * These static accessors read or write fields directly, with no checks or side effects, so the
     * listener classes can work on private state.
     */
    public static String getDepartmentId(HomeDoctorsFragment f) {
        return f.departmentId;
    }

    public static void setDepartmentId(HomeDoctorsFragment f, String id) {
        f.departmentId = id;
    }

    public static String getProvinceId(HomeDoctorsFragment f) {
        return f.provinceId;
    }

    public static void setProvinceId(HomeDoctorsFragment f, String id) {
        f.provinceId = id;
    }

    public static String getSortKey(HomeDoctorsFragment f) {
        return f.sortKey;
    }

    public static void setSortKey(HomeDoctorsFragment f, String key) {
        f.sortKey = key;
    }

    public static String getSortValue(HomeDoctorsFragment f) {
        return f.sortValue;
    }

    public static void setSortValue(HomeDoctorsFragment f, String value) {
        f.sortValue = value;
    }

    public static int getPageNum(HomeDoctorsFragment f) {
        return f.pageNum;
    }

    public static void setPageNum(HomeDoctorsFragment f, int page) {
        f.pageNum = page;
    }

    /**
     * Post-increment: with pageNum 2 it returns 2 and leaves 3. getAndDecrementPageNum mirrors
     * this, returning 2 and leaving 1.
     */
    public static int getAndIncrementPageNum(HomeDoctorsFragment f) {
        return f.pageNum++;
    }

    public static int getAndDecrementPageNum(HomeDoctorsFragment f) {
        return f.pageNum--;
    }

    public static TextView getDepartmentText(HomeDoctorsFragment f) {
        return f.departmentText;
    }

    public static TextView getAreaText(HomeDoctorsFragment f) {
        return f.areaText;
    }

    public static ZrcListView getDoctorListView(HomeDoctorsFragment f) {
        return f.doctorListView;
    }

    public static List<DoctorListBean> getDoctorList(HomeDoctorsFragment f) {
        return f.doctorList;
    }

    public static BaseAdapter getDoctorAdapter(HomeDoctorsFragment f) {
        return f.doctorAdapter;
    }

    public static Map<String, String> getFilterParams(HomeDoctorsFragment f) {
        return f.filterParams;
    }

    public static void resetFilterParams(HomeDoctorsFragment f) {
        f.filterParams.clear();
    }

    /** Shows the sort's name on the sort tab (100: no sort). */
    public static void applySortLabel(HomeDoctorsFragment f, String key, int value) {
        // key is not used. Values 1 and 2 pick their labels, and any other value, such as 100,
        // shows the default label, matching the three sort entries built in onClick.
        f.sortText.setText(value == 1 ? "评分最高" : value == 2 ? "服务最多" : "默认排序");
    }

    public static void setLoading(HomeDoctorsFragment f, boolean loading) {
        f.loading = loading;
    }

    public static void setWindowBean(HomeDoctorsFragment f, WindowBaseBean bean) {
        f.windowBean = bean;
    }

    public static void loadDoctorsFor(HomeDoctorsFragment f) {
        f.loadDoctors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept view skips re-inflating, rewiring and reloading when the view is recreated, so
        // the list, filters and page position carry over.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_doctors, container, false);
        departmentText = (TextView) rootView.findViewById(R.id.tv_department);
        areaText = (TextView) rootView.findViewById(R.id.tv_area);
        sortText = (TextView) rootView.findViewById(R.id.tv_sort);
        departmentText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        sortText.setOnClickListener(this);
        doctorListView = (ZrcListView) rootView.findViewById(R.id.lv_doctors);
        SimpleHeader header = new SimpleHeader(getActivity());
        // Colours are ARGB ints; the leading 0xff makes them fully opaque.
        header.setTextColor(0xff666666);
        header.setCircleColor(0xff1fb5ad);
        doctorListView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff1fb5ad);
        doctorListView.setFootable(footer);
        doctorListView.setItemAnimForTopIn(R.anim.topitem_in);
        doctorListView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        doctorAdapter = new HomeDoctorsAdapter(getActivity(), doctorList);
        doctorListView.setAdapter(doctorAdapter);
        doctorListView.setOnRefreshStartListener(new HomeDoctorsRefreshListener(this));
        doctorListView.setOnLoadMoreStartListener(new HomeDoctorsLoadMoreListener(this));
        doctorListView.setOnItemClickListener(new HomeDoctorsItemClickListener(this));
        // Departments are requested up front so the menu has data by the first tap. refresh() then
        // starts a refresh through the list, which reports to the refresh listener set above.
        loadDepartments();
        doctorListView.refresh();
        return rootView;
    }

    @Override
    public void reLoadData() {
        // A retry from the container runs the same refresh as the first load.
        doctorListView.refresh();
    }

    private void loadDoctors() {
        // Set true here; setLoading lets the response and refresh listeners change it.
        loading = true;
        // Null ids become empty values, so the server always receives province, department and
        // page. For example, provinceId "3", departmentId null and page 1 append
        // "&province=3&department=&page=1".
        StringBuilder url = new StringBuilder(URL_DOCTORS)
                .append("&province=").append(provinceId == null ? "" : provinceId)
                .append("&department=").append(departmentId == null ? "" : departmentId)
                .append("&page=").append(pageNum);
        // Keys and values go into the url as they are, without URL encoding, so they must already
        // be valid in a query string.
        for (Map.Entry<String, String> param : filterParams.entrySet()) {
            url.append('&').append(param.getKey()).append('=').append(param.getValue());
        }
        GetRequest<String> request = new GetRequest<String>(url.toString(), String.class,
                new DoctorListResponseListener2(this));
        // Requested as String.class with JSON parsing off, so the listener receives the raw body.
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    /** The department menu: all, then each department followed by its sub-departments. */
    private void loadDepartments() {
        // This fragment is the listener here, so the reply lands in onSuccess below; it is the
        // only request routed there.
        GetRequest<String> request = new GetRequest<String>(DoctorDepartmentActivity.URL_DEPARTMENT, String.class, this);
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, this);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Expects {data:[{id, name, subs:[{id, name}]}]}. One department with id 1 and name A,
            // holding a sub with id 11 and name B, yields the all entry with id 0, then {1, A, A},
            // then {11, B, "    B"}. Missing subs skips the inner loop, and optString turns a
            // missing id or name into "".
            JSONArray data = new JSONObject(response).getJSONArray("data");
            departments.clear();
            departments.add(new String[]{"0", "全部科室", "全部科室"});
            for (int i = 0; i < data.length(); i++) {
                JSONObject first = data.getJSONObject(i);
                departments.add(new String[]{first.optString("id"), first.optString("name"), first.optString("name")});
                JSONArray subs = first.optJSONArray("subs");
                for (int j = 0; subs != null && j < subs.length(); j++) {
                    JSONObject sub = subs.getJSONObject(j);
                    departments.add(new String[]{sub.optString("id"), sub.optString("name"), "    " + sub.optString("name")});
                }
            }
        } catch (Exception e) {
            // A reply that fails part-way leaves the list empty rather than half-filled, so the
            // next tap on the department tab requests it again.
            departments.clear();
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onClick(View v) {
        // area and sort fill this fresh list; the department case swaps in the shared departments
        // list itself.
        List<String[]> entries = new ArrayList<String[]>();
        CacsdeMenuPopuWindow.DepartWindowCallBack callBack;
        switch (v.getId()) {
            case R.id.tv_department:
                // No menu opens on this tap; the request is repeated and the user must tap again
                // once it has arrived.
                if (departments.isEmpty()) {
                    loadDepartments();
                    return;
                }
                entries = departments;
                callBack = new DepartFilterCallBack(this);
                break;
            case R.id.tv_area:
                // Reads DoctorAreaActivity.areaMap with the keys "0", "1" and so on up to its
                // size, so the keys must run consecutively from 0; a gap gives a null name and the
                // last key is never read.
                for (int i = 0; i < DoctorAreaActivity.areaMap.size(); i++) {
                    String name = DoctorAreaActivity.areaMap.get(String.valueOf(i));
                    entries.add(new String[]{String.valueOf(i), name, name});
                }
                callBack = new HomeDoctorsFilterCallBack(this);
                break;
            // Only three views are wired to this listener, so this branch serves the sort tab.
            // "100" is the no-sort value that applySortLabel shows as the default label.
            default:
                entries.add(new String[]{"100", "sort", "默认排序"});
                entries.add(new String[]{"1", "sort", "评分最高"});
                entries.add(new String[]{"2", "sort", "服务最多"});
                callBack = new HomeDoctorsCategoryCallBack(this);
                break;
        }
        // A new popup is built on every tap and drops down under the tapped tab.
        new CacsdeMenuPopuWindow(getActivity(), entries, callBack).showAsDropDown(v);
    }
}
