/*
 * Binds a fixed int into an underscore Predicate, like CheckIfNeedSaveDataPredicate. Each item is
 * cast to TestWritingPadPaperDTO and passed with the int to the static
 * ObjTestWritingPad._lambda$getPaperIds$36, whose result is returned.
 */
package com.melrolix.writingpad;

import com.github.underscore.Predicate;
import com.melrolix.writingpad.model.TestWritingPadPaperDTO;

final class GetPaperIdsPredicate implements Predicate
{

	private final int number;

	private GetPaperIdsPredicate(final int number)
	{
		this.number = number;
	}

	private static Predicate create(final int number)
	{
		return new GetPaperIdsPredicate( number );
	}

	public static Predicate lambdaFactory$(final int number)
	{
		return new GetPaperIdsPredicate(number);
	}

	@Override
	public Object apply(final Object item)
	{
		return ObjTestWritingPad._lambda$getPaperIds$36( number, (TestWritingPadPaperDTO) item );
	}

}
