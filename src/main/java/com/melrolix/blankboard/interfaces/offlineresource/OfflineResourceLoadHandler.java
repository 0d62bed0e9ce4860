/*
 * Contract for a step that shows an offline-resource popup offset from an anchor view.
 */
package com.melrolix.blankboard.interfaces.offlineresource;

import android.view.View;

import com.melrolix.blankboard.popupwindows.OfflineResourcePopupWindow;

public interface OfflineResourceLoadHandler {
	public Object execute(OfflineResourcePopupWindow popup, View anchor, int xOffset, int yOffset);
	
}
