/*
 * Carries a class-session DTO that ClassSessionReducer stores unchanged.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.model.ClassSessionDTO;
import com.melrolix.redux.Action;

public class ClassSessionAction implements Action
{
    public ClassSessionDTO classSession;
}
