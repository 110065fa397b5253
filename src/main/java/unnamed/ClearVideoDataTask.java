/*
 * Calls deleteByWhere for VideoPlayInfo with a null condition on the object IRVideo.i returns; any
 * Exception is reported through vv_Loge and printed instead of propagating, so the Runnable always
 * ends normally.
 */
package unnamed;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;
import cn.com.iresearch.mvideotracker.VideoPlayInfo;

public class ClearVideoDataTask implements Runnable {
    final IRVideo video;

    public ClearVideoDataTask(IRVideo iRVideo) {
        this.video = iRVideo;
    }

    public void run() {
        try {
            IRVideo.i(this.video).deleteByWhere(VideoPlayInfo.class, null);
        } catch (Exception e) {
            VVUtil.vv_Loge("IRVideo", "清理数据库中视频数据异常" + e.toString());
            e.printStackTrace();
        }
    }
}
