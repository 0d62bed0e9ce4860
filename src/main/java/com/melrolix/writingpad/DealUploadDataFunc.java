/*
 * Wraps an ObjTestWritingPad as an RxJava Func1. Each incoming item is cast to a raw List, and
 * whatever the pad's _lambda$dealUploadData$51 produces for it is returned.
 */
package com.melrolix.writingpad;

import java.util.List;

import rx.functions.Func1;

final class DealUploadDataFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private DealUploadDataFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new DealUploadDataFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new DealUploadDataFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$dealUploadData$51( (List) item );
	}

}
