/*
 * Casts each item to a raw List and returns the pad's _lambda$loadNecessaryData$16 result for it.
 * Because the List is raw, only the item's List type is checked here, not the types of its
 * elements.
 */
package com.melrolix.writingpad;

import java.util.List;

import rx.functions.Func1;

final class LoadNecessaryDataListFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataListFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataListFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataListFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$loadNecessaryData$16( (List) item );
	}

}
