/*
 * Contract for loading items into a grid under a parent id.
 */
package com.melrolix.blankboard.interfaces.offlineresource;

import android.widget.GridView;

public interface OfflineResourceItemsLoadHandler {
	public Object execute(GridView gv, Long parentId);
}
