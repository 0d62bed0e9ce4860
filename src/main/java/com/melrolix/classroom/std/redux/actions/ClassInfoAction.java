/*
 * Carries a class-info DTO that ClassInfoReducer stores as classInfo.
 */
package com.melrolix.classroom.std.redux.actions;

import com.melrolix.model.ClassInfoDTO;
import com.melrolix.redux.Action;

public class ClassInfoAction implements Action
{
    public ClassInfoDTO classInfo;
}
