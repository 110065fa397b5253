/*
 * Moves the record from IRVideo.b into "play", doing nothing when it is null. It stamps the
 * current time, sets the last and previous action times, and passes the record and the IRVideo.a
 * value to the two IRVideo.c overloads.
 */
package unnamed;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;

public class PlayStartTask implements Runnable {
    final IRVideo video;

    public PlayStartTask(IRVideo iRVideo) {
        this.video = iRVideo;
    }

    public void run() {
        try {
            if (IRVideo.b(this.video) != null) {
                // The action is read before setAction overwrites it with "play"; otherwise the
                // "init" check below could never match.
                String action = IRVideo.b(this.video).getAction();
                IRVideo.b(this.video, VVUtil.getUnixTimeStamp());
                IRVideo.b(this.video).setAction("play");
                IRVideo.b(this.video).setLastActionTime(IRVideo.a(this.video));
                IRVideo.b(this.video).setPreActionTime(IRVideo.g(this.video));
                IRVideo.c(this.video, IRVideo.b(this.video));
                // Only a record that was in "init" also goes to IRVideo.d.
                if ("init".equals(action)) {
                    IRVideo.d(this.video, IRVideo.b(this.video));
                }
                IRVideo.c(this.video, IRVideo.a(this.video));
            }
        } catch (Exception e) {
            VVUtil.vv_Loge("IRVideo", "存放视频A点数据到数据库异常" + e.toString());
            e.printStackTrace();
        }
    }
}
