/*
 * Builds and runs the monitoring agent for one Android app, and answers the agent's lifecycle
 * callbacks. The private constructor does the setup that cannot wait: config thread, handler
 * thread, network hook and worker thread. The rest of the setup happens later in runInit. The
 * static *AfterInit helpers join the init thread before passing activity events on, so events
 * never reach ActivityInfo before runInit has finished. The static fields (config, context, hook,
 * harvest manager and the initialized flag) are shared with the static helpers and with exit().
 * exit() tears down everything under a global lock.
 */
package welvilio.com.welvilio.agent.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import welvilio.lifecycle.AgentHost;
import welvilio.lifecycle.LifecycleMonitor;
import welvilio.setup.AgentSetup;
import welvilio.com.welvilio.agent.android.harvest.ActivityHarvest;
import welvilio.com.welvilio.agent.android.harvest.AppInfo;
import welvilio.com.welvilio.agent.android.harvest.DataHarvest;
import welvilio.com.welvilio.agent.android.harvest.HarvestManager;
import welvilio.com.welvilio.agent.android.harvest.ResponseHarvest;
import welvilio.com.welvilio.agent.android.harvest.SessionHarvester;
import welvilio.com.welvilio.agent.android.util.UiCallbacks;
import welvilio.logging.Logger2;
import welvilio.logging.LoggerFactory;
import welvilio.net.NetHook;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.AgentConfig;
import com.welvilio.agent.android.AgentImpl;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.util.NativeTcpPing;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AgentHandler;
import unnamed.CheckThread;
import unnamed.InitThread;

/**
 * Implements both the lifecycle host interface and the agent interface, so the same object goes to
 * Agent.setImpl and to LifecycleMonitor.addHost.
 */
public final class AgentCore implements AgentHost, AgentImpl {
    private static final Logger2 logger = LoggerFactory.getLogger();
    private static NetHook netHook = null;
    private static AgentConfig agentConfig = null;
    /**
     * Starts true and is cleared only when installing the network hook fails, either in the
     * constructor or in runInit; init() and isInitialized() read it.
     */
    private static boolean initialized = true;
    private static Context appContext = null;
    /**
     * Static, so any two exit() calls are serialized, even on different instances.
     */
    private static Lock exitLock = new ReentrantLock();
    private AppInfo appInfo;
    private ActivityHarvest harvest;
    private ActivityInfo activityInfo;
    /**
     * Set to uptimeMillis, which stops during deep sleep; onForeground refreshes it.
     */
    private long lastActiveTime = SystemClock.uptimeMillis();
    private Handler workerHandler;
    private boolean initStarted;
    private boolean resumePending;
    private Thread initThread;
    private Handler agentHandler;
    private CheckThread checkThread;
    private SessionHarvester locationHarvester;
    private UiCallbacks uiCallback = new UiCallbacks();
    private WorkerThread worker;
    private HandlerThread handlerThread;
    private ConfigThread configThread;
    private static HarvestManager harvestManager = null;
    private boolean running = true;

