/*
 * Tag filter on the post list screen. A tap flags only the tapped tag and makes its id the forum
 * id. It then calls VolleyManager.cancelRequest with this listener and reloads posts from page 1
 * for that forum before redrawing the tags.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.circle.activity.ReduceWeightActivity;
import com.caldenex.circle.bean.SpecificCircleTag;
import com.caldenex.utils.volley.VolleyManager;

public class ReduceWeightTagClickListener implements AdapterView.OnItemClickListener {

    final ReduceWeightActivity activity;

    public ReduceWeightTagClickListener(ReduceWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // Tapping index 1 of 3 tags leaves the flags false, true, false.
        for (int i = 0; i < ReduceWeightActivity.getTagList(activity).size(); i++) {
            if (i == position) {
                ((SpecificCircleTag) ReduceWeightActivity.getTagList(activity).get(i)).setFlag(true);
            } else {
                ((SpecificCircleTag) ReduceWeightActivity.getTagList(activity).get(i)).setFlag(false);
            }
        }
        ReduceWeightActivity.setForumId(activity,
                ((SpecificCircleTag) ReduceWeightActivity.getTagList(activity).get(position)).getId());
        VolleyManager.cancelRequest(this);
        // The page resets before requestPosts, so the new forum starts at page 1 and its response
        // clears the posts of the previous tag.
        ReduceWeightActivity.setPage(activity, 1);
        ReduceWeightActivity.requestPosts(activity, ReduceWeightActivity.getForumId(activity),
                ReduceWeightActivity.getPage(activity));
        ReduceWeightActivity.getTagAdapter(activity).notifyDataSetChanged();

    }

}
