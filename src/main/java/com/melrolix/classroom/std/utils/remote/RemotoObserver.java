/*
 * Single callback that RemoteManagerImpl.notifyObservers calls on each registered observer,
 * passing the manager itself.
 */
package com.melrolix.classroom.std.utils.remote;

public interface RemotoObserver {
	void onRemoteStatusChanged(RemoteManager manager);
}
