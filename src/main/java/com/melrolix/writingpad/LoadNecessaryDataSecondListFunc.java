/*
 * Has the same shape as LoadNecessaryDataListFunc but is bound to _lambda$loadNecessaryData$18.
 * Each item is cast to a raw List and passed to the captured pad, and the pad's return value
 * becomes the Func1 result.
 */
package com.melrolix.writingpad;

import java.util.List;

import rx.functions.Func1;

final class LoadNecessaryDataSecondListFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataSecondListFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataSecondListFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataSecondListFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$loadNecessaryData$18( (List) item );
	}

}
