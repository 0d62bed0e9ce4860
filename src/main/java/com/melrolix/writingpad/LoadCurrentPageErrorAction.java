/*
 * Casts each item given to this RxJava Action1 to Throwable and passes it to the captured pad's
 * _lambda$loadCurrentPage$29. A non-Throwable item throws ClassCastException instead.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class LoadCurrentPageErrorAction implements Action1
{

	private final ObjTestWritingPad pad;

	private LoadCurrentPageErrorAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageErrorAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageErrorAction(pad);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$loadCurrentPage$29( (Throwable) item );
	}

}
