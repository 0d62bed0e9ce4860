/*
 * Wraps a list of Long user ids. The getter creates an empty list on first call, so it never
 * returns null.
 */
package com.melrolix.model;

import java.util.ArrayList;
import java.util.List;

public class UserIdListDTO {
	
	List<Long> uidList;

	public List<Long> getUidList() {
		if (uidList == null) uidList = new ArrayList<>();
		return uidList;
	}

	public void setUidList(List<Long> userIdList) {
		this.uidList = userIdList;
	}
}
