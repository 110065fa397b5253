/*
 * Computes layout params that fit a video view into its window in one of four modes. The window
 * size comes from the nearest ancestor with an explicit width or height, or from the screen
 * resolution if none has one. Video dimensions arrive through onVideoSizeChange, which stores the
 * aspect ratio and applies the layout again; until then setVideoLayout only records the mode and
 * scale it was asked for.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.ScreenResolution;

public class VideoViewSizeHelper {

    private float aspectRatio;
    /**
     * Starts as VIDEO_LAYOUT_SCALE with scale 0, so the video's own aspect ratio applies until a
     * caller asks otherwise.
     */
    private int layoutMode = 1;
    private float layoutScale = 0;

    private ViewGroup container;

    private Context context;

    /**
     * Public so that the owning view can read the video size in onMeasure.
     */
    public int mVideoHeight;
    public int mVideoWidth;
    public int mSurfaceHeight;
    public int mSurfaceWidth;

    private ILeVideoView videoView;

    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    public VideoViewSizeHelper(Context context, ILeVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    private int getParentWidth(View videoView) {
        int parentWidth = 0;
        if (videoView.getParent() instanceof View) {
            View parent = (View) videoView.getParent();
            parentWidth = parent.getLayoutParams().width;
            // A width of zero or less means MATCH_PARENT, WRAP_CONTENT or 0, so the search goes
            // upward until an ancestor gives a pixel value. At the root, the screen width is used.
            if (parentWidth <= 0) {
                parentWidth = getParentWidth(parent);
            }

        } else {
            parentWidth = ScreenResolution.getResolution(context).first;
        }
        return parentWidth;
    }

    private int getParentHeight(View videoView) {
        int parentHeight = 0;

        if (videoView.getParent() != null && videoView.getParent() instanceof View) {
            View parent = (View) videoView.getParent();

            parentHeight = parent.getLayoutParams().height;
            if (parentHeight <= 0) {
                parentHeight = getParentHeight(parent);
            }
        } else {
            parentHeight = ScreenResolution.getResolution(context).second;
        }
        return parentHeight;
    }

    public void setVideoLayout(int layoutMode, float scale) {
        int windowWidth = 0, windowHeight = 0;

        if (videoView != null && videoView instanceof View) {
            if (((View) videoView).getParent() != null
                    && ((View) videoView).getParent() instanceof View) {
                windowWidth = getParentWidth((View) videoView);
                windowHeight = getParentHeight((View) videoView);
            }
        }
        // If either side is zero, nothing is laid out and the request is only logged.
        if (windowWidth != 0 && windowHeight != 0) {
            setVideoLayout(layoutMode, scale, windowWidth, windowHeight);
        } else {
            LeLog.ePrint("VideoViewSizeHelper : ", "windowWidth or windowHeight is 0");
        }
    }

    public void setVideoLayout(int layoutMode, float scale, int windowWidth, int windowHeight) {
        if (layoutMode == -1)
            layoutMode = this.layoutMode;
        // With no video size yet, the request is only stored, and onVideoSizeChange applies it
        // later.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            this.layoutMode = layoutMode;
            this.layoutScale = scale;
            return;
        }

        ViewGroup.LayoutParams lp = this.videoView.getLayoutParams();

        float aspectRatio = windowWidth / (float) windowHeight;
        float tempAR;

        // A scale above 0.01 is used as the target width/height ratio; otherwise the video's own
        // ratio is used.
        if (scale <= 0.01f) {
            tempAR = this.aspectRatio;
        } else {
            tempAR = scale;
        }
        mSurfaceHeight = mVideoHeight;
        mSurfaceWidth = mVideoWidth;

        // ORIGIN keeps the video's height only when the video is smaller than the window in both
        // directions. A larger video falls through to the fit branch.
        if (layoutMode == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth
                && mSurfaceHeight < windowHeight) {
            lp.width = (int) (tempAR * mSurfaceHeight);
            lp.height = mSurfaceHeight;
        } else if (layoutMode == VIDEO_LAYOUT_ZOOM) {
            // ZOOM fills the window and crops. With a 1920x1080 window (ratio 1.78) and a square
            // video (ratio 1), width is 1920 and height is 1920/1 = 1920.
            lp.width = aspectRatio > tempAR ? windowWidth : (int) (windowHeight * tempAR);
            lp.height = aspectRatio < tempAR ? windowHeight : (int) (windowWidth / tempAR);
        } else {
            boolean full = layoutMode == VIDEO_LAYOUT_STRETCH;
            // SCALE fits the video inside the window: the same window and square video give width
            // (int)(1080*1) = 1080 and height 1080. STRETCH always takes the full window size.
            lp.width = !full && !(aspectRatio < tempAR) ? (int) (windowHeight * tempAR) : windowWidth;
            lp.height = !full && !(aspectRatio > tempAR) ? (int) (windowWidth / tempAR) : windowHeight;
        }
        this.videoView.setLayoutParams(lp);
        if (container != null) {
        }

        this.layoutMode = layoutMode;
        this.layoutScale = scale;
    }

    public void onVideoSizeChange(int mVideoWidth, int mVideoHeight) {
        onVideoSizeChange(this.layoutMode, mVideoWidth, mVideoHeight);
    }

    public void onVideoSizeChange(int layoutMode, int mVideoWidth, int mVideoHeight) {
        this.mVideoWidth = mVideoWidth;
        this.mVideoHeight = mVideoHeight;
        if (this.mVideoWidth == 0 || this.mVideoHeight == 0)
            return;
        // The integer sizes become a float ratio; for example, 1280x720 gives 1.7777778.
        this.aspectRatio = Float.parseFloat(this.mVideoWidth + "")
                / Float.parseFloat(this.mVideoHeight + "");
        setVideoLayout(layoutMode, this.layoutScale);
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        this.container = videoContainer;
    }

}
