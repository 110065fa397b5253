/*
 * Holds the settings for one playback request: identifiers, stream and live IDs, and flags such as
 * HLS use. An integer mode selects the kind of playback, and the isVod, isLive and isActionLive
 * checks derive from it. cateMode adds a sub-category that only isActionChildLive reads. The model
 * itself enforces nothing: its fields default to null, 0 or false until set.
 */
package com.letv.controller.model;

public class PlayProxyModel {
	private String uuid;
	private String vuid;
	private String userkey;
	/**
	 * The kind-of-playback code: 4100, 4101 or 4102 make one of the three mode checks true, and
	 * with the default 0 all three are false.
	 */
	private int mode;
	private String liveId;
	private String streamId;
	private boolean useHls;
	private boolean letv;
	private String actionId;
	/**
	 * Read only by isActionChildLive.
	 */
	private int cateMode;

	private String checkCode;
	private String playName;

	private String businessline;
	private String customerid;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getVuid() {
		return vuid;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

	public String getUserkey() {
		return userkey;
	}

	public void setUserkey(String userkey) {
		this.userkey = userkey;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getStreamId() {
		return streamId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	public boolean isUseHls() {
		return useHls;
	}

	public void setUseHls(boolean useHls) {
		this.useHls = useHls;
	}

	public boolean isLetv() {
		return letv;
	}

	public void setLetv(boolean letv) {
		this.letv = letv;
	}

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public int getCateMode() {
		return cateMode;
	}

	public void setCateMode(int cateMode) {
		this.cateMode = cateMode;
	}

	public boolean isActionLive() {
		// Each mode check compares with a different constant, so at most one of them is true.
		return mode == 4102;
	}

	public boolean isLive() {
		return mode == 4101;
	}

	public boolean isActionChildLive() {
		// Both parts must hold: for example, mode 4102 with cateMode 4101 gives true, while mode
		// 4101 with cateMode 4101 gives false, because only isLive matches that mode.
		return isActionLive() && cateMode == 4101;
	}

	public boolean isVod() {
		return mode == 4100;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getPlayName() {
		return playName;
	}

	public void setPlayName(String playName) {
		this.playName = playName;
	}

	public void setBusinessline(String businessline) {
		this.businessline = businessline;
	}

	public String getBusinessline() {
		return businessline;
	}

	public void setCustomerid(String customerid) {
		this.customerid = customerid;
	}

	public String getCustomerid() {
		return customerid;
	}

}
