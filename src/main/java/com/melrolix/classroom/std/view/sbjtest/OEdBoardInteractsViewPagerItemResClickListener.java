/*
 * Ties one BoardContentResItemDTO to a click, so that clicking the view passes that resource and
 * the clicked view to the item's _lambda$refreshResItemContent$3.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.view.View;

import com.melrolix.model.BoardContentResItemDTO;

final class OEdBoardInteractsViewPagerItemResClickListener implements View.OnClickListener
{
	private final OEdBoardInteractsViewPagerItem _item;
	/**
	 * Captured at construction, so each listener keeps acting for the resource it was made with; a
	 * different resource needs a new listener from lambdaFactory$.
	 */
	private final BoardContentResItemDTO _bRes;

	private OEdBoardInteractsViewPagerItemResClickListener(
			OEdBoardInteractsViewPagerItem item, BoardContentResItemDTO bRes)
	{
		this._item = item;
		this._bRes = bRes;
	}

	private static View.OnClickListener getLambda(
			OEdBoardInteractsViewPagerItem item, BoardContentResItemDTO bRes)
	{
		return new OEdBoardInteractsViewPagerItemResClickListener(item, bRes);
	}

	public static View.OnClickListener lambdaFactory$(
			OEdBoardInteractsViewPagerItem item, BoardContentResItemDTO bRes)
	{
		return new OEdBoardInteractsViewPagerItemResClickListener(item, bRes);
	}

	@Override
	public void onClick(View v)
	{
		_item._lambda$refreshResItemContent$3(_bRes, v);
	}
}
