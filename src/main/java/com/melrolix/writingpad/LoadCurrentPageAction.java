/*
 * Packages a no-argument callback as an RxJava Action0 that runs _lambda$loadCurrentPage$26 on the
 * captured pad each time it is invoked. It is one of four adapters here that share the
 * loadCurrentPage name.
 */
package com.melrolix.writingpad;

import rx.functions.Action0;

final class LoadCurrentPageAction implements Action0
{

	private final ObjTestWritingPad pad;

	private LoadCurrentPageAction(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Action0 create(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageAction( pad );
	}

	public static Action0 lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new LoadCurrentPageAction(pad);
	}

	@Override
	public void call()
	{
		pad._lambda$loadCurrentPage$26();
	}

}
