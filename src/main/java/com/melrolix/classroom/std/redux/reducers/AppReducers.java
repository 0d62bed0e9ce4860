/*
 * Builds the app's root reducer. A combined reducer gives each of the myInfo, classSession and
 * classInfo keys its own sub-reducer. ArrayReducers then joins that reducer with three reducers
 * that work on the whole GlobalState.
 */
package com.melrolix.classroom.std.redux.reducers;

import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.redux.Action;
import com.melrolix.redux.ArrayReducers;
import com.melrolix.redux.CombinedReducers;
import com.melrolix.redux.Reducer;

import java.util.HashMap;

public class AppReducers
{
    public static Reducer<Action, GlobalState> createReducers()
    {
        // These keys are the same names as the fields of GlobalState.
        Reducer r = CombinedReducers.from(
            new HashMap() {
                {
                    put("myInfo", new MyInfoReducer());
                    put("classSession", new ClassSessionReducer());
                    put("classInfo", new ClassInfoReducer());
                }
            });

        return ArrayReducers.from(
            r,
            new LoginReducer(),
            new ClassSessionEndReducer(),
            new LogoutReducer());
    }
}
