/*
 * On click, looks up the string resource named "ssdk_website" and opens it as a URI with an
 * ACTION_VIEW intent from the view's context. A resource id not above 0, or an empty string, does
 * nothing. Any failure, such as no activity able to handle the URI, goes to d.a().d instead of
 * being thrown.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.authorize.RegisterView;

import com.mob.tools.utils.ResHelper;

public class OpenWebsiteListener implements View.OnClickListener {
    final RegisterView registerView;

    public OpenWebsiteListener(RegisterView registerView) {
        this.registerView = registerView;
    }

    public void onClick(View view) {
        try {
            int stringRes = ResHelper.getStringRes(view.getContext(), "ssdk_website");
            String string = stringRes > 0 ? view.getResources().getString(stringRes) : null;
            if (!TextUtils.isEmpty(string)) {
                Uri parse = Uri.parse(string);
                Intent intent = new Intent("android.intent.action.VIEW", parse);
                view.getContext().startActivity(intent);
            }
        } catch (Throwable th) {
            cn.sharesdk.framework.utils.d.a().d(th);
        }
    }
}
