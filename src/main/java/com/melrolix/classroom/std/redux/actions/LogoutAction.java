/*
 * An action with no fields that makes LogoutReducer clear all three state fields.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.redux.Action;

public class LogoutAction implements Action
{
}
