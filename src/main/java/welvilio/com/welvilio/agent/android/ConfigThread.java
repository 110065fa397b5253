/*
 * Background thread that fetches the first config once the network is reachable. It polls
 * SessionHarvester.isNetworkAvailable every 10 seconds and then calls HarvestManager.requestConfig
 * once. The poll stops early if cancelRetry clears retryEnabled or the thread is interrupted.
 */
package welvilio.com.welvilio.agent.android;

import welvilio.com.welvilio.agent.android.harvest.HarvestManager;
import welvilio.com.welvilio.agent.android.harvest.SessionHarvester;
import welvilio.logging.Logger2;
import welvilio.logging.LoggerFactory;

import com.welvilio.agent.android.AgentImpl;
import com.welvilio.agent.android.Welvilio;

public final class ConfigThread extends Thread {
    private SessionHarvester networkChecker;
    private HarvestManager harvestManager;
    private boolean retryEnabled;
    private int retryIntervalMs;
    private Logger2 logger = LoggerFactory.getLogger();

    public ConfigThread(AgentImpl agent) {
        this.harvestManager = agent.getHarvestManager();
        this.networkChecker = this.harvestManager.getSessionHarvester();
        this.retryIntervalMs = 10000;
        this.retryEnabled = true;
    }

    /**
     * Clears the retry flag read by the loop in run(), so waiting stops at the next check. The
     * return value comes from the static interrupted(), which tests and clears the calling
     * thread's own interrupt status.
     */
    public final boolean cancelRetry() {
        this.retryEnabled = false;
        return interrupted();
    }

    @Override
    public final void run() {
        try {
            this.logger.logInfo("First config ...");
            Welvilio.publicLogger.logInfo("First config ...");
            // Leaving the loop because retryEnabled was cleared still reaches requestConfig. An
            // interrupt during sleep jumps to the catch block, which skips it.
            while (!this.networkChecker.isNetworkAvailable() && this.retryEnabled && !isInterrupted()) {
                this.logger.logDebug("No net access, retry after 10s ...");
                Thread.sleep((long) this.retryIntervalMs);
            }
            this.harvestManager.requestConfig();
        } catch (InterruptedException exp) {
            exp.printStackTrace();
            this.logger.logException("ConfigThread", exp);
        }
    }
}
