/*
 * Positive button of the add-linked-user dialog: passes the trimmed phone and relation to
 * FamilyMemberActivity.requestConnect.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.caldenex.R;
import com.caldenex.mine.activity.FamilyMemberActivity;

public class ConnectAddConfirmListener implements DialogInterface.OnClickListener {
    final FamilyMemberActivity activity;
    final View view;

    public ConnectAddConfirmListener(FamilyMemberActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String phone = ((EditText) view.findViewById(R.id.et_connect_phone)).getText().toString().trim();
        String relation = ((EditText) view.findViewById(R.id.et_connect_relation)).getText().toString().trim();
        // Whitespace-only input counts as empty; the toast shows, but the AlertDialog still closes
        // on the button press, so the user reopens it to retry.
        if (phone.isEmpty() || relation.isEmpty()) {
            activity.showToast("请填写手机号和关系");
            return;
        }
        activity.requestConnect(phone, relation);
    }
}
