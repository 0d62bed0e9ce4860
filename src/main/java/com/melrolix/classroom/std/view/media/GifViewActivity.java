/*
 * Shows a GIF fetched from a URL in a full-screen activity that closes on a tap. The URL is the
 * "source" query parameter of the launching intent's data URI. If there is no data URI, it is the
 * "image_url" value from the saved state or the intent extras. Each time the activity starts, a
 * background task downloads the bytes with a few retries and then animates them, or shows an error
 * toast if every attempt failed. onStop stops the animation, and onSaveInstanceState keeps the URL
 * for recreation.
 */
package com.melrolix.classroom.std.view.media;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.felipecsl.gifimageview.library.GifImageView;
import com.google.common.io.ByteStreams;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GifViewActivity extends OEdPostLoginActivity {
    public static final String TAG = "GifViewActivity";
    private final static int RETRY_COUNT = 3;

    private ImageButton ibClose;
    private GifImageView gifView;

    private String url;

    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_media_gif_viewer);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // addToolBox is called here, and ibClose is what setExtraToolBarVisibility shows or hides.
        super.addToolBox();

        ibClose = (ImageButton) findViewById(R.id.bnClose);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gifView = (GifImageView) findViewById(R.id.ivImage);
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle param;
        // After recreation the URL is read from the saved Bundle written by onSaveInstanceState.
        // Otherwise it comes from the launch extras.
        if (savedInstanceState == null) {
            param = getIntent().getExtras();
        } else {
            param = savedInstanceState;
        }

        Uri intentUri = getIntent().getData();
        // A data URI takes priority over the Bundle even after recreation.
        if (intentUri == null) {
            url = param.getString("image_url");
        } else {
            url = intentUri.getQueryParameter("source");
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return (ViewGroup) findViewById(R.id.layoutFullScreen);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every start, so the GIF is downloaded again each time the activity comes
        // back into view.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected void onPreExecute() {
                if (StringUtils.isNullOrWhiteSpaces(url)) {
                    OEdToastUtils.error(AppContext.getInstance(),
                            AppContext.getInstance().getString(R.string.oed_std_present_resource_failed_to_load_gif_error));
                    // Cancelling before doInBackground runs means AsyncTask calls onCancelled
                    // instead of onPostExecute, so no download happens and finishLoading is not
                    // called.
                    cancel(true);
                } else {
                    startLoading();
                }
            }

            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] data = null;

                // The loop tries up to RETRY_COUNT (3) times. A successful read breaks out, and a
                // failure moves on to the next attempt. If all three fail, data is still null.
                for(int i = 0; i < RETRY_COUNT; i ++){
                    try {
                        try {
                            URL imgUrl = new URL(url);
                            URLConnection ucon = imgUrl.openConnection();
                            ucon.connect();

                            InputStream is = ucon.getInputStream();
                            try {
                                // data is only assigned when the whole stream has been read, so a
                                // failed attempt never leaves partial bytes behind.
                                data = ByteStreams.toByteArray(is);
                            } finally {
                                // The stream is closed in finally so a failed read does not leave
                                // the connection's stream open before the retry.
                                is.close();
                            }
                            break;
                        }
                        catch (Exception e) {
                            // retry on any failure
                            e.printStackTrace();
                            continue;
                        }
                    }
                    catch (Exception ex) {
                        Log.e(TAG, "Failed to load Gif image. " + ExceptionUtils.stackTraceToString(ex));
                        break;
                    }
                }
                return data;
            }

            @Override
            protected void onPostExecute(byte[] result) {
                finishLoading();
                // A null result means every attempt failed or the URL could not be opened.
                if(result == null){
                    OEdToastUtils.error(AppContext.getInstance(),
                            AppContext.getInstance().getString(R.string.oed_std_present_resource_failed_to_load_gif_error));
                }else {
                    gifView.setBytes(result);
                    gifView.startAnimation();
                }
            }
        }.execute();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // onStart restarts the download and animation, so stopping the animation here keeps the
        // two balanced across start and stop.
        gifView.stopAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outParams) {
        super.onSaveInstanceState(outParams);
        if (!StringUtils.isNullOrWhiteSpaces(url)) {
            // The same "image_url" key is read back in doOnCreate when savedInstanceState is not
            // null.
            outParams.putString("image_url", url);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the screen is not locked and closeDialogOnBackPressed()
        // returns false.
        if (!isScreenLocked() && !closeDialogOnBackPressed()) {
            finish();
            // Passing zero for both animations closes the activity without a transition.
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ibClose.setVisibility(visibility);
    }
}
