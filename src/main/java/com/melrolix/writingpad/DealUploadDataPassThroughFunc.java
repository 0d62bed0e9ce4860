/*
 * Exposes one shared, stateless Func1 that hands each item, uncast, to the static
 * ObjTestWritingPad._lambda$dealUploadData$52 and returns its result.
 */
package com.melrolix.writingpad;

import rx.functions.Func1;

final class DealUploadDataPassThroughFunc implements Func1
{

	private static final DealUploadDataPassThroughFunc instance = new DealUploadDataPassThroughFunc();

	private DealUploadDataPassThroughFunc()
	{
	}

	/**
	 * Returns the same instance on every call because nothing is captured.
	 */
	public static Func1 lambdaFactory$()
	{
		return instance;
	}

	@Override
	public Object call(final Object item)
	{
		return ObjTestWritingPad._lambda$dealUploadData$52( item );
	}

}
