/*
 * Hands each touch on its view to _lambda$initTopLevelControls$4 of the
 * OEdBoardInteractsViewPagerItem. It is one of the top, center and bottom touch listeners, and
 * each of them calls a different numbered method of that item.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.MotionEvent;
import android.view.View;

final class OEdBoardInteractsViewPagerItemTopTouchListener implements View.OnTouchListener
{
	private final OEdBoardInteractsViewPagerItem _item;

	private OEdBoardInteractsViewPagerItemTopTouchListener(
			OEdBoardInteractsViewPagerItem item)
	{
		this._item = item;
	}

	private static View.OnTouchListener getLambda(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemTopTouchListener(item);
	}

	public static View.OnTouchListener lambdaFactory$(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemTopTouchListener(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The item's result is returned as is, so that method alone decides whether the touch is
		// consumed.
		return _item._lambda$initTopLevelControls$4(v, event);
	}
}
