/*
 * Hands each item, without any cast, to the captured pad's _lambda$loadNecessaryData$23. This
 * RxJava Action1 therefore accepts any type and leaves all checking to that method.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class LoadNecessaryDataResultAction implements Action1
{

	private final ObjTestWritingPad pad;

	private LoadNecessaryDataResultAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataResultAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadNecessaryDataResultAction(pad);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$loadNecessaryData$23( item );
	}

}
