/*
 * Hosts a draggable floating audio player for a URL and forwards lifecycle calls to it. After
 * inflation, when the URL is not blank, the player view is created only once the root has been
 * laid out. It is then added to the root RelativeLayout with a touch listener that moves it by
 * changing its top and left margins. The drag offset and the paused position are shared by the
 * touch listener, the full-screen callback and the save and restore methods, so a saved Bundle
 * brings both back. Until the first layout pass mediaView is null, and the playback methods do
 * nothing.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.ArrayList;

public class AudioPlayView extends LinearLayout implements IRemoteMedia {
    private final String TAG = "AudioPlayView";
    private OEdAudioView mediaView;

    /**
     * A null value means no drag has happened yet, and the touch listener then treats the offset
     * as 0.
     */
    private Integer toolboxLastX = null;
    private Integer toolboxLastY = null;
    private boolean isMove = false;
    /**
     * The value -1 means no position is known, so onResume skips the seek.
     */
    private int pausePos = -1;
    private OEdPostLoginActivity activity;
    private String url;
    /**
     * This flag is read only once, in the first layout pass, so lockFullScreenMode must be called
     * before that to take effect.
     */
    private boolean lockFullScrrenMode = false;

    @Override
    public void lockFullScreenMode(){
        lockFullScrrenMode = true;
    }
    @Override
    public String getURL() {
        return url;
    }

    /**
     * destroy media resources
     */
    @Override
    public void destroyMediaView() {
        if(mediaView != null)
            mediaView.destroyMediaView();
    }

    @Override
    public boolean isFullScreen() {
        return mediaView != null && mediaView.isFullScreen();
    }

    @Override
    public void onStart() {
        //start playback if it is not playing
        if(mediaView != null && !mediaView.isPlaying())
            mediaView.start();
    }

    /**
     * Pause player.
     */
    @Override
    public void onPause() {
        // Pause playback and note current position.
        if (mediaView != null) {
            if(mediaView.isPlaying())
                mediaView.pause();
            // The position is recorded even when the player was already paused.
            pausePos = mediaView.getCurrentPosition();
        }
    }

    /**
     * restore audio player
     * @param savedInstanceState
     */
    @Override
    public void onRestore(Bundle savedInstanceState) {
        //restore x y
        if(savedInstanceState != null) {
            ArrayList<Integer> prePos = savedInstanceState.getIntegerArrayList("audio_player_position");
            // Only a two-element list holding x and then y is accepted, and anything else keeps
            // the current offset.
            if (prePos != null && prePos.size() == 2) {
                toolboxLastX = prePos.get(0);
                this.toolboxLastY = prePos.get(1);
            }
            pausePos = savedInstanceState.getInt("audio_pause_position",-1);
        }
    }

    @Override
    public void onSave(Bundle outState) {
        ArrayList<Integer> pos = new ArrayList<>() ;
        // A null offset is stored as null and comes back as null, meaning no offset.
        pos.add(toolboxLastX);
        pos.add(toolboxLastY);
        outState.putIntegerArrayList("audio_player_position" , pos);
        outState.putInt("audio_pause_position",pausePos);
    }
    @Override
    public void onResume(){
        if (mediaView != null){
            // A position of 0 becomes 1 ms, so a saved start position still triggers the seek on
            // the next line.
            if(pausePos==0)pausePos=1;
            if(pausePos > 0)
                mediaView.seekTo(pausePos);
        }
    }

    public AudioPlayView(Context context, String url) {
        super(context);
        // The context must be an OEdPostLoginActivity, or the cast throws. The XML constructors
        // leave activity and url unset, so init creates no player and shows no toast.
        activity = (OEdPostLoginActivity)context;
        this.url = url;
        init();
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.activity_oed_media_audio_player, this);

        if(StringUtils.isNullOrWhiteSpaces(url)){
            if(activity != null)
                OEdToastUtils.error(activity,activity.getString(R.string.toast_warning_internal_error));
        }else{
            Log.i(TAG ,"url is: " + url);

            final View root = findViewById(R.id.audioRootLayout) ;
            // The root is made visible so that a layout pass happens and fires the listener below.
            root.setVisibility(VISIBLE);
            final ViewTreeObserver vto = findViewById(R.id.audioRootLayout).getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the player is built once and not on
                    // every layout pass.
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    mediaView = new OEdAudioView(activity,url);

                    final View.OnTouchListener floatingListener = new View.OnTouchListener() {
                        int oriX, oriY, newX, newY;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_MOVE:
                                    isMove = true;
                                    // The margin is the finger's raw movement since ACTION_DOWN
                                    // plus the last committed offset. For example, down at 100,
                                    // now at 160, with a last X of 40, gives a margin of 100.
                                    newX = (int) event.getRawX() - oriX + (toolboxLastX==null?0:toolboxLastX);
                                    newY = (int) event.getRawY() - oriY + (toolboxLastY==null?0:toolboxLastY) ;

                                    // The cast holds because the view is added to the root
                                    // RelativeLayout below.
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                                    lp.setMargins(newX, newY, 0, 0);
                                    mediaView.setLayoutParams(lp);
                                    break;
                                case MotionEvent.ACTION_DOWN:
                                    // Resetting here means a tap without movement leaves the
                                    // committed offset unchanged.
                                    isMove = false;
                                    oriX = (int) event.getRawX();
                                    oriY = (int) event.getRawY();
                                    mediaView.hideVolumeController();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // The offset is committed only after a real drag, so the next
                                    // drag continues from here.
                                    if (isMove){
                                        toolboxLastX = newX;
                                        toolboxLastY = newY;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the event unconsumed for the player's own
                            // handlers.
                            return false;
                        }

                    };
                    mediaView.setToggleFullScreen(new OEdAudioView.FullScreenListener() {
                        @Override
                        public void containerChange(int lastX, int lastY) {
                            // Toggling full screen reports the container's new position, which
                            // replaces the drag offset.
                            toolboxLastX = lastX;
                            toolboxLastY = lastY;
                        }
                    });

                    mediaView.setMoveListener(floatingListener);
                    ((RelativeLayout) root).addView(mediaView);
                    mediaView.setAudioViewSize(false);
                    // Applies a full-screen lock that was requested before the player existed.
                    if(lockFullScrrenMode)
                        mediaView.refreshLockedFullScreenUIState();
                }
            });
        }
    }
}
