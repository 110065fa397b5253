/*
 * Converts battery broadcasts to a percentage and passes it, with the stored f instance, to f.a.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import welvilio.com.welvilio.agent.android.harvest.f;

public final class BatteryReceiver extends BroadcastReceiver {
    private f harvestManager;

    public BatteryReceiver(f harvest) {
        this.harvestManager = harvest;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        int batRaw = paramIntent.getIntExtra("level", 0);
        int batScale = paramIntent.getIntExtra("scale", 100);
        // Integer math truncates: level 45 of scale 50 gives 90, and level 1 of scale 3 gives 33.
        // Missing extras default to 0 and 100.
        int batLevel = batRaw * 100 / batScale;
        f.a(this.harvestManager, batLevel);
    }
}
