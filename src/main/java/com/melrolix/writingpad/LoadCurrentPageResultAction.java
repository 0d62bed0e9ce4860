/*
 * Binds a pad and a String to an RxJava Action1. Each item is handed on uncast, together with that
 * String, to _lambda$loadCurrentPage$28, so the String stays the same for every call on one
 * instance.
 */
package com.melrolix.writingpad;

import rx.functions.Action1;

final class LoadCurrentPageResultAction implements Action1
{

	private final ObjTestWritingPad pad;
	private final String text;

	private LoadCurrentPageResultAction(final ObjTestWritingPad pad, final String text)
	{
		this.pad = pad;
		this.text = text;
	}

	private static Action1 create(final ObjTestWritingPad pad, final String text)
	{
		return new LoadCurrentPageResultAction( pad, text );
	}

	public static Action1 lambdaFactory$(final ObjTestWritingPad pad, final String text)
	{
		return new LoadCurrentPageResultAction(pad, text);
	}

	@Override
	public void call(final Object item)
	{
		pad._lambda$loadCurrentPage$28( text, item );
	}

}
