/*
 * Maps each item through the captured pad. The item is cast to TestWritingPadPaperDTO, and
 * whatever _lambda$loadCurrentPage$27 returns becomes the Func1 result, so that method decides
 * what the caller receives.
 */
package com.melrolix.writingpad;

import com.melrolix.writingpad.model.TestWritingPadPaperDTO;

import rx.functions.Func1;

final class LoadCurrentPageFunc implements Func1
{

	private final ObjTestWritingPad pad;

	private LoadCurrentPageFunc(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Func1 create(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageFunc( pad );
	}

	public static Func1 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageFunc(pad);
	}

	@Override
	public Object call(final Object item)
	{
		return pad._lambda$loadCurrentPage$27( (TestWritingPadPaperDTO) item );
	}

}
