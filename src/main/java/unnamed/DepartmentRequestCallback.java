/*
 * Loads DoctorDepartmentActivity's department data: the raw reply is stored on the activity, then
 * its first-level entries are parsed by a call that takes only the activity and so relies on
 * storeJson having run first.
 */
package unnamed;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.caldenex.window.activity.DoctorDepartmentActivity;

/**
 * Keeps the department reply on the picker and shows its first-level departments.
 */
public class DepartmentRequestCallback extends RequestCallBack<String> {
    final DoctorDepartmentActivity activity;

    public DepartmentRequestCallback(DoctorDepartmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DoctorDepartmentActivity.storeJson(activity, responseInfo.result);
        DoctorDepartmentActivity.parseFirstDepartments(activity);
    }

    /**
     * On failure nothing is stored and only a toast appears.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showToast("网络连接失败");
    }
}
