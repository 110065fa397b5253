/*
 * Handles the server's reply to a favorite delete. On success it shows a toast, removes the item
 * at the saved position from ReduceWeightAdapterTwo's list and refreshes the adapter.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.caldenex.circle.adapter.ReduceWeightAdapterTwo;
import com.caldenex.utils.volley.OnVolleyResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteFavoriteResponseListener implements OnVolleyResponseListener {

    final DeleteConfirmListener parent;
    final int position;

    DeleteFavoriteResponseListener(DeleteConfirmListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onSuccess(Object obj) {
        String json = (String) obj;
        parseDeleteResponse(json);
    }

    @Override
    public void onError(VolleyError error) {
        // A network error is only printed; the list stays as it was.
        System.out.println("删除收藏帖子接口错误");
    }

    public void parseDeleteResponse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int state = object.optInt("state");
            int data = object.optInt("data");
            // Only state 200 together with data 1 counts as deleted. optInt yields 0 for a missing
            // key, so a reply without data changes nothing, and any other reply is ignored without
            // a message.
            if (state == 200 && data == 1) {
                Toast.makeText(ReduceWeightAdapterTwo.getContext(parent.parent.adapter), "删除成功", Toast.LENGTH_SHORT).show();
                ReduceWeightAdapterTwo.getList(parent.parent.adapter).remove(position);
                parent.parent.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
