/*
 * Base state whose clone makes a shallow field copy, logging and returning null if cloning fails.
 */
package com.melrolix.redux;

import android.util.Log;

public class SimpleState implements Cloneable {
    @Override
    public Object clone() {
        Object c = null;
        try {
            c = super.clone();
        }catch (Exception e){
            Log.w("oed.std",e);
        }
        return c;
    }
}
