/*
 * Runs an authorization check off the caller's thread: after c.a on the core, the checkAuthorize
 * result from c.b decides whether the core's b(action, params) is called, and any Throwable goes
 * to d.a().w.
 */
package unnamed;

import cn.sharesdk.framework.c;

/**
 * 在线程中发起授权检测。
 */
public class CheckAuthorizeThread extends Thread {
	final c shareCore;
	final int action;
	final Object params;

	public CheckAuthorizeThread(c shareCore, int action, Object params) {
		this.shareCore = shareCore;
		this.action = action;
		this.params = params;
	}

	@Override
	public void run() {
		try {
			c.a(shareCore);
			if (c.b(shareCore).checkAuthorize(action, params)) {
				shareCore.b(action, params);
			}
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.a().w(t);
		}
	}
}
