/*
 * Lookup from notifier event ordinals to case numbers 1 to 3 for switch statements. Each entry is
 * set in its own try, so a constant missing from the linked library leaves its slot at 0, which
 * matches no case.
 */
package unnamed;

import com.easemob.EMNotifierEvent;

// Maps notifier event types to switch case indices
public class EventSwitchMap {
    public static final int[] $SwitchMap$com$easemob$EMNotifierEvent$Event = new int[EMNotifierEvent.Event.values().length];

    static {
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventOfflineMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$easemob$EMNotifierEvent$Event[EMNotifierEvent.Event.EventConversationListChanged.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
