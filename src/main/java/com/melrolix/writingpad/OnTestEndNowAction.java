/*
 * Holds only a String, with no pad, and on each no-argument call runs the static
 * ObjTestWritingPad._lambda$onTestEndNow$1 with it, acting as an RxJava Action0.
 */
package com.melrolix.writingpad;

import rx.functions.Action0;

final class OnTestEndNowAction implements Action0
{

	private final String text;

	private OnTestEndNowAction(final String text)
	{
		this.text = text;
	}

	private static Action0 create(final String text)
	{
		return new OnTestEndNowAction( text );
	}

	public static Action0 lambdaFactory$(final String text)
	{
		return new OnTestEndNowAction(text);
	}

	@Override
	public void call()
	{
		ObjTestWritingPad._lambda$onTestEndNow$1( text );
	}

}
