/*
 * Forwards each item, uncast, to the captured pad's _lambda$uploadCurrentFragments$53 and returns
 * its result as this RxJava Func1's output. The pad reference is stored as given, not copied.
 */
package com.melrolix.writingpad;

import rx.functions.Func1;

final class UploadCurrentFragmentsFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private UploadCurrentFragmentsFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new UploadCurrentFragmentsFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new UploadCurrentFragmentsFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$uploadCurrentFragments$53( item );
	}

}
