/*
 * Casts each item given to this RxJava Action1 to TestSessionDTO and hands it to the captured
 * pad's _lambda$onTestEndNow$2. Items of any other type throw ClassCastException before the pad is
 * reached.
 */
package com.melrolix.writingpad;

import com.melrolix.model.TestSessionDTO;

import rx.functions.Action1;

final class OnTestEndNowSessionAction implements Action1
{

	private final ObjTestWritingPad pad;

	private OnTestEndNowSessionAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action1 create(final ObjTestWritingPad pad)
	{
		return new OnTestEndNowSessionAction( pad );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new OnTestEndNowSessionAction(pad);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$onTestEndNow$2( (TestSessionDTO) item );
	}

}
