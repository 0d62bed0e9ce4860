/*
 * Third List mapper in the loadNecessaryData group. It casts each item to a raw List, passes it to
 * the captured pad's _lambda$loadNecessaryData$21, and returns that method's result as the Func1
 * output.
 */
package com.melrolix.writingpad;

import java.util.List;

import rx.functions.Func1;

final class LoadNecessaryDataThirdListFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataThirdListFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataThirdListFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataThirdListFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$loadNecessaryData$21( (List) item );
	}

}
