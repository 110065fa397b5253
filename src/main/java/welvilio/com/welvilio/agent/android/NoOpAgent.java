package welvilio.com.welvilio.agent.android;

import android.content.Context;
import android.os.Handler;

import welvilio.com.welvilio.agent.android.harvest.HarvestManager;
import welvilio.com.welvilio.agent.android.harvest.SessionHarvester;

import com.welvilio.agent.android.AgentConfig;
import com.welvilio.agent.android.AgentImpl;
import com.welvilio.agent.android.harvest.ActivityInfo;

/**
 * Inactive implementation. Every getter returns null, false or 0, except getSessionHarvester,
 * which builds a new instance on each call. Callers must handle the nulls.
 */
public final class NoOpAgent implements AgentImpl {
    @Override
    public final void resetResponseAndTimer() {
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    @Override
    public final boolean isInitialized() {
        return false;
    }

    @Override
    public final void startInit() {
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final WorkerThread getWorker() {
        return null;
    }

    @Override
    public final Handler getWorkerHandler() {
        return null;
    }

    @Override
    public final Handler getAgentHandler() {
        return null;
    }

    @Override
    public final Thread getInitThread() {
        return null;
    }

    @Override
    public final SessionHarvester getSessionHarvester() {
        return new SessionHarvester();
    }

    @Override
    public final AgentConfig getConfig() {
        return null;
    }

    @Override
    public final HarvestManager getHarvestManager() {
        return null;
    }

    @Override
    public final ActivityInfo getActivityInfo() {
        return null;
    }

    @Override
    public final void exit() {
    }

    @Override
    public final long getLastActiveTime() {
        return 0;
    }
}
