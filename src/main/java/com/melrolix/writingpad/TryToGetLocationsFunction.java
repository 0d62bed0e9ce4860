/*
 * Captures a float into an underscore Function1. Each item is cast to String, and the function
 * returns the static ObjTestWritingPad._lambda$tryToGetLocationsByPaperInfo$11 result for that
 * float and String.
 */
package com.melrolix.writingpad;

import com.github.underscore.Function1;

final class TryToGetLocationsFunction implements Function1
{

	private final float value;

	private TryToGetLocationsFunction(final float value)
	{
		this.value = value;
	}

	private static Function1 create(final float value)
	{
		return new TryToGetLocationsFunction( value );
	}

	public static Function1 lambdaFactory$(final float value)
	{
		return new TryToGetLocationsFunction(value);
	}

	@Override
	public Object apply(final Object item)
	{
		return ObjTestWritingPad._lambda$tryToGetLocationsByPaperInfo$11( value, (String) item );
	}

}
