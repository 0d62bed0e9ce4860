/*
 * Serves as an RxJava Func1 over the captured pad. Each item is cast to TestSessionDetailsDTO, and
 * the value returned by _lambda$loadNecessaryData$15 for it is passed back unchanged.
 */
package com.melrolix.writingpad;

import com.melrolix.model.TestSessionDetailsDTO;

import rx.functions.Func1;

final class LoadNecessaryDataFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$loadNecessaryData$15( (TestSessionDetailsDTO) item );
	}

}
