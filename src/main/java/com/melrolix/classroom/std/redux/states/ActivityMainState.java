/*
 * Holds the same three fields as GlobalState: user info, class session and class info.
 */
package com.melrolix.classroom.std.redux.states;

import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.SimpleState;

public class ActivityMainState extends SimpleState
{
    public MyInfo myInfo;
    public ClassSessionDTO classSession;
    public ClassInfoDTO classInfo;
}
