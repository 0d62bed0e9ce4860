/*
 * Delegates job bookkeeping to a RemoteProviderImpl it creates for itself and adds deletion of
 * downloaded files. It keeps a plain list of observers that notifyObservers calls in registration
 * order.
 */
package com.melrolix.classroom.std.utils.remote;

import android.content.Context;

import com.melrolix.model.ClassFileDTO;

import java.io.File;
import java.util.ArrayList;

public class RemoteManagerImpl implements RemoteManager {
	
	private Context mContext;
	private RemoteProvider mProvider;
	private ArrayList<RemotoObserver> mObservers;
	
	public RemoteManagerImpl(Context context) {
		mContext = context;
		mObservers = new ArrayList<RemotoObserver>();
		// The provider gets this manager as its back reference, and it is created last so the
		// observer list already exists.
		mProvider = new RemoteProviderImpl(context, this);
	}

	@Override
	public void remoteLoad(ClassFileDTO classFileDTO) {
	}
	
	@Override
	public ArrayList<RemoteJob> getAllRemotes() {
		return mProvider.getAllRemotes();
	}
	
	@Override
	public ArrayList<RemoteJob> getCompletedRemotes() {		
		return mProvider.getCompletedRemotes();
	}
	
	@Override
	public ArrayList<RemoteJob> getQueuedRemotes() {
		return mProvider.getQueuedRemotes();	
	}
	
	@Override
	public RemoteProvider getRemoteProvider() {
		return mProvider;
	}

	@Override
	public void deleteRemote(RemoteJob remoteJob) {
		mProvider.removeRemote(remoteJob);
		removeJobFromDisk(remoteJob);
	}
	
	private void removeJobFromDisk(RemoteJob job){
		// Only download jobs have their file removed, at savePath/saveName from the job's DTO.
		// Upload jobs leave the local file in place, and a missing file is skipped.
		if(RemoteJob.ACTION_DOWNLOAD.equals(job.getAction())) {
			ClassFileDTO classFileDTO = job.getClassFile();
			String fileName = classFileDTO.getSaveName();
			String savePath = classFileDTO.getSavePath();
			File file = new File(savePath, fileName);
			if(file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	public void registerRemoteObserver(RemotoObserver observer) {	
		// The list is not deduplicated, so an observer registered twice is notified twice and
		// needs two deregister calls.
		mObservers.add(observer);
	}

	@Override
	public void deregisterRemoteObserver(RemotoObserver observer) {
		mObservers.remove(observer);
	}

	@Override
	public void notifyObservers() {
		// Observers must not register or deregister from inside onRemoteStatusChanged, since
		// changing the list during this loop throws ConcurrentModificationException.
		for(RemotoObserver observer : mObservers) {
			observer.onRemoteStatusChanged(this);
		}
	}
}
