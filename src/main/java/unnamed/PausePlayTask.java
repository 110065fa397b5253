/*
 * Records a pause, but only for a record from IRVideo.b whose action is "play"; a null record or
 * one in any other state is left unchanged. A zero from IRVideo.a hands the record to IRVideo.e
 * and stops. Otherwise IRVideo.h is called, then action "pause", the times, the play time and the
 * IRVideo.c count are written, and the record goes through IRVideo.c.
 */
package unnamed;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;

public class PausePlayTask implements Runnable {
    final IRVideo video;

    public PausePlayTask(IRVideo iRVideo) {
        this.video = iRVideo;
    }

    public void run() {
        try {
            if (IRVideo.b(this.video) != null && "play".equals(IRVideo.b(this.video).getAction())) {
                if (IRVideo.a(this.video) == 0) {
                    IRVideo.e(this.video, IRVideo.b(this.video));
                    return;
                }
                // Reads IRVideo.a before the next line passes the new stamp, e.g. 1000 and stamp
                // 1075 pass 75 to IRVideo.d.
                IRVideo.d(this.video, VVUtil.getUnixTimeStamp() - IRVideo.a(this.video));
                IRVideo.b(this.video, VVUtil.getUnixTimeStamp());
                IRVideo.h(this.video);
                IRVideo.b(this.video).setAction("pause");
                IRVideo.b(this.video).setLastActionTime(IRVideo.a(this.video));
                IRVideo.b(this.video).setPreActionTime(IRVideo.g(this.video));
                IRVideo.b(this.video).setPlayTime(IRVideo.d(this.video));
                IRVideo.b(this.video).setPauseCount(IRVideo.c(this.video));
                IRVideo.c(this.video, IRVideo.b(this.video));
                IRVideo.c(this.video, IRVideo.a(this.video));
            }
        } catch (Exception e) {
            VVUtil.vv_Loge("IRVideo", "更新视频暂停数据异常" + e.toString());
            e.printStackTrace();
        }
    }
}
