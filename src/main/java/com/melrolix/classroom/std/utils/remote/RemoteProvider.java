/*
 * Contract for the store behind a RemoteManager. It holds queued and completed RemoteJob lists,
 * accepts new jobs through queueRemote, and records completion, errors and removals. It also
 * answers dtoAvailable for a class-file DTO.
 */
package com.melrolix.classroom.std.utils.remote;

import com.melrolix.model.ClassFileDTO;

import java.util.ArrayList;

public interface RemoteProvider {
	public void loadOldDownloads();
	
	public ArrayList<RemoteJob> getAllRemotes();
	
	public boolean queueRemote(RemoteJob remote);
	
	public void loadCompleted(RemoteJob remote);
	
	public void loadErro(RemoteJob remote);
	
	public void removeRemote(RemoteJob job);
	
	public void removeRemotes(RemoteJob ...remote);
	
	public ArrayList<RemoteJob> getQueuedRemotes();
	
	public ArrayList<RemoteJob> getCompletedRemotes();
	
	public boolean dtoAvailable(ClassFileDTO classFileDTO);
}
