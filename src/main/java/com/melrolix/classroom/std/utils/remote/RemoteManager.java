/*
 * Contract for the manager that owns a provider of remote jobs. It exposes the job lists, deletes
 * jobs and passes status changes on to registered observers; RemoteJob calls notifyObservers when
 * its percent progress changes.
 */
package com.melrolix.classroom.std.utils.remote;

import com.melrolix.model.ClassFileDTO;

import java.util.ArrayList;

public interface RemoteManager {
	void remoteLoad(ClassFileDTO classFileDTO);
	
	RemoteProvider getRemoteProvider();
	
	void deleteRemote(RemoteJob remoteJob);
	
	ArrayList<RemoteJob> getAllRemotes();
	
	ArrayList<RemoteJob> getCompletedRemotes();
	
	ArrayList<RemoteJob> getQueuedRemotes();
	
	void notifyObservers();
	
	void registerRemoteObserver(RemotoObserver observer);
	
	void deregisterRemoteObserver(RemotoObserver observer);
}
