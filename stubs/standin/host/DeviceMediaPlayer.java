// Stand-in for the tablet's media framework, the part of MediaPlayer that Robolectric's shadow leaves to its
// caller: a source is read (a file, a content or resource uri, or a URL fetched over HTTP) and its length taken
// from the file's own header, as the framework's extractor does; a source that is no media file fails as on a
// tablet. A player asked for its length before it has a source answers 0, not with a fault. Registered for tests
// and the start command alike in robolectric.properties.
package host;

import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(MediaPlayer.class)
public class DeviceMediaPlayer extends ShadowMediaPlayer {
    /** Every setDataSource variant of the shadow ends here. */
    @Override
    public void setDataSource(DataSource source) throws IOException {
        if (ShadowMediaPlayer.getMediaInfo(source) == null) {
            String name = ReflectionHelpers.getField(source, "dataSource");
            int millis = MediaLength.millis(bytesOf(name));
            if (millis < 0) {
                ShadowMediaPlayer.addException(source, new IOException("setDataSource failed.: status=0x80000000"));
            } else {
                ShadowMediaPlayer.addMediaInfo(source, new MediaInfo(millis, 0));
            }
        }
        super.setDataSource(source);
    }

    @Implementation
    @Override
    protected int getDuration() {
        return getMediaInfo() == null ? 0 : super.getDuration();
    }

    /** The bytes behind a data source's name; null when it can't be read. */
    static byte[] bytesOf(String name) {
        try {
            Uri uri = Uri.parse(name);
            String scheme = uri.getScheme() == null ? "" : uri.getScheme();
            switch (scheme) {
                case "http":
                case "https": {
                    HttpURLConnection c = (HttpURLConnection) new URL(name).openConnection();
                    c.setConnectTimeout(3000);
                    c.setReadTimeout(5000);
                    if (c.getResponseCode() != 200) {
                        return null;
                    }
                    try (InputStream in = c.getInputStream()) {
                        return in.readAllBytes();
                    }
                }
                case "android.resource": {
                    int id = Integer.parseInt(uri.getLastPathSegment());
                    try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
                        return in.readAllBytes();
                    }
                }
                case "content": {   // the provider's _data (a ParcelFileDescriptor stream needs java.io opened)
                    String path = SystemApps.pathOf(uri);
                    return path == null ? null : Files.readAllBytes(Paths.get(path));
                }
                case "file":
                    return Files.readAllBytes(Paths.get(uri.getPath()));
                case "":
                    return Files.readAllBytes(Paths.get(name));
                default:
                    return null;
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
