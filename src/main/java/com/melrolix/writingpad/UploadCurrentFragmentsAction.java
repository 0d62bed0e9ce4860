/*
 * Captures a pad, a boolean and a String, then calls _lambda$uploadCurrentFragments$55 with them
 * in that order for each Void item. The boolean and String are fixed per instance, so different
 * values need a new instance from lambdaFactory$.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class UploadCurrentFragmentsAction implements Action1
{

	private final ObjTestWritingPad pad;
	private final boolean flag;
	private final String text;

	private UploadCurrentFragmentsAction(final ObjTestWritingPad pad, final boolean flag, final String text)
	{
		this.pad = pad;
		this.flag = flag;
		this.text = text;
	}

	private static Action1 create(final ObjTestWritingPad pad, final boolean flag, final String text)
	{
		return new UploadCurrentFragmentsAction( pad, flag, text );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad, final boolean flag, final String text)
	{
		return new UploadCurrentFragmentsAction(pad, flag, text);
	}

	/**
	 * Only null survives the cast to Void, and any other object throws ClassCastException.
	 */
	@Override
	public void call(final Object item)
	{
		pad._lambda$uploadCurrentFragments$55( flag, text, (Void) item );
	}

}
