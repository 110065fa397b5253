/*
 * Intercepts a platform action's callbacks for a_2. Each callback first calls a_2.a with the owner
 * and the wrapped listener. On completion it notifies no listener and instead calls afterRegister
 * with the stored action and extra. On error or cancel it forwards to what a_2.a(owner) returns
 * when that is non-null, then calls a_2.a with null.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.a_2;

import java.util.HashMap;

public class RegisterActionListener implements PlatformActionListener {
    final a_2 owner;
    final PlatformActionListener listener;
    final int action;
    final Object extra;

    public RegisterActionListener(a_2 owner, PlatformActionListener platformActionListener, int i, Object obj) {
        this.owner = owner;
        this.listener = platformActionListener;
        this.action = i;
        this.extra = obj;
    }

    public void onError(Platform platform, int i, Throwable th) {
        a_2.a(this.owner, this.listener);
        if (a_2.a(this.owner) != null) {
            a_2.a(this.owner).onError(platform, i, th);
            a_2.a(this.owner, (PlatformActionListener) null);
        }
    }

    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        a_2.a(this.owner, this.listener);
        platform.afterRegister(this.action, this.extra);
    }

    public void onCancel(Platform platform, int i) {
        a_2.a(this.owner, this.listener);
        if (a_2.a(this.owner) != null) {
            // Cancel reports the stored action, not the code i that the platform passed in.
            a_2.a(this.owner).onCancel(platform, this.action);
            a_2.a(this.owner, (PlatformActionListener) null);
        }
    }
}
