/*
 * Looper thread that handles the agent's upload and timer work. run() prepares a looper, builds
 * the WorkerHandler on it and gets the uploader from the harvest manager, so messages posted to
 * getHandler() run on this thread. The static helpers act on a given worker: they upload on timer,
 * background or exit, or clear the data when upload is not allowed. They also start and stop two
 * single-thread scheduled timers, one for config retry and one for a no-network check. Each timer
 * has an active flag that keeps it from being started twice.
 */
package welvilio.com.welvilio.agent.android;

import android.os.Handler;
import android.os.Looper;

import welvilio.com.welvilio.agent.android.harvest.DataUploader;
import welvilio.com.welvilio.agent.android.harvest.HarvestManager;
import welvilio.com.welvilio.agent.android.util.PreferenceStore;
import welvilio.logging.Logger2;
import welvilio.logging.LoggerFactory;
import welvilio.net.PayloadSender;

import com.welvilio.agent.android.AgentImpl;
import com.welvilio.agent.android.Welvilio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ConfigRetryTask;
import unnamed.ExitUploadThread;
import unnamed.NoNetworkCheckTask;
import unnamed.WorkerHandler;

public final class WorkerThread extends Thread {
    private static Logger2 logger = LoggerFactory.getLogger();
    private ScheduledExecutorService configRetryExecutor;
    private boolean configRetryActive;
    private ScheduledExecutorService noNetworkCheckExecutor;
    private boolean noNetworkCheckActive;
    private Looper looper;
    /**
     * Both task objects take this worker as an argument, so the scheduled runs can call back into
     * the static helpers here.
     */
    private Runnable configRetryTask = new ConfigRetryTask(this);
    private Handler handler;
    private DataUploader uploader;
    private HarvestManager harvestManager;
    private Runnable noNetworkCheckTask = new NoNetworkCheckTask(this);
    private AgentImpl agent;

    public WorkerThread(AgentImpl agent) {
        this.agent = agent;
    }

    public static DataUploader getUploader(WorkerThread worker) {
        return worker.uploader;
    }

    public static HarvestManager getHarvestManager(WorkerThread worker) {
        return worker.harvestManager;
    }

