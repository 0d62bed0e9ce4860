/*
 * Forwards each touch on the view it is set on to the OEdBoardInteractsViewPagerItem it was built
 * with, so that item's _lambda$initTopLevelControls$6 decides how the event is handled.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.MotionEvent;
import android.view.View;

final class OEdBoardInteractsViewPagerItemBottomTouchListener implements View.OnTouchListener
{
	private final OEdBoardInteractsViewPagerItem _item;

	private OEdBoardInteractsViewPagerItemBottomTouchListener(
			OEdBoardInteractsViewPagerItem item)
	{
		this._item = item;
	}

	private static View.OnTouchListener getLambda(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemBottomTouchListener(item);
	}

	public static View.OnTouchListener lambdaFactory$(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemBottomTouchListener(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The boolean goes straight back to Android, where true marks the touch as consumed and
		// false lets it pass on.
		return _item._lambda$initTopLevelControls$6(v, event);
	}
}
