/*
 * Passes each click on its view, together with that view, to _lambda$initTopLevelControls$8 of the
 * stored OEdBoardInteractsViewPagerItem.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

final class OEdBoardInteractsViewPagerItemControlClickListener implements View.OnClickListener
{
	/**
	 * Set once by the private constructor; if it is null, a click throws NullPointerException in
	 * onClick.
	 */
	private final OEdBoardInteractsViewPagerItem _item;

	private OEdBoardInteractsViewPagerItemControlClickListener(
			OEdBoardInteractsViewPagerItem item)
	{
		this._item = item;
	}

	private static View.OnClickListener getLambda(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemControlClickListener(item);
	}

	public static View.OnClickListener lambdaFactory$(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemControlClickListener(item);
	}

	@Override
	public void onClick(View v)
	{
		_item._lambda$initTopLevelControls$8(v);
	}
}
