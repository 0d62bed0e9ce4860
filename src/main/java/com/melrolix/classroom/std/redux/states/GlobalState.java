/*
 * The root app state: user info, current class session and class info. Reducers replace these
 * fields, and stored copies restore them.
 */
package com.melrolix.classroom.std.redux.states;

import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.SimpleState;

public class GlobalState extends SimpleState
{
    public MyInfo myInfo;
    public ClassSessionDTO classSession;
    public ClassInfoDTO classInfo;

    /**
     * Starts with all three fields null.
     */
    public static GlobalState defaultState()
    {
        return new GlobalState();
    }
}
