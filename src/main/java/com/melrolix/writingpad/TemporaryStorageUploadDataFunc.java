/*
 * Binds a pad and a HashSet into an RxJava Func1. Every item is passed uncast, with that same set
 * reference, to _lambda$temporaryStorageUploadData$34, so any change the method makes to the set
 * is seen by later calls and by other holders of it.
 */
package com.melrolix.writingpad;

import java.util.HashSet;

import rx.functions.Func1;

final class TemporaryStorageUploadDataFunc implements Func1
{

	private final ObjTestWritingPad pad;
	private final HashSet set;

	private TemporaryStorageUploadDataFunc(final ObjTestWritingPad pad, final HashSet set)
	{
		this.pad = pad;
		this.set = set;
	}

	private static Func1 create(final ObjTestWritingPad pad, final HashSet set)
	{
		return new TemporaryStorageUploadDataFunc( pad, set );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad, final HashSet set)
	{
		return new TemporaryStorageUploadDataFunc(pad, set);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$temporaryStorageUploadData$34( set, item );
	}

}
