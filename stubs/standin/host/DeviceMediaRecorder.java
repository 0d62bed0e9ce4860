// Stand-in for the tablet's recorder, the part of MediaRecorder that Robolectric's shadow leaves to its caller:
// what is recorded between start and stop (on the app's clock) is written to the output file as an MP4 of that
// length, so that it plays for as long as it was recorded. Registered in robolectric.properties.
package host;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(MediaRecorder.class)
public class DeviceMediaRecorder extends ShadowMediaRecorder {
    private long started = -1;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (started >= 0 && getOutputPath() != null) {
            try {
                Files.write(Paths.get(getOutputPath()), MediaLength.mp4Of((int) (SystemClock.uptimeMillis() - started)));
            } catch (IOException e) {
                throw new IllegalStateException("stop failed: " + e, e);
            }
        }
        started = -1;
    }
}
