/*
 * Wraps one playback controller and one request controller behind a single player-controller
 * interface. setPlayer passes the player down to the playback controller, and setPlayContext
 * passes the context down to the request controller. The getters return those same two instances,
 * so both setters should run before callers use them.
 */
package com.letv.controller.imp;

import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.controller.interfacev1.IPlayerRequestController;
import com.letv.controller.interfacev1.IPlayerWorkerController;
import com.letv.controller.interfacev1.ISplayerController;
import com.letv.universal.iplay.ISplayer;

public class LetvPlayerControllerImp implements ILetvPlayerController {
	private IPlayerWorkerController playerWorkerController;
	/**
	 * Both controllers are created here, so the getters never return null; before the setters run,
	 * the guarded calls on them simply do nothing.
	 */
	private SplayerControllerImp splayerController = new SplayerControllerImp();
	private PlayerRequestControllerImp requestController = new PlayerRequestControllerImp();

	@Override
	public void setPlayer(ISplayer player) {
		splayerController.setPlayer(player);

	}

	@Override
	public void setPlayContext(PlayContext context) {
		requestController.setPlayContext(context);
	}

	@Override
	public IPlayerRequestController getRequestController() {
		return requestController;
	}

	@Override
	public ISplayerController getIsPlayerController() {
		return splayerController;
	}

}
