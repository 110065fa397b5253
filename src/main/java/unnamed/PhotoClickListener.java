/*
 * Opens the zoom viewer for a tapped photo, passing the view's tag as the start index under the
 * key Postion, together with the activity's image list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.CardDetailActivity;
import com.caldenex.circle.activity.ZoomPhotoActivity;

import java.io.Serializable;

public class PhotoClickListener implements View.OnClickListener {

    final CardDetailActivity activity;

    public PhotoClickListener(CardDetailActivity value) {
        activity = value;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ZoomPhotoActivity.class);
        // The tag must be an Integer index; any other tag fails the cast.
        intent.putExtra("Postion", ((Integer) v.getTag()).intValue());
        intent.putExtra("list", (Serializable) CardDetailActivity.getImages(activity));
        activity.startActivity(intent);
    }
}
