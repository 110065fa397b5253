/*
 * Sends player-related requests (tip-off reports, line-people queries, feedback posts) through the
 * JS proxy held by a shared play context. setPlayContext must run first; until then every request
 * method returns without doing anything. feedBack merges the caller's JSON with context-derived
 * defaults before posting.
 */
package com.letv.controller.imp;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.dispatcher.feedback.LeFeedBack;
import com.lecloud.js.action.LeActionRequestHelper;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;
import com.lecloud.leutils.LeLog;
import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.IPlayerRequestController;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRequestControllerImp implements IPlayerRequestController {
	/**
	 * Null until setPlayContext runs; each request method checks it and silently skips the call
	 * when it is null.
	 */
	private PlayContext playContext;

	@Override
	public void tipOff(String information, BaseCallback<LinePeople> callback) {
		if (playContext != null) {
			// The context's JS proxy carries the request, and the result arrives only through the
			// callback.
			LeActionRequestHelper.requestInformMessage(
					playContext.getJsProxy(), information, callback);
		}
	}

	@Override
	public void getLinePeople(String action_id, BaseCallback<LinePeople> callback) {
		if (playContext != null) {
			LeActionRequestHelper.requestLinePeople(playContext.getJsProxy(),
					action_id, callback);
		}
	}

	@Override
	public void requestActionConfig(String action_id,
			BaseCallback<ActionLiveConfig> callback) {
		if (playContext != null) {
		}
	}

	@Override
	public void feedBack(JSONObject json) {
		if (playContext != null) {
			// Default fields go in first, so the caller's fields can override them below.
			JSONObject up_json = new JSONObject();
			try {
				up_json.put("mtype", playContext.getMeizi());
				up_json.put("type", 0);
				// Attaches the current LeLog content, read with the limit passed here.
				up_json.put("logcontent", LeLog
						.getCurrentLog(819200));
				// The error event code is added only when the context has recorded a play error.
				if(playContext.getPlayError()!=null){
					up_json.put("ec", playContext.getPlayError().getEvent());
				}
				if (up_json != null) {
					// Caller keys are copied last with optString, so a caller "type" of 5 replaces
					// the default 0 and is stored as the string "5".
					Iterator<?> iterator = json.keys();
					while (iterator.hasNext()) {
						String key_temp = iterator.next().toString();
						up_json.put(key_temp, json.optString(key_temp));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The post happens even after a JSONException, so a partly built object can be sent.
			LeFeedBack.post(playContext.getJsProxy(),
					up_json);
		}

	}

	public void setPlayContext(PlayContext playContext) {
		this.playContext = playContext;
	}

}
