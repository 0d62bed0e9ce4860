/*
 * Holds the state of one class-file transfer: the file DTO, its action string, a start id, byte
 * counts and a derived percent progress. setLoadedSize recomputes progress and tells the manager's
 * observers about changes. The notify methods forward lifecycle events to the listener and then
 * set progress for that stage. cancel only raises a flag that other code reads through isCancel.
 */
package com.melrolix.classroom.std.utils.remote;

import com.melrolix.model.ClassFileDTO;

import java.io.Serializable;

public class RemoteJob implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 课件类型
	 */
	public static final int CLASS_FILE_MODE = 0;
	/**
	 * 互动微课类型
	 */
	public static final int WEIKE_ID = 1;

	/**
	 * 文件下载
	 */
	public static final String ACTION_DOWNLOAD = "download";
	public static final String ACTION_UPLOAD = "upload";

	/**
	 * 课件信息dto
	 */
	private ClassFileDTO classFile;

	private String mAction;

	/**
	 * 当前远程访问进度百分比信息
	 */
	private int mProgress;

	/**
	 * 文件总量大小
	 */
	private long mTotalSize;

	/**
	 * 当前多少
	 */
	private long mLoadedSize;
	
	/**
	 * 区分同一种操作
	 */
	private int mStartId;

	private RemoteJobListener mListener;

	private RemoteManager mManager;

	private boolean isCancel;

	public void cancel() {
		isCancel = true;
	}

	public boolean isCancel() {
		return isCancel;
	}

	private Runnable getTask() {

		return null;
	}

	public void start() {
		Runnable task = getTask();
		if (task != null) {
			task.run();
		}
	}
	
	/**
	 * classFile must be non-null, since the action is copied from it here; later setClassFile
	 * calls do not update the action.
	 */
	public RemoteJob(int startId, ClassFileDTO classFile) {
		mStartId = startId;
		this.classFile = classFile;
		mAction = classFile.getAction();
	}

	public ClassFileDTO getClassFile() {
		return classFile;
	}

	public void setClassFile(ClassFileDTO classFile) {
		this.classFile = classFile;
	}

	public int getProgress() {
		return mProgress;
	}

	public void setProgress(int progress) {
		mProgress = progress;
	}

	public long getTotalSize() {
		return mTotalSize;
	}

	public void setTotalSize(long totalSize) {
		mTotalSize = totalSize;
	}

	public long getLoadedSize() {
		return mLoadedSize;
	}

	public void setLoadedSize(long loadedSize) {
		this.mLoadedSize = loadedSize;
		int oProgress = this.mProgress;
		if (this.mTotalSize > 0) {
			// Progress is the integer percent of loaded over total, computed in long: 512 of 2048
			// bytes gives 51200 / 2048 = 25. While the total is still 0 the old progress is kept,
			// so set the total first.
			this.mProgress = (int) ((this.mLoadedSize * 100) / (this.mTotalSize));
		}
		// Observers hear only about whole-percent changes, and only when a manager has been set on
		// the job.
		if (this.mProgress != oProgress && this.mManager != null) {
			this.mManager.notifyObservers();
		}
	}

	public int getStartId() {
		return mStartId;
	}

	public void setStartId(int startId) {
		this.mStartId = startId;
	}

	public String getAction() {
		return mAction;
	}

	public void setAction(String action) {
		this.mAction = action;
	}

	public RemoteJobListener getListener() {
		return mListener;
	}

	public void setListener(RemoteJobListener listener) {
		this.mListener = listener;
	}

	public void notifyLoadStarted() {
		if (mListener != null) {
			mListener.remoteTaskStarted(this);
		}

		// Reset after the callback, so the listener still sees the previous progress.
		// notifyLoadEnded and notifyCanceled follow the same order with 100 and 0, and notifyErro
		// leaves progress untouched.
		this.mProgress = 0;
	}

	public void notifyLoadEnded() {
		if (mListener != null) {
			mListener.remoteTaskEnded(this);
		}

		this.mProgress = 100;
	}
	
	public void notifyCanceled() {
		if(mListener != null) {
			mListener.remoteTaskCanceled(this);
		}
		
		this.mProgress = 0;
	}
	
	public void notifyErro() {
		if(mListener != null) {
			mListener.remoteTaskErro(this);
		}
	}

}
