/*
 * Casts each item given to this RxJava Action1 to Throwable and forwards it to the captured pad's
 * _lambda$doTemporaryStorageUploadData$31. DoTemporaryStorageUploadAction handles the Void items
 * under the same name.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class DoTemporaryStorageUploadErrorAction implements Action1
{

	private final ObjTestWritingPad pad;

	private DoTemporaryStorageUploadErrorAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new DoTemporaryStorageUploadErrorAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new DoTemporaryStorageUploadErrorAction(pad);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$doTemporaryStorageUploadData$31( (Throwable) item );
	}

}
