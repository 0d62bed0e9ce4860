/*
 * Handles logout by returning a clone of GlobalState with myInfo, classSession and classInfo all
 * set to null. The incoming state object is left unchanged.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.LogoutAction;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.redux.TypedReducer;

public class LogoutReducer extends TypedReducer<LogoutAction, GlobalState>
{
    public LogoutReducer()
    {
        super(LogoutAction.class, GlobalState.class);
    }

    @Override
    public GlobalState doReduce(LogoutAction action, GlobalState s)
    {
        GlobalState copy = (GlobalState)s.clone();
        copy.myInfo = null;
        copy.classInfo = null;
        copy.classSession = null;
        return copy;
    }
}
