/*
 * Loads one GlobalState field from shared preferences as JSON and keeps the stored copy up to
 * date. The constructor finds the field by name through reflection, and getSubState reads the
 * stored value. getSelector builds a JeSelector whose first function copies the field out of a
 * GlobalState into a SubState. Its second function writes that value, or removes the key when the
 * value is null.
 */
package com.melrolix.classroom.std.redux.states.persistence;

import android.util.Log;

import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.redux.JeSelector;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.reflect.FieldUtils;

public class SubStateSerializer<S extends Cloneable>
{
    /**
     * Shared by every instance, so writes from all serializers run one at a time in the order they
     * were submitted.
     */
    private static Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    private Field field;
    private Class<S> clsState;
    private String key;

    public SubStateSerializer(String fieldName, Class<S> clsState, String key)
    {
        Field field = FieldUtils.getField(GlobalState.class, fieldName, true);
        this.field = field;
        this.clsState = clsState;
        this.key = key;
    }

    public S getSubState()
    {
        return (S)Global.sharedPref.getJson(key, clsState);
    }

    public JeSelector getSelector()
    {
        return new JeSelector(
            s -> {
            GlobalState state = (GlobalState)s;
            SubState<S> p = new SubState<>();
            try
            {
                // A reflection failure is only logged and leaves p.s null, so the writer then
                // removes the stored key.
                p.s = (S)field.get(state);
            }
            catch(Exception e)
            {
                Log.w("oed.std", e);
            }
            return p;
        },
        o -> {
            SubState<S> p = (SubState<S>)o;
            if (p != null)
            {
                // persist off the caller's thread, one write at a time
                singleThreadExecutor.execute(() ->
                {
                    if (p.s == null)
                    {
                        Global.sharedPref.remove(key);
                    }
                    else
                    {
                        Global.sharedPref.putJson(key, p.s);
                    }
                });
            }
        });
    }
}