    /**
     * Order matters here: harvestManager must exist before ConfigThread and the worker, because
     * both read it through getHarvestManager() when they are built or run.
     */
    private AgentCore(Context context, AgentConfig config) throws MalformedURLException {
        this.initStarted = false;
        this.resumePending = false;
        this.initThread = new InitThread(this);
        // Keeps the application context rather than an Activity, so the static field does not hold
        // on to a screen.
        appContext = context instanceof Application ? context : context.getApplicationContext();
        agentConfig = config;
        harvestManager = new HarvestManager(this);
        this.configThread = new ConfigThread(this);
        this.configThread.start();
        this.activityInfo = new ActivityInfo(this);
        AgentSetup.setup(agentConfig, this);
        this.handlerThread = new HandlerThread("WelvilioHandlerThread");
        this.handlerThread.start();
        // AgentHandler runs on the dedicated handler thread's looper, not on the caller's thread;
        // exit() quits that thread.
        this.agentHandler = new AgentHandler(this, this.handlerThread.getLooper());
        // Unless the config defers it to the init thread, the net hook is installed right away
        if (!config.isDeferredHook()) {
            netHook = new NetHook(this, agentConfig);
            if (!netHook.install()) {
                initialized = false;
                logger.logWarn("BRAgent initialize net hook exception!");
                exit();
            }
        }
        // When the hook install above failed, exit() has already run and this block is skipped, so
        // worker, appInfo and locationHarvester stay null.
        if (initialized) {
            this.worker = new WorkerThread(this);
            this.worker.start();
            NativeTcpPing.getInstance().startPing(new String[]{config.getPingHost()}, 4000, 5000, 1, 30);
            this.appInfo = harvestManager.getAppInfo();
            this.locationHarvester = harvestManager.getSessionHarvester();
            this.locationHarvester.registerReceiver();
            if (agentConfig.isLocationEnabled()) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED; location updates start only
                // when the app holds fine-location permission.
                if (appContext.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", this.appInfo.getPackageName()) == 0) {
                    this.locationHarvester.initLocation();
                    this.locationHarvester.startLocationUpdates();
                }
            }
            Welvilio.publicLogger.logInfo(MessageFormat.format("BRAgent v{0}, BRCRewriter v{1}", new Object[]{Agent.getAgentVersion(), Agent.getClassRewriterVersion()}));
        }
    }

    /**
     * Registers the new core as the Agent implementation first, so the call to Agent.start() below
     * already sees it.
     */
    public static void init(Context context, AgentConfig config) throws MalformedURLException {
        Agent.setImpl(new AgentCore(context, config));
        // Starts the agent only when hook setup succeeded and Welvilio does not already report
        // itself enabled.
        if (!Welvilio.enabled() && initialized) {
            Agent.start();
        }
    }

    /**
     * join() blocks the caller until the init thread has ended. An exception is logged instead of
     * thrown, and in that case notifyStarted is skipped.
     */
    public static void notifyStartedAfterInit(AgentCore agent) {
        try {
            agent.initThread.join();
            LifecycleMonitor.getInstance().notifyStarted();
        } catch (Exception e) {
            logger.logException("BRSDK-AAI", e);
        }
    }

    /**
     * Follows the same join-then-forward pattern as the other *AfterInit helpers, so ActivityInfo
     * is used only after init has ended.
     */
    public static void startActivityAfterInit(AgentCore agent, Intent intent) {
        try {
            agent.initThread.join();
            agent.activityInfo.welvilioStartActivity(intent);
        } catch (Exception e) {
            logger.logException("BRSDK-AAI", e);
        }
    }

    /**
     * The monitor is told about the resume before the activity record is updated.
     */
    public static void resumeActivityAfterInit(AgentCore agent, String activityName) {
        try {
            agent.initThread.join();
            LifecycleMonitor.getInstance().notifyResumed();
            agent.activityInfo.welvilioOnResume(activityName);
        } catch (Exception e) {
            logger.logException("BRSDK-AAI", e);
        }
    }

    public static void pauseActivityAfterInit(AgentCore agent, String activityName, long pauseTimestamp) {
        try {
            agent.initThread.join();
            agent.activityInfo.welvilioOnPause(activityName, pauseTimestamp);
        } catch (Exception e) {
            logger.logException("BRSDK-AAI", e);
        }
    }

    /**
     * Returns null until runInit has created the ActivityHarvest.
     */
    public static ActivityHarvest getHarvest(AgentCore agent) {
        return agent.harvest;
    }

    /**
     * Second stage of startup. If the deferred hook fails to install, it stops here, after exit(),
     * and the harvest, worker handler and lifecycle registration are never set up.
     */
    public static void runInit(AgentCore agent) {
        agent.checkThread = new CheckThread();
        agent.checkThread.start();
        AgentConfig.applyOptions(agentConfig.getOptions(), 0, true);
        if (agentConfig.isDeferredHook()) {
            netHook = new NetHook(agent, agentConfig);
            if (!netHook.install()) {
                initialized = false;
                logger.logWarn("BRAgent initialize net hook exception!");
                agent.exit();
                return;
            }
        }
        // The fields used here (appInfo, locationHarvester, worker) are set only on the
        // constructor's success path, so this must not run when the hook failed early.
        agent.appInfo.collect();
        agent.locationHarvester.refresh();
        harvestManager.getMonitor().start();
        agent.harvest = new ActivityHarvest(agent);
        // Calls getHandler, which returns the worker's handler and creates it if the worker thread
        // has not done so yet.
        agent.workerHandler = agent.worker.getHandler();
        LifecycleMonitor.getInstance().addHost(agent);
        // registerComponentCallbacks is only available from API 14; exit() unregisters under the
        // same check.
        if (Build.VERSION.SDK_INT >= 14) {
            appContext.registerComponentCallbacks(agent.uiCallback);
        }
        logger.logInfo(MessageFormat.format("Welvilio Agent v{0}, ClassRewriter v{1}", new Object[]{Agent.getAgentVersion(), Agent.getClassRewriterVersion()}));
        logger.logInfo(MessageFormat.format("Application token: {0}", new Object[]{agentConfig.getAppToken()}));
        // Sends message 3 if a resume arrived before init finished, so the resume is processed
        // once the worker handler exists.
        if (agent.resumePending) {
            agent.workerHandler.sendEmptyMessage(3);
        }
    }

    public static Logger2 getLogger() {
        return logger;
    }

    @Override
    public final void resetResponseAndTimer() {
        logger.logInfo("Set background state -- reset response and timer");
        DataHarvest dataHarvest = harvestManager.getDataHarvest();
        ResponseHarvest responseHarvest = harvestManager.getResponseHarvest();
        dataHarvest.reset();
        dataHarvest.setBackground(true);
        dataHarvest.setTimerStarted(false);
        responseHarvest.setBackground(true);
        responseHarvest.setTimerStarted(false);
    }

    public final void setResumePending(boolean pending) {
        this.resumePending = true;
    }

    @Override
    public final boolean isRunning() {
        return this.running;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * The init thread is a plain Thread, so a second call throws IllegalThreadStateException.
     */
    @Override
    public final void startInit() {
        this.initThread.start();
        this.initStarted = true;
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final WorkerThread getWorker() {
        return this.worker;
    }

    @Override
    public final Handler getWorkerHandler() {
        return this.workerHandler;
    }

    @Override
    public final Handler getAgentHandler() {
        return this.agentHandler;
    }

    @Override
    public final Thread getInitThread() {
        return this.initThread;
    }

    /**
     * Refreshes the session harvester on every call, so callers see current state.
     */
    @Override
    public final SessionHarvester getSessionHarvester() {
        this.locationHarvester.refresh();
        return this.locationHarvester;
    }

    @Override
    public final AgentConfig getConfig() {
        return agentConfig;
    }

    @Override
    public final HarvestManager getHarvestManager() {
        return harvestManager;
    }

    @Override
    public final ActivityInfo getActivityInfo() {
        return this.activityInfo;
    }

    /**
     * Sets running to false every time. Resources are released only while Welvilio reports itself
     * enabled. Each release step checks for null or a live thread first.
     */
    @Override
    public final void exit() {
        exitLock.lock();
        try {
            this.running = false;
            if (Welvilio.enabled()) {
                logger.logInfo("Exit Welvilio agent, release resource ...");
                Welvilio.exitAgent();
                LifecycleMonitor.getInstance().removeHost(this);
                LifecycleMonitor.getInstance().stop();
                if (this.initThread.isAlive()) {
                    logger.logInfo("Stop initThread ...");
                    this.initThread.interrupt();
                }
                if (this.checkThread.isAlive()) {
                    logger.logInfo("Stop checkThread ...");
                    this.checkThread.interrupt();
                }
                if (this.configThread.isAlive()) {
                    logger.logInfo("Stop configThead ...");
                    // Clears the config thread's retry flag; interrupts the thread only when
                    // cancelRetry returns false.
                    if (!this.configThread.cancelRetry()) {
                        this.configThread.interrupt();
                    }
                }
                if (this.locationHarvester != null) {
                    logger.logInfo("Unregister broadcast receiver ...");
                    this.locationHarvester.unregisterReceiver();
                }
                if (Build.VERSION.SDK_INT >= 14 && appContext != null) {
                    logger.logInfo("Unregister ui callback listener ...");
                    appContext.unregisterComponentCallbacks(this.uiCallback);
                }
                if (netHook != null) {
                    logger.logInfo("Release capturer ...");
                    netHook.release();
                }
                if (NativeTcpPing.getInstance() != null) {
                    NativeTcpPing.getInstance().stopPing();
                }
                if (harvestManager.getDataHarvest().getDataTimer() != null) {
                    logger.logInfo("Release dataTimer ...");
                    harvestManager.getDataHarvest().getDataTimer().shutdown();
                }
                if (this.handlerThread != null) {
                    this.handlerThread.quit();
                }
                if (this.worker != null) {
                    logger.logInfo("Stop worker ...");
                    this.worker.stopWorker();
                }
                ActivityInfo.resetActivities();
            }
        } catch (Exception e) {
            logger.logException("Exit exception", e);
        } finally {
            exitLock.unlock();
        }
    }

    @Override
    public final long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public final boolean isInitStarted() {
        return this.initStarted;
    }

    @Override
    public final void onForeground() {
        // Acts only when ActivityInfo reports code inserted: it stamps the active time and sends
        // message 2 to the worker.
        if (ActivityInfo.isCodeInserted()) {
            this.lastActiveTime = SystemClock.uptimeMillis();
            this.workerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Clears the config-requested flag. Message 9 is sent only while the no-network timer runs,
     * and message 4 only while the config retry timer runs. Message 6 is sent only when data is
     * pending and code is inserted.
     */
    @Override
    public final void onBackground() {
        logger.logInfo("Set background state -- reset config request and timer");
        harvestManager.setConfigRequested(false);
        HarvestManager manager = harvestManager;
        if (this.worker.isNoNetworkCheckActive()) {
            this.workerHandler.sendEmptyMessage(9);
        }
        if (this.worker.isConfigRetryActive()) {
            this.workerHandler.sendEmptyMessage(4);
        }
        ActivityInfo.resetActivities();
        if (harvestManager.getDataHarvest().hasPendingData() && ActivityInfo.isCodeInserted()) {
            this.workerHandler.sendEmptyMessage(6);
        }
    }
}
