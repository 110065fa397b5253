/*
 * Fragment base that remembers its host as an Activity for toasts and navigation. baseActivity is
 * set in onAttach, so the helpers work only once the fragment is attached.
 */
package com.caldenex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/** Base of the app's fragments: keeps the activity it is attached to in baseActivity. */
public class BaseFragment extends Fragment {

    public Activity baseActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity, which holds for fragments added by a
        // FragmentActivity.
        baseActivity = (Activity) context;
    }

    public void showToast(String text) {
        Toast.makeText(baseActivity, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toast from any thread. */
    public void showToastInUI(final String text) {
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(baseActivity, cls));
    }
}
