/*
 * Splits one global state into named fields and runs each field's reducer on that field's current
 * value. The keys of the reducer map name fields on the state class. Each call reads every field
 * by reflection and makes at most one clone of the global state, and only when some reducer
 * returns a different object.
 */
package com.melrolix.redux;

import android.util.Log;

import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.ObjectUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.commons.lang3.reflect.FieldUtils;

/**
 * 将多个reducer合为1个.
 * 注意,只支持state为bean类型.
 */
public class CombinedReducers<A extends Action, S extends Cloneable> implements Reducer<A, S> {
    private static String TAG = "CombinedReducers";
    private final Map<String, Reducer<A, Cloneable>> reducersMap;

    public static <A extends Action, S extends Cloneable> CombinedReducers<A, S> from(Map<String, Reducer<A, Cloneable>> reducers) {
        return new CombinedReducers(reducers);
    }

    public CombinedReducers(Map<String, Reducer<A, Cloneable>> reducers) {
        this.reducersMap = reducers;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public S call(A action, S globalState) {
        S newGlobalState = null;
        // The clone is made at the first changed field; every later field is written into that
        // same clone, whether it changed or not.
        for (Map.Entry<String, ? extends Reducer<A, Cloneable>> entry : reducersMap.entrySet()) {
            String fName = entry.getKey();
            // A key with no matching field is logged and skipped, so that part of the state is
            // left as it was.
            Field f = FieldUtils.getField(globalState.getClass(), fName, true);
            if (f == null) {
                Log.e(TAG, fName + " doesn't exist on state!");
                continue;
            }
            try {
                Cloneable prevSubState = (Cloneable) f.get(globalState);
                Cloneable newSubState = entry.getValue().call(action, prevSubState);
                if (newGlobalState == null && prevSubState == newSubState) {
                    continue;
                }
                if (newGlobalState == null) {
                    newGlobalState = (S) ObjectUtils.safeClone(globalState);
                }
                f.set(newGlobalState, newSubState);
            } catch (Exception e) {
                String err = "error while access field: " + fName + ".\n" + ExceptionUtils.stackTraceToString(e);
                Log.e(TAG, err);
            }
        }
        // Returning the same instance when nothing changed lets JeSelector skip work through a
        // reference check.
        return newGlobalState == null ? globalState : newGlobalState;
    }
}
