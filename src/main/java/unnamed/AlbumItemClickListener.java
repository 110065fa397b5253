/*
 * Opens the image grid for the tapped album bucket, passing that bucket's image list and the
 * activity's photo count, then finishes the album screen so it is not left on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldenex.circle.activity.CirAlbumActivity;
import com.caldenex.circle.activity.ImageGridActivity;

import java.io.Serializable;

public class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final CirAlbumActivity activity;

	public AlbumItemClickListener(CirAlbumActivity value) {
		activity = value;
	}

	public void onItemClick(AdapterView<?> parent, View root, int position, long arg3) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// position indexes imageBuckets directly, so the adapter must show buckets in the same
		// order as that list.
		intent.putExtra("imagelist", (Serializable) activity.imageBuckets.get(position).imageList);
		intent.putExtra("photoNum", CirAlbumActivity.getPhotoNum(activity));
		activity.startActivity(intent);
		activity.finish();
	}

}
