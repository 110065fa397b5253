/*
 * Handles a tap on a circle tag. It marks only the tapped tag as selected, stores its id as the
 * current tag, and reloads the post list from page 1 with the current sort order.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.circle.bean.SpecificCircleTag;
import com.caldenex.circle.fragment.CircleBaseFragment;
import com.caldenex.utils.volley.VolleyManager;

public class CircleTagItemClickListener implements AdapterView.OnItemClickListener {

    final CircleBaseFragment fragment;

    public CircleTagItemClickListener(CircleBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every tag's flag is rewritten so only the one at position stays set; e.g. tapping index
        // 2 of 4 gives false, false, true, false.
        for (int i = 0; i < CircleBaseFragment.getTagList(fragment).size(); i++) {
            if (i == position) {
                ((SpecificCircleTag) CircleBaseFragment.getTagList(fragment).get(i)).setFlag(true);
            } else {
                ((SpecificCircleTag) CircleBaseFragment.getTagList(fragment).get(i)).setFlag(false);
            }
        }
        CircleBaseFragment.setTagId(fragment, ((SpecificCircleTag) CircleBaseFragment.getTagList(fragment).get(position)).getId());
        VolleyManager.cancelRequest(this);
        // Page goes back to 1 before loadList, so the new tag's posts start from their first page.
        CircleBaseFragment.setPage(fragment, 1);
        CircleBaseFragment.loadList(fragment, CircleBaseFragment.getSortOrder(fragment), CircleBaseFragment.getPage(fragment));
        CircleBaseFragment.getTagAdapter(fragment).notifyDataSetChanged();
    }
}
