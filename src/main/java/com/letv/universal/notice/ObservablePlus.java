/*
 * Wraps java.util.Observable so that one call sends a notification. notifyObserverPlus sets the
 * changed flag before notifying, because Observable delivers nothing while that flag is clear.
 * notifyObserverState puts an int into a Bundle under the key "state", and UI observers join the
 * same observer list.
 */
package com.letv.universal.notice;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

public class ObservablePlus  extends Observable{
	private static final String TAG = "ObservablePlus";
	
	public ObservablePlus() {
		super();
	}

	public void setChangeFlag() {
		setChanged();
		
	}

	public void notifyObserverPlus(Object data) {
		long time = System.currentTimeMillis();
		setChangeFlag();
		notifyObservers(data);
	}
	
	public void notifyObserverState(int state) {
		Bundle args = new Bundle();
		args.putInt("state", state);
		notifyObserverPlus(args);
	}

	public void notifyObserverPlus() {
		notifyObserverPlus(null);
	}
	
	
	public void addObserver(Observer obs) {
		super.addObserver(obs);
	}

	public void addUIObserver(UIObserver obs) {
		addObserver(obs);
	}



	public synchronized void deleteUIObserver(UIObserver obs) {
		if (obs instanceof UIObserver)
			deleteObserver((Observer) obs);
	}
	

}
