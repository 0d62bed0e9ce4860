/*
 * Applies a login by cloning GlobalState and setting myInfo and classInfo from the action in one
 * step. The classSession field keeps its previous value, and the incoming state is not changed.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.LoginAction;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.redux.TypedReducer;

public class LoginReducer extends TypedReducer<LoginAction, GlobalState>
{
    public LoginReducer()
    {
        super(LoginAction.class, GlobalState.class);
    }

    @Override
    public GlobalState doReduce(LoginAction action, GlobalState s)
    {
        GlobalState copy = (GlobalState)s.clone();
        copy.myInfo = action.myInfo;
        copy.classInfo = action.classInfo;
        return copy;
    }
}
