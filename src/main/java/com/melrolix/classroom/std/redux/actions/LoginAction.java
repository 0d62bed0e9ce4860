/*
 * Carries both user info and class info, which LoginReducer writes into GlobalState together.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.Action;

public class LoginAction implements Action
{
    public MyInfo myInfo;
    public ClassInfoDTO classInfo;
}
