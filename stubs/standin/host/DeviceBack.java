// Stand-in for the tablet's back handling: Robolectric's own Activity shadow finishes the activity on back, past the
// fragments a screen added to its back stack; the tablet first pops the last of those (as Activity.onBackPressed
// does), and only then finishes the activity. Registered in robolectric.properties.
package host;

import android.app.Activity;
import android.app.FragmentManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class DeviceBack extends ShadowActivity {
    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragments = realActivity.getFragmentManager();
        if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) {
            return;
        }
        super.onBackPressed();
    }
}
