/*
 * Holds the app-wide redux store and the preference helper as statics. Both stay null until init
 * runs, so init must be called before either is read.
 */
package com.melrolix.classroom.std;

import com.melrolix.classroom.std.redux.reducers.AppReducers;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.classroom.std.redux.states.persistence.AppSubStateSerializers;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.redux.Action;
import com.melrolix.redux.Store;

public class Global {
    public static Store<Action, GlobalState> store;
    public static SharedPreferenceUtils sharedPref;
    public static final String LOCK_RETROFIT_SERVICE = "lock_retrofit_service";

    public static void init() {
        sharedPref = new SharedPreferenceUtils(AppContext.getInstance());
        GlobalState state = GlobalState.defaultState();
        // The default state is passed through deserializeSubStates before Store.create, so the
        // store starts with whatever that step put in place.
        AppSubStateSerializers.deserializeSubStates(state);
        store = Store.create(state, AppReducers.createReducers());
        // Subscribing comes last because it needs the store that was just created.
        AppSubStateSerializers.subscribeSubStates(store);
    }

}
