/*
 * Finds the required video view by id, casts it into HelpVidoAct's videoView field, and nulls that
 * field in unbind.
 */
package com.caldenex.newdevice.activity;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.caldenex.R;

public class HelpVidoAct$$ViewBinder<T extends HelpVidoAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.videoView = finder.castView(finder.<View>findRequiredView(source, R.id.video_view, "field 'videoView'"), R.id.video_view, "field 'videoView'");
    }

    @Override
    public void unbind(T target) {
        target.videoView = null;
    }
}
