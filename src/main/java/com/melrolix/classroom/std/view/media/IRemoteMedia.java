/*
 * Defines a media view that is loaded from a URL, with full-screen control, Bundle save and
 * restore, and lifecycle callbacks.
 */
package com.melrolix.classroom.std.view.media;

import android.os.Bundle;

public interface IRemoteMedia {
    String getURL();
    boolean isFullScreen();
    void lockFullScreenMode();
    void destroyMediaView();
    void onSave(Bundle outParams);
    void onRestore(Bundle param);
    void onStart();
    void onPause();
    void onResume();
}
