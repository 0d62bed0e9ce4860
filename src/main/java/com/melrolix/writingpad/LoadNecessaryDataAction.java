/*
 * Captures a pad and a boolean so that a later no-argument call, as an RxJava Action0, runs
 * _lambda$loadNecessaryData$22 with that boolean. The value is fixed at construction and cannot
 * change between calls.
 */
package com.melrolix.writingpad;

import rx.functions.Action0;

final class LoadNecessaryDataAction implements Action0
{

	private final ObjTestWritingPad pad;
	private final boolean flag;

	private LoadNecessaryDataAction(final ObjTestWritingPad pad, final boolean flag)
	{
		this.pad = pad;
		this.flag = flag;
	}

	private static Action0 create(final ObjTestWritingPad pad, final boolean flag)
	{
		return new LoadNecessaryDataAction( pad, flag );
	}

	public static Action0 lambdaFactory$(final ObjTestWritingPad pad, final boolean flag)
	{
		return new LoadNecessaryDataAction(pad, flag);
	}

	@Override
	public void call()
	{
		pad._lambda$loadNecessaryData$22( flag );
	}

}