    public static void recordInstallAndLaunchTimes(WorkerThread worker) {
        // Writes a timestamp only while the stored value equals the empty string, so later calls
        // log the time recorded first.
        if (PreferenceStore.get("firstInstall").equals("")) {
            PreferenceStore.put("firstInstall", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        logger.logInfo("BRSDK firstly installed at " + PreferenceStore.get("firstInstall"));
        if (PreferenceStore.get("firstLaunch").equals("")) {
            PreferenceStore.put("firstLaunch", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        logger.logInfo("BRSDK firstly launched at " + PreferenceStore.get("firstLaunch"));
    }

    public static void flushHarvest(WorkerThread worker) {
        worker.harvestManager.requestConfig();
    }

    public static Logger2 getLogger() {
        return logger;
    }

    /**
     * The first run comes one minute after scheduling and then repeats every minute. The active
     * flag keeps a second executor from being created while one is running.
     */
    public static void startConfigRetry(WorkerThread worker) {
        if (!worker.configRetryActive) {
            worker.configRetryExecutor = Executors.newScheduledThreadPool(1);
            worker.configRetryExecutor.scheduleAtFixedRate(worker.configRetryTask, 1, 1, TimeUnit.MINUTES);
            worker.configRetryActive = true;
            logger.logInfo("Start timing for retrying config.");
        }
    }

    private Handler createHandler() {
        WorkerHandler handler = new WorkerHandler(this, this.looper);
        this.handler = handler;
        return handler;
    }

    public static void stopConfigRetryFromTask(WorkerThread worker) {
        worker.stopConfigRetry();
    }

    /**
     * Shutting down stops future runs but does not cancel a run already in progress. If shutdown
     * throws SecurityException, the flag stays true and the executor reference is kept.
     */
    private void stopNoNetworkCheck() {
        if (this.noNetworkCheckExecutor != null) {
            try {
                this.noNetworkCheckExecutor.shutdown();
                this.noNetworkCheckExecutor = null;
                this.noNetworkCheckActive = false;
                logger.logInfo("Stop timing for checking no network access.");
                return;
            } catch (SecurityException exp) {
                this.noNetworkCheckActive = true;
                logger.logException("BRAgent", exp);
                return;
            }
        }
        this.noNetworkCheckActive = false;
    }

    /**
     * When upload is not allowed, the saved data is cleared instead of being kept for a later
     * attempt.
     */
    public static void uploadOnTimer(WorkerThread worker) {
        if (worker.harvestManager.canUpload()) {
            logger.logInfo("****************************************timer uploading****************************************");
            worker.uploader.upload(true);
            return;
        }
        logger.logDebug("Timer, clear saved datas and return");
        worker.uploader.clear();
    }

    private void stopConfigRetry() {
        if (this.configRetryExecutor != null) {
            try {
                this.configRetryExecutor.shutdown();
                this.configRetryExecutor = null;
                this.configRetryActive = false;
                logger.logInfo("Stop timing for retrying config.");
                return;
            } catch (SecurityException exp) {
                this.configRetryActive = true;
                logger.logException("BRAgent", exp);
                return;
            }
        }
        this.configRetryActive = false;
    }

    /**
     * A pending payload is sent before the regular upload. Afterwards the response and data timers
     * are reset through the agent, so the background state matches resetResponseAndTimer.
     */
    public static void uploadOnBackground(WorkerThread worker) {
        if (worker.harvestManager.canUpload()) {
            logger.logInfo("********************************************background, uploading data********************************************");
            if (Welvilio.hasPendingPayload) {
                PayloadSender.send(Welvilio.pendingPayload);
            }
            worker.uploader.upload(false);
            worker.agent.resetResponseAndTimer();
            return;
        }
        logger.logDebug("Background, clear saved datas and return");
        worker.uploader.clear();
    }

    /**
     * The upload runs on a separate ExitUploadThread, so this handler returns at once.
     */
    public static void uploadOnExit(WorkerThread worker) {
        if (worker.harvestManager.canUpload()) {
            logger.logInfo("********************************************exit, thread uploading data********************************************");
            new ExitUploadThread(worker).start();
            return;
        }
        logger.logDebug("Exit, clear saved datas and return");
        worker.uploader.clear();
    }

    /**
     * The first check runs ten minutes after start and then every ten minutes.
     */
    public static void startNoNetworkCheck(WorkerThread worker) {
        if (!worker.noNetworkCheckActive) {
            worker.noNetworkCheckExecutor = Executors.newScheduledThreadPool(1);
            worker.noNetworkCheckExecutor.scheduleAtFixedRate(worker.noNetworkCheckTask, 10, 10, TimeUnit.MINUTES);
            worker.noNetworkCheckActive = true;
            logger.logInfo("Start timing for checking no network access.");
        }
    }

    public static void stopNoNetworkCheckFromTask(WorkerThread worker) {
        worker.stopNoNetworkCheck();
    }

    public static AgentImpl getAgent(WorkerThread worker) {
        return worker.agent;
    }

    /**
     * Normally run() has already created the handler on this thread's looper. A call made before
     * that builds it early with whatever looper is set at that moment.
     */
    public final Handler getHandler() {
        if (this.handler == null) {
            this.handler = createHandler();
        }
        return this.handler;
    }

    public final boolean isNoNetworkCheckActive() {
        return this.noNetworkCheckActive;
    }

    public final boolean isConfigRetryActive() {
        return this.configRetryActive;
    }

    /**
     * Does nothing until run() has set the looper. Quitting the looper ends run(). The timers are
     * stopped only if they are flagged active and still have an executor.
     */
    public final void stopWorker() {
        if (this.looper != null) {
            this.looper.quit();
            if (this.noNetworkCheckActive && this.noNetworkCheckExecutor != null) {
                stopNoNetworkCheck();
            }
            if (this.configRetryActive && this.configRetryExecutor != null) {
                stopConfigRetry();
            }
        }
    }

    @Override
    public final void run() {
        logger.logInfo("Worker running ...");
        // The looper must be prepared before createHandler, so the WorkerHandler is bound to this
        // thread.
        Looper.prepare();
        this.looper = Looper.myLooper();
        this.harvestManager = this.agent.getHarvestManager();
        createHandler();
        this.uploader = this.harvestManager.getUploader();
        // The return value is discarded; the call only makes sure the data harvest is obtained
        // before the loop starts.
        this.harvestManager.getDataHarvest();
        Looper.loop();
    }
}
