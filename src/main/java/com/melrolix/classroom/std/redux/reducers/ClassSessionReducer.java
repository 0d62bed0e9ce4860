/*
 * Replaces classSession with whatever a ClassSessionAction carries, ignoring the old value.
 * Dispatching one with a null session therefore clears it, as ClassSessionEndReducer does.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.actions.ClassSessionAction;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.redux.TypedReducer;

public class ClassSessionReducer extends TypedReducer<ClassSessionAction, ClassSessionDTO>
{
    public ClassSessionReducer()
    {
        super(ClassSessionAction.class, ClassSessionDTO.class);
    }

    @Override
    public ClassSessionDTO doReduce(ClassSessionAction action, ClassSessionDTO s)
    {
        return action.classSession;
    }
}
