/*
 * Passes each item uncast to the captured pad's _lambda$onTestEndNow$0 and returns that value.
 * This lets the RxJava Func1 accept any item type without a cast of its own.
 */
package com.melrolix.writingpad;

import rx.functions.Func1;

final class OnTestEndNowFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private OnTestEndNowFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new OnTestEndNowFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new OnTestEndNowFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$onTestEndNow$0( item );
	}

}
