/*
 * Contract for reporting a typed support event with message text.
 */
package com.melrolix.classroom.std.support;

public interface ISupportUtils {
	
	void reportEvent(String type, String msg);
	
}
