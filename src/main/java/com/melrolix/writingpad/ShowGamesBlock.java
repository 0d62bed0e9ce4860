/*
 * Adapts the pad to an underscore Block, a per-item callback with no result. Each item is cast to
 * TestWritingPadGame and passed to _lambda$showGames$13.
 */
package com.melrolix.writingpad;

import com.github.underscore.Block;

final class ShowGamesBlock implements Block
{

	private final ObjTestWritingPad pad;

	private ShowGamesBlock(final ObjTestWritingPad pad)
	{
		this.pad = pad;
	}

	private static Block create(final ObjTestWritingPad pad)
	{
		return new ShowGamesBlock( pad );
	}

	public static Block lambdaFactory$(final ObjTestWritingPad pad)
	{
		return new ShowGamesBlock(pad);
	}

	@Override
	public void apply(final Object item)
	{
		pad._lambda$showGames$13( (TestWritingPadGame) item );
	}

}
