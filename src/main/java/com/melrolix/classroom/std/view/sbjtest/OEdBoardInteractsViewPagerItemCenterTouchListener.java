/*
 * Relays each touch on its view to _lambda$initTopLevelControls$7 of the stored
 * OEdBoardInteractsViewPagerItem and adds no logic of its own.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.MotionEvent;
import android.view.View;

final class OEdBoardInteractsViewPagerItemCenterTouchListener implements View.OnTouchListener
{
	private final OEdBoardInteractsViewPagerItem _item;

	private OEdBoardInteractsViewPagerItemCenterTouchListener(
			OEdBoardInteractsViewPagerItem item)
	{
		this._item = item;
	}

	private static View.OnTouchListener getLambda(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemCenterTouchListener(item);
	}

	/**
	 * Returns a new instance on every call; because the constructor is private, this method and
	 * getLambda are the only ways to get one.
	 */
	public static View.OnTouchListener lambdaFactory$(OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemCenterTouchListener(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return _item._lambda$initTopLevelControls$7(v, event);
	}
}
