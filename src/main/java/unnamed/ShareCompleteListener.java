/*
 * Receives a platform's share callbacks. Each one calls a_2.a(owner, listener) first, then
 * forwards to what a_2.a(owner) returns when that is non-null. Every forwarded call uses the
 * stored action and data, not the values the platform passed. Success also builds and submits a
 * statistics event, then ends with a_2.a(owner, 1, platform).
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a_2;

import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public class ShareCompleteListener implements PlatformActionListener {
    final a_2 owner;
    final PlatformActionListener listener;
    final int action;
    final HashMap data;

    public ShareCompleteListener(a_2 owner, PlatformActionListener platformActionListener, int i, HashMap hashMap) {
        this.owner = owner;
        this.listener = platformActionListener;
        this.action = i;
        this.data = hashMap;
    }

    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        a_2.a(this.owner, this.listener);
        if (a_2.a(this.owner) != null) {
            a_2.a(this.owner).onComplete(platform, this.action, this.data);
            // For a platform named "Wechat" the listener is kept after completion instead of being
            // reset with null.
            if (!"Wechat".equals(platform.getName())) {
                a_2.a(this.owner, (PlatformActionListener) null);
            }
        }
        cn.sharesdk.framework.b.b.b event = new cn.sharesdk.framework.b.b.b();
        event.a = platform.getPlatformId();
        // TencentWeibo takes the value from the stored "name" entry; every other platform uses
        // getUserId.
        event.b = "TencentWeibo".equals(platform.getName()) ? platform.getDb().get("name") : platform.getDb().getUserId();
        event.c = new Hashon().fromHashMap(hashMap);
        event.d_2 = a_2.a(this.owner, platform);
        cn.sharesdk.framework.b.d statistics = cn.sharesdk.framework.b.d.a(platform.getContext(), event.g);
        // When this lookup yields null, no event is submitted, but the final a_2.a call still
        // runs.
        if (statistics != null) {
            statistics.a(event);
        }
        a_2.a(this.owner, 1, platform);
    }

    public void onError(Platform platform, int i, Throwable th) {
        cn.sharesdk.framework.utils.d.a().w(th);
        a_2.a(this.owner, this.listener);
        // Here, unlike in onComplete, the listener is reset with null for every platform,
        // including Wechat.
        if (a_2.a(this.owner) != null) {
            a_2.a(this.owner).onComplete(platform, this.action, this.data);
            a_2.a(this.owner, (PlatformActionListener) null);
        }
    }

    public void onCancel(Platform platform, int i) {
        a_2.a(this.owner, this.listener);
        if (a_2.a(this.owner) != null) {
            a_2.a(this.owner).onComplete(platform, this.action, this.data);
            a_2.a(this.owner, (PlatformActionListener) null);
        }
    }
}
