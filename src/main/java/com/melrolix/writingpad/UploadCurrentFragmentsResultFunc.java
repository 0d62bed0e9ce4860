/*
 * Casts each item to Void, so only null is accepted, and returns what the captured pad's
 * _lambda$uploadCurrentFragments$54 gives for it. Any non-null item throws ClassCastException.
 */
package com.melrolix.writingpad;

import rx.functions.Func1;

final class UploadCurrentFragmentsResultFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private UploadCurrentFragmentsResultFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new UploadCurrentFragmentsResultFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new UploadCurrentFragmentsResultFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$uploadCurrentFragments$54( (Void) item );
	}

}
