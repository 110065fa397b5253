/*
 * Opens ZoomPhotoActivity when an album photo is clicked. It passes the clicked position under
 * "Postion" and the adapter's whole photo list under "list", so the zoom screen can start at that
 * index.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.circle.activity.ZoomPhotoActivity;
import com.caldenex.circle.adapter.MyCirdetailAlbumAdapter;

import java.io.Serializable;

public class AlbumZoomClickListener implements View.OnClickListener {

    final MyCirdetailAlbumAdapter adapter;
    final int position;

    public AlbumZoomClickListener(MyCirdetailAlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MyCirdetailAlbumAdapter.getContext(adapter), ZoomPhotoActivity.class);
        intent.putExtra("Postion", position);
        // The list is cast to Serializable for putExtra; a list type that is not Serializable
        // throws ClassCastException here at click time.
        intent.putExtra("list", (Serializable) MyCirdetailAlbumAdapter.getPhotoList(adapter));
        MyCirdetailAlbumAdapter.getContext(adapter).startActivity(intent);
    }
}
