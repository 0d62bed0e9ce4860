// Stand-in for the tablet's video playback behind VideoView (and so the exomedia stand-in EMVideoView), which
// Robolectric's shadow leaves to its caller: the view's uri is opened in a media player (DeviceMediaPlayer reads
// its length), the view's prepared, error and completion listeners are told as the framework tells them, and
// start, pause, seek, position and length go to that player. Registered in robolectric.properties.
package host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Plays the view's uri in a MediaPlayer of its own, with no surface, and routes its listeners,
 * playback, seeks and position through that player.
 */
@Implements(VideoView.class)
public class DeviceVideoView extends ShadowVideoView {
    @RealObject
    private VideoView real;
    private MediaPlayer player;
    private boolean prepared;

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri);
    }

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(Uri.parse(path));
    }

    private void open(Uri uri) {
        release();
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            if (p == player) {
                prepared = true;
                setDuration(p.getDuration());
                if (getOnPreparedListener() != null) {
                    getOnPreparedListener().onPrepared(p);
                }
            }
        });
        mp.setOnCompletionListener(p -> {
            if (p == player && getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(p);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> p == player && getOnErrorListener() != null
                && getOnErrorListener().onError(p, what, extra));
        try {
            mp.setDataSource(real.getContext(), uri);
            mp.prepareAsync();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mp == player && getOnErrorListener() != null) {
                    getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        // A start before preparing ends is dropped, unlike Android's VideoView, which starts the
        // player once prepared.
        if (prepared) {
            player.start();
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        // An early seek is dropped too, where Android's VideoView seeks once prepared.
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        release();
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }
}
