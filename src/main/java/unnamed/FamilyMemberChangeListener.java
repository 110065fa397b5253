/*
 * Member-change callback that posts a FrameWorkEvents of type TYPE_RELOAD_DATA on the default
 * EventBus. Every subscriber for that event type receives it, and the event carries only its type,
 * so receivers must read the now-current member themselves.
 */
package unnamed;

import com.caldenex.eventbus.FrameWorkEvents;
import com.caldenex.mine.activity.FamilyMemberActivity;
import com.caldenex.mine.adapter.FamilyMemberAdapter;

import de.greenrobot.event.EventBus;

/** Another member became current: the tabs reload their data for that member. */
public class FamilyMemberChangeListener implements FamilyMemberAdapter.MemberChangeListener {
    final FamilyMemberActivity activity;

    public FamilyMemberChangeListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void memberChange() {
        FrameWorkEvents events = new FrameWorkEvents();
        events.setType(FrameWorkEvents.TYPE_RELOAD_DATA);
        EventBus.getDefault().post(events);
    }
}
