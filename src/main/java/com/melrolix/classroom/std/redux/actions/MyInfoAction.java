/*
 * Carries user info that MyInfoReducer returns as the new myInfo.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.model.MyInfo;
import com.melrolix.redux.Action;

public class MyInfoAction implements Action
{
    public MyInfo myInfo;
}
