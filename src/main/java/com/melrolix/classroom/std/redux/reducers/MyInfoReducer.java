/*
 * Replaces myInfo with the action's MyInfo and discards the old value, so a null myInfo clears it.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.MyInfoAction;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.TypedReducer;

public class MyInfoReducer extends TypedReducer<MyInfoAction, MyInfo>
{
    public MyInfoReducer()
    {
        super(MyInfoAction.class, MyInfo.class);
    }

    @Override
    public MyInfo doReduce(MyInfoAction action, MyInfo s)
    {
        return action.myInfo;
    }
}
