/*
 * Receives the result of the doctor list request for HomeDoctorsFragment. On success, Gson parses
 * the JSON string into a WindowBaseBean, its data is appended to the fragment's list, and the bean
 * is stored on the fragment. On error, the page counter is rolled back. Both paths clear the
 * fragment's loading flag, refresh the adapter and re-enable item focus. An empty list is reported
 * to onDataChangeEvent as noData or netError.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.caldenex.utils.volley.OnVolleyResponseListener;
import com.caldenex.window.bean.WindowBaseBean;
import com.caldenex.window.fragment.HomeDoctorsFragment;

public class DoctorListResponseListener2 implements OnVolleyResponseListener {
    final HomeDoctorsFragment fragment;

    public DoctorListResponseListener2(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Object t) {
        // The result is cast to String, so any other result type throws ClassCastException.
        final String response = (String) t;
        parseDoctorList(response);
    }

    @Override
    public void onError(final VolleyError error) {
        error.printStackTrace();
        HomeDoctorsFragment.setLoading(fragment, false);
        HomeDoctorsFragment.getDoctorListView(fragment).setLoadMoreSuccess();
        HomeDoctorsFragment.getDoctorListView(fragment).setRefreshFail();
        // Pages 1 and below are kept as they are. A failed page 3 drops the counter back to 2, so
        // the next load-more, which increments first, asks for page 3 again.
        if (HomeDoctorsFragment.getPageNum(fragment) > 1) {
            HomeDoctorsFragment.getAndDecrementPageNum(fragment);
        }
        HomeDoctorsFragment.getDoctorAdapter(fragment).notifyDataSetChanged();
        HomeDoctorsFragment.getDoctorListView(fragment).setItemsCanFocus(true);
        if (HomeDoctorsFragment.getDoctorList(fragment) == null || HomeDoctorsFragment.getDoctorList(fragment).size() == 0) {
            fragment.onDataChangeEvent.netError();
        }

    }

    public void parseDoctorList(final String response) {
        final WindowBaseBean infoBean = new Gson().fromJson(response, WindowBaseBean.class);
             /* 更新数据*/
        HomeDoctorsFragment.getDoctorList(fragment).addAll(infoBean.data);
        Log.e("doctorListBeans size ", "" + HomeDoctorsFragment.getDoctorList(fragment).size());
				/* 处理数据 */
        HomeDoctorsFragment.getDoctorAdapter(fragment).notifyDataSetChanged();

        // total is compared with the page number, so it acts as a page count. With total "4", page
        // 4 stops load-more and page 3 keeps it on. A total that is not all digits keeps load-more
        // on.
        if (TextUtils.isDigitsOnly(infoBean.total) && HomeDoctorsFragment.getPageNum(fragment) >= Integer.parseInt(infoBean.total)) {
            HomeDoctorsFragment.getDoctorListView(fragment).stopLoadMore();
        } else {
            HomeDoctorsFragment.getDoctorListView(fragment).startLoadMore();
        }
        HomeDoctorsFragment.getDoctorListView(fragment).setItemsCanFocus(true);
        HomeDoctorsFragment.setLoading(fragment, false);
        HomeDoctorsFragment.setWindowBean(fragment, infoBean);
        // The list view's refresh and load-more states are closed one second later by
        // DoctorListRefreshRunnable, not here.
        fragment.handler.postDelayed(new DoctorListRefreshRunnable(this), 1000);
        if (HomeDoctorsFragment.getDoctorList(fragment) == null || HomeDoctorsFragment.getDoctorList(fragment).size() == 0) {
            fragment.onDataChangeEvent.noData();
        }
    }
}
