/*
 * Keeps queued and completed jobs in two in-memory lists owned by this provider, which is linked
 * back to its manager.
 */
package com.melrolix.classroom.std.utils.remote;

import android.content.Context;

import com.melrolix.model.ClassFileDTO;

import java.util.ArrayList;

public class RemoteProviderImpl implements RemoteProvider {
	
	private ArrayList<RemoteJob> mQueuedJobs;
	private ArrayList<RemoteJob> mCompletedJobs;
	private RemoteManager mManager;
	
	public RemoteProviderImpl(Context context, RemoteManager remoteManager) {
		mManager = remoteManager;
		mQueuedJobs = new ArrayList<RemoteJob>();
		mCompletedJobs = new ArrayList<RemoteJob>();
		
		loadOldDownloads();
	}

	@Override
	public void loadOldDownloads() {
	}
	
	private void resertData() {
		
	}

	@Override
	public ArrayList<RemoteJob> getAllRemotes() {
		// A fresh list is built on each call, with completed jobs first and then queued ones, so
		// callers may change it without touching the provider's lists.
		ArrayList<RemoteJob> mAllJobs = new ArrayList<RemoteJob>();
		mAllJobs.addAll(mCompletedJobs);
		mAllJobs.addAll(mQueuedJobs);
		return mAllJobs;
	}
	
	@Override
	public ArrayList<RemoteJob> getCompletedRemotes() {
		//TODO 没有去重复
		return mCompletedJobs;
	}
	
	@Override
	public ArrayList<RemoteJob> getQueuedRemotes() {
		// Unlike getAllRemotes, this returns the live list, as getCompletedRemotes does, so
		// changes made by callers alter the provider's state.
		return mQueuedJobs;
	}

	@Override
	public void loadCompleted(RemoteJob job) {
	}
	
	@Override
	public void loadErro(RemoteJob job) {
	}
	
	@Override
	public boolean queueRemote(RemoteJob job) {
		return false;
	}

	@Override
	public void removeRemote(RemoteJob job) {
	}

	@Override
	public void removeRemotes(RemoteJob... job) {
	}

	@Override
	public boolean dtoAvailable(ClassFileDTO classFileDTO) {
		// True only for a DTO whose model id is 0; a null DTO throws NullPointerException here.
		return classFileDTO.getModelId() == 0;
	}
}
