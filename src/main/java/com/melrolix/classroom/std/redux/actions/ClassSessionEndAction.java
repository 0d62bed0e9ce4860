/*
 * An action with no fields that makes ClassSessionEndReducer clear the session.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.redux.Action;

public class ClassSessionEndAction implements Action
{

}
