/*
 * Collects the settings and runtime state that a player's components share: playback position, ad
 * and seek flags, time-shift times, timer styling, decoder mode, error details and the list of
 * available definitions. The constructor builds a JavaScript bridge and an event helper on the
 * given Context. Setting a definition list also picks a current definition level, and
 * getDefinationIdByType maps a level back to an id. Several setters are package-private, so only
 * code in this package can change stream, action, seek and ad state, while callers elsewhere can
 * only read it.
 */
package com.letv.controller;

import android.content.Context;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.CoverConfig;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.leutils.LeLog;
import com.letv.controller.model.PlayDefination;
import com.letv.universal.play.util.PlayerParamsHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayContext {

    private String streamId;
    private long lastPosition = 0;
    private boolean adEnabled = true;
    private boolean paused = false;

    private boolean autoPlay = true;

    private boolean usePlayerProxy = true;

    private boolean useTimeShift = true;

    /**
     * -1 means no definition has been chosen yet. applyDefinationSelection treats it like any
     * other level, so it is replaced unless some entry really has level -1.
     */
    private int currentDefinationType = -1;

    /**
     * The Context is held strongly for the object's whole life. The container is held through a
     * WeakReference, so this object alone does not keep that view hierarchy alive.
     */
    private final Context context;
    private WeakReference<ViewGroup> videoContainer;
    private ActionInfo actionInfo;
    private ArrayList<PlayDefination> definationsList;
    private int retryCount = 0;
    private String timerBackgroundColor = "#60000000";
    private String timerTextColor = "#ffffff";
    private int timerPosition = 11;
    private int[] timerRectSize = new int[]{32, 32};
    private float timerTextSize = 14;
    private boolean useDefaultAdSkin = true;
    private int errorCode = -1;
    private String errorMsg = null;
    private boolean urlCheck = true;
    private boolean canBeDownload = false;

    private int decoderMode = PlayerParamsHelper.HARDWARE_DECODER;
    // 正在播放广告
    private boolean playingAd = false;
    /**
     * Recorded while an ad plays; setPlayingAd(false) resets it to 0.
     */
    private long adStartPosition = 0;
    private boolean seeking = false;
    private boolean timeShirtSeeking = false;

    private JavaJsProxy jsProxy;

    private SendJsEventHelper sendJsEventHelper;

    private CoverConfig coverConfig;

    /**
     * Defaults to the same value as MEIZI_CLOUD, so isUseCloudMeizi returns true until setMeizi
     * changes it.
     */
    private String meizi = "cloud";

    private AdPlayInfo adPlayInfo;

    private int adPlayState;

    private PlayError playError;

    public static final String MEIZI_LETV = "letv";
    public static final String MEIZI_CLOUD = "cloud";
    public static final String MEIZI_SAAS = "saas";
    public static final String MEIZI_OTHER = "oth";

    /**
     * live.
     */
    private String lehaiUrl;
    private String liveId;
    private long timeShiftBeginTime;
    private long timeShiftEndTime;
    private long serverTime;
    /**
     * 直播台开始时间
     */
    private long liveBeginTime;
    private long timeShiftOffset;

    private View videoContentView;

    private Surface surface;

    private String videoTitle;

    private boolean ready = true;

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Logs every read at debug level, so frequent polling writes one log line per call.
     */
    public long getLastPosition() {
        LeLog.d("PlayContext", "getLastPosition()");
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        LeLog.d("PlayContext", "setLastPosition() lastPostion:" + lastPosition);

        this.lastPosition = lastPosition;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public boolean isUsePlayerProxy() {
        return usePlayerProxy;
    }

    public void setUsePlayerProxy(boolean usePlayerProxy) {
        this.usePlayerProxy = usePlayerProxy;
    }

    public PlayContext(Context context) {
        this.context = context;
        initJsProxy();
    }

    public String getStreamId() {
        return streamId;
    }

    /**
     * Package-private, so only code in this package assigns the stream id.
     */
    void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * If no container was ever set, each call builds a new, unattached RelativeLayout, so two
     * calls return different views. Once a container is set, the weak reference is read and yields
     * null if the container has been collected.
     */
    public ViewGroup getVideoContainer() {
        return videoContainer != null ? videoContainer.get() : new RelativeLayout(context);
    }

    public void setVideoContainer(ViewGroup videoContainer) {
        this.videoContainer = new WeakReference<ViewGroup>(videoContainer);
    }

    /**
     * Walks the list from its last entry to its first, so the LinkedHashMap order is the reverse
     * of the list order: levels [1, 2, 3] give keys 3, 2, 1. A null list gives null and an empty
     * list gives an empty map. If two entries share a level, the name of the entry nearer the
     * front of the list wins, because it is put later.
     */
    public Map<Integer, String> getDefinationsMap() {
        Map<Integer, String> definationsMap = null;
        if (definationsList != null) {
            definationsMap = new LinkedHashMap<>();
            for (int i = definationsList.size() - 1; i >= 0; i--) {
                PlayDefination playDefination = definationsList.get(i);
                definationsMap.put(playDefination.level, playDefination.name);
            }
        }
        return definationsMap;
    }

    public ArrayList<PlayDefination> getDefinationsList() {
        return definationsList;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getDefinationsList and the lookups here.
     */
    public void setDefinationsList(ArrayList<PlayDefination> definationsList, String definationId) {
        this.definationsList = definationsList;
        applyDefinationSelection(definationsList, definationId);
    }

    /**
     * Keeps the current definition if its level is still in the new list. Otherwise it picks the
     * entry whose id equals definationId, and falls back to the first entry's level. An empty list
     * changes nothing.
     */
    private void applyDefinationSelection(ArrayList<PlayDefination> definationsList, String definationId) {
        // Example: with the current level at -1 and levels [2, 3], a definationId equal to the id
        // of the level-3 entry sets the current level to 3. A definationId that is null, empty or
        // matches nothing sets it to 2. If the current level were already 3, nothing would change
        // whatever definationId was passed.
        if (definationsList == null || definationsList.isEmpty() || hasCurrentDefination(definationsList)) {
            return;
        }

        boolean hasSelectedDefination = false;
        int selectedDefinationType = -1;
        if (definationId != null && definationId.length() > 0) {
            for (PlayDefination defination : definationsList) {
                if (definationId.equals(defination.id)) {
                    hasSelectedDefination = true;
                    selectedDefinationType = defination.level;
                    break;
                }
            }
        }

        if (!hasSelectedDefination) {
            selectedDefinationType = definationsList.get(0).level;
        }
        setCurrentDefinationType(selectedDefinationType);
    }

    /**
     * A linear scan that compares only levels; ids and names are not looked at.
     */
    private boolean hasCurrentDefination(ArrayList<PlayDefination> definationsList) {
        for (PlayDefination playDefination : definationsList) {
            if (currentDefinationType == playDefination.level) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the id of the first entry with the given level, scanning front to back. It returns
     * null when the list is null or no level matches.
     */
    public String getDefinationIdByType(int type) {
        if (definationsList != null) {
            for (int i = 0; i < definationsList.size(); i++) {
                PlayDefination playDefination = definationsList.get(i);
                if (playDefination.level == type) {
                    return playDefination.id;
                }
            }
        }
        return null;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public int getCurrentDefinationType() {
        return currentDefinationType;
    }

    public void setCurrentDefinationType(int currentDefinationType) {
        this.currentDefinationType = currentDefinationType;
    }

    public String getTimerBackgroundColor() {
        return timerBackgroundColor;
    }

    public void setTimerBackgroundColor(String timerBackgroundColor) {
        this.timerBackgroundColor = timerBackgroundColor;
    }

    public String getTimerTextColor() {
        return timerTextColor;
    }

    public void setTimerTextColor(String timerTextColor) {
        this.timerTextColor = timerTextColor;
    }

    public int getTimerPosition() {
        return timerPosition;
    }

    public void setTimerPosition(int timerPosition) {
        this.timerPosition = timerPosition;
    }

    /**
     * Returns the internal array itself, so writes to it change this object's timer size.
     */
    public int[] getTimerRectSize() {
        return timerRectSize;
    }

    /**
     * Recreates the two-element array if it is null, then writes the width at index 0 and the
     * height at index 1 in place.
     */
    public void setTimerRectSize(int timerWidth, int timerHeight) {
        if (this.timerRectSize == null) {
            this.timerRectSize = new int[2];
        }
        this.timerRectSize[0] = timerWidth;
        this.timerRectSize[1] = timerHeight;
    }

    public float getTimerTextSize() {
        return timerTextSize;
    }

    public void setTimerTextSize(float timerTextSize) {
        this.timerTextSize = timerTextSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isaUrlCheck() {
        return urlCheck;
    }

    public void setUrlCheck(boolean urlCheck) {
        this.urlCheck = urlCheck;
    }

    public boolean isCanbeDownload() {
        return canBeDownload;
    }

    public void setCanBeDownload(boolean canbeDownload) {
        this.canBeDownload = canbeDownload;
    }

    /**
     * Both conditions must hold, so a begin time of 0 turns time shift off whatever the flag says.
     * For example, setUseTimeShift(true) with no begin time set still returns false.
     */
    public boolean isUseTimeShift() {
        return timeShiftBeginTime != 0 && useTimeShift;
    }

    public void setUseTimeShift(boolean useTimeShift) {
        this.useTimeShift = useTimeShift;
    }

    public int getDecoderMode() {
        return decoderMode;
    }

    public void setDecoderMode(int decoderMode) {
        this.decoderMode = decoderMode;
    }

    long getTimeShiftBeginTime() {
        return timeShiftBeginTime;
    }

    /**
     * A nonzero value here is what allows isUseTimeShift to return true.
     */
    public void setTimeShiftBeginTime(long timeShiftBeginTime) {
        this.timeShiftBeginTime = timeShiftBeginTime;
    }

    public long getLiveBeginTime() {
        return liveBeginTime;
    }

    public void setLiveBeginTime(long liveBeginTime) {
        this.liveBeginTime = liveBeginTime;
    }

    public long getTimeShiftEndTime() {
        return timeShiftEndTime;
    }

    public void setTimeShiftEndTime(long timeShiftEndTime) {
        this.timeShiftEndTime = timeShiftEndTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getTimeShiftOffset() {
        return timeShiftOffset;
    }

    public void setTimeShiftOffset(Long timeShiftOffset) {
        this.timeShiftOffset = timeShiftOffset;
    }

    public boolean isSeeking() {
        return seeking;
    }

    void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    /**
     * Ending ad playback also clears adStartPosition, so the next ad starts from 0 unless a
     * position is set again.
     */
    void setPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
        if (!playingAd) {
            setAdStartPosition(0);
        }
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isUseDefaultAdSkin() {
        return useDefaultAdSkin;
    }

    public void setUseDefaultAdSkin(boolean useDefaultAdSkin) {
        this.useDefaultAdSkin = useDefaultAdSkin;
    }

    /**
     * Clears only the action and the seeking and ad flags. adStartPosition, timeShirtSeeking,
     * errors, position and definitions keep their values.
     */
    public void reset() {
        actionInfo = null;
        seeking = false;
        playingAd = false;
    }

    public boolean isTimeShirtSeeking() {
        return timeShirtSeeking;
    }

    void setTimeShirtSeeking(boolean timeShirtSeeking) {
        this.timeShirtSeeking = timeShirtSeeking;
    }

    /**
     * The null check keeps the bridge to one per object, and this runs only from the constructor.
     * The event helper is built on the same proxy, so both send through it.
     */
    private void initJsProxy() {
        if (jsProxy == null) {
            SdkPrividerJsContext jsContext = new SdkPrividerJsContext(context);
            jsProxy = new JavaJsProxy(jsContext, context);
            sendJsEventHelper = new SendJsEventHelper(context, jsProxy);
        }
    }

    public JavaJsProxy getJsProxy() {
        return jsProxy;
    }

    SendJsEventHelper getSendJsEventHelper() {
        return sendJsEventHelper;
    }

    /**
     * Clears the error state first, then destroys the bridge and drops the reference. initJsProxy
     * is not called again, so getJsProxy returns null afterwards. A second call skips the bridge
     * because it is already null.
     */
    public void destory() {
        clearError();
        if (jsProxy != null) {
            jsProxy.destory();
            jsProxy = null;
        }
    }

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    public void setCoverConfig(CoverConfig coverConfig) {
        this.coverConfig = coverConfig;
    }

    long getAdStartPosition() {
        return adStartPosition;
    }

    void setAdStartPosition(long adStartPosition) {
        this.adStartPosition = adStartPosition;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public View getVideoContentView() {
        return videoContentView;
    }

    /**
     * The container is taken from the view's current parent, and that parent is what
     * getVideoContainer returns later, so the view should already be attached when this is called.
     */
    public void setVideoContentView(View videoContentView) {
        this.videoContentView = videoContentView;
        setVideoContainer((ViewGroup) videoContentView.getParent());
    }

    /**
     * The value is stored only when the application's package name equals one fixed name.
     * Otherwise the call does nothing and any earlier value stays.
     */
    void setLehaiUrl(String lehaiUrl) {
        if (context.getPackageName().equals("com.letv.whatslive"))
            this.lehaiUrl = lehaiUrl;
    }

    public String getLehaiurl() {
        return lehaiUrl;
    }

    public String getMeizi() {
        return meizi;
    }

    public void setMeizi(String meizi) {
        this.meizi = meizi;
    }

    /**
     * Each of the four checks compares meizi with one constant using exact, case-sensitive equals.
     * A value that matches none of them, including null, makes all four return false.
     */
    public boolean isUseLetvMeizi() {
        return MEIZI_LETV.equals(meizi);
    }

    public boolean isUseCloudMeizi() {
        return MEIZI_CLOUD.equals(meizi);
    }

    public boolean isUseSaasMeizi() {
        return MEIZI_SAAS.equals(meizi);
    }

    public boolean isUseOtherMeizi() {
        return MEIZI_OTHER.equals(meizi);
    }

    public AdPlayInfo getAdPlayInfo() {
        return adPlayInfo;
    }

    void setAdPlayInfo(AdPlayInfo adPlayInfo) {
        this.adPlayInfo = adPlayInfo;
    }

    int getAdPlayState() {
        return adPlayState;
    }

    void setAdPlayState(int adPlayState) {
        this.adPlayState = adPlayState;
    }

    public PlayError getPlayError() {
        return playError;
    }

    public void setPlayError(PlayError playError) {
        this.playError = playError;
    }

    /**
     * Clears playError along with the code and message. The code becomes 0 and the message an
     * empty string, not their first values of -1 and null, so a cleared state can be told apart
     * from one that was never set.
     */
    void clearError() {
        playError = null;
        errorCode = 0;
        errorMsg = "";
    }

    boolean isReady() {
        return ready;
    }
}
