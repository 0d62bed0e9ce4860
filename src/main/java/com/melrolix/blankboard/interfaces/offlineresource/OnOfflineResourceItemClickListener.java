/*
 * Click callback for one item, passed as an untyped object.
 */
package com.melrolix.blankboard.interfaces.offlineresource;

public interface OnOfflineResourceItemClickListener {
	public void onClick(Object paramObject);
}
