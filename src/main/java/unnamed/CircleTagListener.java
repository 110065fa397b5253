/*
 * Handles the response of the circle home tag-list request. onSuccess hands the body string to
 * loadTags, which reads the envelope, parses "forum_list" into CirTagInfo objects, replaces the
 * contents of the list returned by getTagInfos and rewrites the "circle_home_tab" file cache with
 * it. A network failure only shows the net_title string as a toast, and any parse exception shows
 * "数据异常".
 */
package unnamed;

import com.android.volley.VolleyError;
import com.caldenex.R;
import com.caldenex.circle.activity.CircleActivity;
import com.caldenex.circle.bean.CirTagInfo;
import com.caldenex.utils.volley.FileUtilss;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 圈子首页话题标签列表请求的响应与处理
 */
public class CircleTagListener implements OnVolleyResponseListener {

    final CircleActivity activity;

    public CircleTagListener(CircleActivity circleActivity) {
        this.activity = circleActivity;
    }

    @Override
    public void onSuccess(Object result) {
        loadTags((String) result);
    }

    @Override
    public void onError(VolleyError arg0) {
        activity.showToast(activity.getResources().getString(R.string.net_title));
    }

    public void loadTags(String re) {
        System.out.println("获取的请求的头部、、、、、" + re);
        JSONObject jason = null;
        JSONObject data = null;
        try {
            jason = new JSONObject(re);
            int arg1 = jason.optInt("state");
            // "data" holds a JSON string that is parsed a second time; if it is missing, optString
            // gives "" and the JSONObject constructor throws, which ends in the catch and the
            // "数据异常" toast.
            data = new JSONObject(jason.optString("data"));
            int forum_num = data.optInt("forum_num");
            String forum_list = data.optString("forum_list");
            // Any state other than 200 leaves the current tags and the cache untouched.
            if (arg1 == 200 && forum_list != null) {
                List<CirTagInfo> list = JsonUtil.parseJsonToList(
                        forum_list, new CirTagInfoListType(this).getType());
                if (list != null) {
                    if (CircleActivity.getTagInfos(activity).size() > 0) {
                        CircleActivity.getTagInfos(activity).clear();
                    }
                    CircleActivity.getTagInfos(activity).addAll(list);
                    // The file is cleared before saving so the cache holds only the freshly loaded
                    // list.
                    FileUtilss.clearFile("circle_home_tab");
                    FileUtilss.saveObjectList("circle_home_tab", CircleActivity.getTagInfos(activity));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("数据异常");
        }
    }
}
