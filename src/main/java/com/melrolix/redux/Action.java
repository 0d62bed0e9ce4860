/*
 * Marker interface with no methods; anything dispatched to reducers must implement it.
 */
package com.melrolix.redux;

public interface Action {

}
