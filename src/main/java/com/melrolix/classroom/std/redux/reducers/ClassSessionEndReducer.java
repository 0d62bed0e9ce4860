/*
 * Ends a class session by returning a clone of GlobalState with classSession set to null. The
 * myInfo and classInfo fields keep their values.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.ClassSessionEndAction;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.redux.TypedReducer;

public class ClassSessionEndReducer extends TypedReducer<ClassSessionEndAction, GlobalState>
{
    public ClassSessionEndReducer()
    {
        super(ClassSessionEndAction.class, GlobalState.class);
    }

    @Override
    public GlobalState doReduce(ClassSessionEndAction action, GlobalState s)
    {
        // Works on a clone so the incoming state object is left unchanged.
        GlobalState copy = (GlobalState)s.clone();
        copy.classSession = null;
        return copy;
    }
}
