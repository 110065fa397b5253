/*
 * Starts authorization with the given permissions on its own thread, calling c.a on the core
 * before doAuthorize on what c.b returns; any Throwable goes to d.a().w.
 */
package unnamed;

import cn.sharesdk.framework.c;

/**
 * 在线程中发起授权。
 */
public class DoAuthorizeThread extends Thread {
	final c shareCore;
	final String[] permissions;
	
	public DoAuthorizeThread(c shareCore, String[] permissions) {
		this.shareCore = shareCore;
		this.permissions = permissions;
	}

	@Override
	public void run() {
		try {
			c.a(shareCore);
			c.b(shareCore).doAuthorize(permissions);
		} catch (Throwable t) {
			cn.sharesdk.framework.utils.d.a().w(t);
		}
	}
}
