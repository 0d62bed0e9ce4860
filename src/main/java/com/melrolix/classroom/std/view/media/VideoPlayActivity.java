/*
 * Resolves a video address from the launching intent and, once resumed, relays it in a broadcast
 * and finishes, so this activity never shows a player itself. A data URI supplies the address
 * through its "source" query parameter; without one, the "video_uri" extra is used, and a blank
 * result only raises an error toast.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

public class VideoPlayActivity extends OEdPostLoginActivity {

    private String videoUrl;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_media_video_player);
    }

    /**
     * Overridden with an empty body, so calls to it have no effect for this screen.
     */
    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The data URI takes precedence; the extra is read only when no URI is present.
        if(uri == null){
            videoUrl = getIntent().getStringExtra("video_uri");
        }else{
            videoUrl = uri.getQueryParameter("source");
        }
        if(StringUtils.isNullOrWhiteSpaces(videoUrl)){
            OEdToastUtils.error(VideoPlayActivity.this, getString(R.string.toast_warning_internal_error));
        }

    }

    @Override
    public ViewGroup getRootLayout() {
        // The cast requires mediaRootLayout, in the layout set by preDoOnCreate, to be a
        // RelativeLayout.
        return (RelativeLayout)findViewById(R.id.mediaRootLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hand the URL over to the player via broadcast, then close this activity
        getRootLayout().postDelayed(() -> {
            Intent intent = new Intent();
            intent.setAction("com.melrolix.classroom.std.video");
            intent.putExtra("media_url", videoUrl);
            sendBroadcast(intent);
            finish();
        }, 50);
    }
}
