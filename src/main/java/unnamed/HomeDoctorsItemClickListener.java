/*
 * Opens DoctorInfoActivity for the tapped doctor row. The doctor entry at that position in the
 * fragment's list is passed as a Serializable extra named "bean".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.fragment.HomeDoctorsFragment;

import java.io.Serializable;

public class HomeDoctorsItemClickListener implements ZrcListView.OnItemClickListener {
    final HomeDoctorsFragment fragment;

    public HomeDoctorsItemClickListener(HomeDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final ZrcListView listView, final View view, final int position, final long id) {
        final Intent intent = new Intent(fragment.getActivity(), DoctorInfoActivity.class);
        // The cast requires each list entry to be Serializable. position indexes the fragment's
        // list directly, so it must match the adapter's row order.
        intent.putExtra("bean", (Serializable) HomeDoctorsFragment.getDoctorList(fragment).get(position));
        fragment.startActivity(intent);
    }
}
