/*
 * Keeps the UIObserver instances in their own list next to the base observer list, so
 * countUIObservers and deleteUIObservers act on those alone. Any other Observer type goes only
 * into the base list.
 */
package com.letv.universal.notice;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class PlayObservable extends ObservablePlus {

	List<UIObserver> uiObservers = new ArrayList<>();

	@Override
	public void addObserver(Observer obs) {
		if (obs == null) {
			throw new NullPointerException("observer == null");
		} else {
			if (obs instanceof UIObserver) {
				synchronized (this) {
					// The contains check keeps this list free of duplicates, and the base
					// Observable also ignores an observer it already holds.
					if (!uiObservers.contains(obs)) {
						uiObservers.add((UIObserver) obs);
					}
				}
			}
			super.addObserver(obs);
		}
	}

	public int countUIObservers() {
		return uiObservers.size();
	}


	public void deleteUIObservers() {
		for (int i = 0; i < uiObservers.size(); i++) {
			deleteObserver(uiObservers.get(i));
		}
		uiObservers.clear();
	}
}
