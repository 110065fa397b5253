/*
 * Marks the record returned by IRVideo.b as ended, doing nothing when it is null. A zero from
 * IRVideo.a sends the record to IRVideo.e and stops. Otherwise a record still in "play" first gets
 * its play time updated; then the new stamp, action times and action "end" are set, and the record
 * goes through IRVideo.c and IRVideo.f.
 */
package unnamed;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;

public class EndPlayTask implements Runnable {
    final IRVideo video;

    public EndPlayTask(IRVideo iRVideo) {
        this.video = iRVideo;
    }

    public void run() {
        try {
            if (IRVideo.b(this.video) != null) {
                if (IRVideo.a(this.video) == 0) {
                    IRVideo.e(this.video, IRVideo.b(this.video));
                    return;
                }
                if ("play".equals(IRVideo.b(this.video).getAction())) {
                    // The difference uses the IRVideo.a value read before the next line passes the
                    // new stamp, e.g. 1000 and stamp 1060 pass 60 to IRVideo.d.
                    IRVideo.d(this.video, VVUtil.getUnixTimeStamp() - IRVideo.a(this.video));
                    IRVideo.b(this.video).setPlayTime(IRVideo.d(this.video));
                }
                IRVideo.b(this.video, VVUtil.getUnixTimeStamp());
                IRVideo.b(this.video).setLastActionTime(IRVideo.a(this.video));
                IRVideo.b(this.video).setPreActionTime(IRVideo.g(this.video));
                IRVideo.b(this.video).setAction("end");
                IRVideo.c(this.video, IRVideo.b(this.video));
                IRVideo.c(this.video, IRVideo.a(this.video));
                IRVideo.f(this.video, IRVideo.b(this.video));
            }
        } catch (Exception e) {
            VVUtil.vv_Loge("IRVideo", "更新视频B点数据异常" + e.toString());
            e.printStackTrace();
        }
    }
}
