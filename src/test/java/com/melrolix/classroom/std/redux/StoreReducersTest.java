/*
 * Plain JUnit test, with no Android runtime, of a Store built from the default global state and
 * the app's reducers.
 */
package com.melrolix.classroom.std.redux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.melrolix.classroom.std.redux.actions.LoginAction;
import com.melrolix.classroom.std.redux.actions.LogoutAction;
import com.melrolix.classroom.std.redux.reducers.AppReducers;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.Action;
import com.melrolix.redux.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The app's store with its own reducers: login sets the user, logout clears it, subscribers hear each change. */
public class StoreReducersTest {

    @Test
    public void loginThenLogoutThroughTheAppReducers() {
        Store<Action, GlobalState> store = Store.create(GlobalState.defaultState(), AppReducers.createReducers());
        List<GlobalState> heard = new ArrayList<>();
        // Every state the store reports is collected. The count of two below shows that
        // subscribing reports nothing by itself and that each dispatch reports once.
        store.subscribe(heard::add);

        LoginAction login = new LoginAction();
        login.myInfo = new MyInfo();
        login.myInfo.uid = "2001";
        // After the login dispatch, the state's myInfo carries the uid set in the action.
        store.dispatch(login);
        assertEquals("2001", store.getState().myInfo.uid);

        store.dispatch(new LogoutAction());
        assertNull(store.getState().myInfo);
        assertEquals(2, heard.size());
        // The subscriber receives the store's own state object, the one after logout.
        assertSame(store.getState(), heard.get(1));
    }
}
