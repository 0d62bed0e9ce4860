/*
 * Adapts OEdGestureImageView's state-change callback to the owning OEdBoardInteractsViewPagerItem
 * by handing each new gesture State from the gestures library to _lambda$initTopLevelControls$5.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.alexvasilkov.gestures.State;
import com.melrolix.commons.widget.OEdGestureImageView;

final class OEdBoardInteractsViewPagerItemImageStateListener implements OEdGestureImageView.ImageStateChangeListener
{
	private final OEdBoardInteractsViewPagerItem _item;

	private OEdBoardInteractsViewPagerItemImageStateListener(
			OEdBoardInteractsViewPagerItem item)
	{
		this._item = item;
	}

	private static OEdGestureImageView.ImageStateChangeListener getLambda(
			OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemImageStateListener(item);
	}

	public static OEdGestureImageView.ImageStateChangeListener lambdaFactory$(
			OEdBoardInteractsViewPagerItem item)
	{
		return new OEdBoardInteractsViewPagerItemImageStateListener(item);
	}

	/**
	 * The boolean comes back unchanged from the item's method; OEdGestureImageView decides what
	 * that value means, not this listener.
	 */
	@Override
	public boolean onStateChange(State state)
	{
		return _item._lambda$initTopLevelControls$5(state);
	}
}
