/*
 * A Handler tied to the family-member adapter whose handleMessage does nothing. Sent messages are
 * dropped, while posted Runnables still run because Handler dispatches them without calling
 * handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.caldenex.mine.adapter.FamilyMemberAdapter;

public class FamilyMemberHandler extends Handler {
    final FamilyMemberAdapter adapter;

    public FamilyMemberHandler(FamilyMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
