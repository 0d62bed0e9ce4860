/*
 * Routes a Throwable arriving at this RxJava Action1 to the captured pad's
 * _lambda$loadNecessaryData$24. The cast rejects any other item type with ClassCastException,
 * while null passes through unchanged.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class LoadNecessaryDataErrorAction implements Action1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataErrorAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataErrorAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataErrorAction(pad);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$loadNecessaryData$24( (Throwable) item );
	}

}
