/*
 * Turns a Void-typed item into a call on the captured pad's
 * _lambda$doTemporaryStorageUploadData$30, for use as an RxJava Action1.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class DoTemporaryStorageUploadAction implements Action1
{

	private final ObjTestWritingPad pad;

	private DoTemporaryStorageUploadAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new DoTemporaryStorageUploadAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new DoTemporaryStorageUploadAction(pad);
	}

	/**
	 * The cast to Void accepts only null, and any non-null item throws ClassCastException.
	 */
	@Override
	public void call(final Object item)
	{
		pad._lambda$doTemporaryStorageUploadData$30( (Void) item );
	}

}
