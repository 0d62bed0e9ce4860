/*
 * Wraps the pad as an RxJava Func1 that forwards each item, uncast, to
 * _lambda$temporaryStorageUploadData$35 and returns its result. Unlike
 * TemporaryStorageUploadDataFunc, it carries no set.
 */
package com.melrolix.writingpad;

import rx.functions.Func1;

final class TemporaryStorageUploadFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private TemporaryStorageUploadFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new TemporaryStorageUploadFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new TemporaryStorageUploadFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$temporaryStorageUploadData$35( item );
	}

}
