/*
 * Relays an audio URL to another component and then closes. doOnCreate takes the URL from the data
 * URI's "source" parameter, or from the "audio_uri" extra when there is no data URI, and shows an
 * error toast if it is blank. onResume then broadcasts the URL and finishes.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

public class AudioPlayActivity extends OEdPostLoginActivity {

    private final String TAG = "AudioPlayActivity";

    private String audioUrl;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_media_audio_player);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            audioUrl = getIntent().getStringExtra("audio_uri");
        } else {
            audioUrl = uri.getQueryParameter("source");
        }

        // A blank URL only produces a toast; the activity still reaches onResume.
        if (StringUtils.isNullOrWhiteSpaces(audioUrl)) {
            OEdToastUtils.error(this, getString(R.string.toast_warning_internal_error));
        } else {
            Log.i(TAG, "url is: " + audioUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //hand the audio url over by broadcast and close this activity
        getRootLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("com.melrolix.classroom.std.audio");
                // The value is sent even when it is null or blank.
                intent.putExtra("media_url", audioUrl);
                sendBroadcast(intent);
                // Runs 50 ms after onResume, once the root layout exists to post to.
                finish();
            }
        }, 50);


    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    public ViewGroup getRootLayout() {
        // Looks the view up on every call instead of caching it.
        return (RelativeLayout) findViewById(R.id.audioRootLayout);
    }
}
