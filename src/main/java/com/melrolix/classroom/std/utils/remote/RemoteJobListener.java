/*
 * Callbacks that RemoteJob's notify methods call with the job itself, before the job adjusts its
 * progress.
 */
package com.melrolix.classroom.std.utils.remote;

public interface RemoteJobListener {
	public void remoteTaskStarted(RemoteJob remoteJob);

	public void remoteTaskEnded(RemoteJob remoteJob);
	
	public void remoteTaskErro(RemoteJob remoteJob);
	
	public void remoteTaskCanceled(RemoteJob remoteJob);
}
