/*
 * Turns a fixed int into an underscore Predicate. Each item tested is cast to
 * TestWritingPadPaperDTO and passed, with that int, to the static
 * ObjTestWritingPad._lambda$checkIfNeedSaveData$25, whose result is returned.
 */
package com.melrolix.writingpad;

import com.github.underscore.Predicate;
import com.melrolix.writingpad.model.TestWritingPadPaperDTO;

final class CheckIfNeedSaveDataPredicate implements Predicate
{

	private final int number;

	private CheckIfNeedSaveDataPredicate(final int number)
	{
		this.number = number;
	}

	private static Predicate create(final int number)
	{
		return new CheckIfNeedSaveDataPredicate( number );
	}

	public static Predicate lambdaFactory$(final int number)
	{
		return new CheckIfNeedSaveDataPredicate(number);
	}

	/**
	 * An item of another type fails the cast with ClassCastException before the static check runs.
	 */
	@Override
	public Object apply(final Object item)
	{
		return ObjTestWritingPad._lambda$checkIfNeedSaveData$25( number, (TestWritingPadPaperDTO) item );
	}

}
