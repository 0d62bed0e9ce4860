package com.melrolix.classroom.std.view.base;

import android.app.Activity;
import android.app.Fragment;

/**
 * Fragment that knows the type of the activity holding it.
 */
public class OEdFragment<TActivity extends Activity> extends Fragment {

    /**
     * The holding activity, or null while the fragment is not attached.
     */
    @SuppressWarnings("unchecked")
    public TActivity getOwnActivity() {
        return (TActivity) getActivity();
    }

    /**
     * Called by the activity on a back press while this fragment is the current one.
     *
     * @return true when the fragment handled it; false lets the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
