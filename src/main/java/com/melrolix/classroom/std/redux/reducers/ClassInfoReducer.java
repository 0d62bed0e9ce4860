/*
 * Replaces classInfo with the DTO carried by a ClassInfoAction and ignores the previous value, so
 * a null DTO clears it.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.ClassInfoAction;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.redux.TypedReducer;

public class ClassInfoReducer extends TypedReducer<ClassInfoAction, ClassInfoDTO>
{
    public ClassInfoReducer()
    {
        super(ClassInfoAction.class, ClassInfoDTO.class);
    }

    @Override
    public ClassInfoDTO doReduce(ClassInfoAction action, ClassInfoDTO s)
    {
        return action.classInfo;
    }
}
