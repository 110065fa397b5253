/*
 * Single-choice tag picker on the publish screen: a tap flags only the tapped tag, stores that
 * tag's id as the forum id and redraws the tag list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.circle.activity.PublishCardActivity;
import com.caldenex.circle.bean.SpecificCircleTag;

/**
 * 发表话题界面话题选择的点击列表
 */
public class PublishCardTagClickListener implements AdapterView.OnItemClickListener {

    final PublishCardActivity activity;

    public PublishCardTagClickListener(PublishCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing every other flag leaves one selection; tapping index 2 of 5 tags leaves the
        // flags false, false, true, false, false.
        for (int i = 0; i < PublishCardActivity.getTagList(activity).size(); i++) {
            if (i == position) {
                ((SpecificCircleTag) PublishCardActivity.getTagList(activity).get(i)).setFlag(true);
            } else {
                ((SpecificCircleTag) PublishCardActivity.getTagList(activity).get(i)).setFlag(false);
            }
        }
        PublishCardActivity.setForumId(activity,
                ((SpecificCircleTag) PublishCardActivity.getTagList(activity).get(position)).getId());
        // The redraw comes last so the adapter sees the new flags.
        PublishCardActivity.getTagAdapter(activity).notifyDataSetChanged();
    }

}
