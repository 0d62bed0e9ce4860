/*
 * Hosts a movable video view and forwards the IRemoteMedia lifecycle calls to it. The OEdVideoView
 * is created only in the first global layout callback of the inflated root, so until then every
 * forwarding method does nothing. Its on-screen offset is stored as left and top margins in
 * toolboxLastX and toolboxLastY, updated by finished drags and by full-screen container changes.
 * onSave and onRestore carry that offset and the paused playback position across a Bundle, and
 * onResume seeks back to the position.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;

import java.util.ArrayList;

public class VideoPlayView extends LinearLayout implements IRemoteMedia{
    private OEdPostLoginActivity activity;
    private String url;
    /**
     * Last committed left margin of the video view in pixels; null until a drag ends or a
     * container change reports a position, and read as 0 when a drag starts.
     */
    private Integer toolboxLastX = null;
    private Integer toolboxLastY = null;
    /**
     * Position from getCurrentPosition in onPause or from restored state; -1 means none.
     */
    private int pausePos = -1;
    /**
     * ACTION_UP commits the new margins only when this is true, so a tap without movement keeps
     * the stored offset.
     */
    private boolean isMove = false;
    private OEdVideoView mediaView;
    /**
     * Read only inside the first global layout callback, so lockFullScreenMode must run before
     * that pass to select full-screen mode.
     */
    private boolean lockFullScrrenMode = false;
    private boolean disableBackBtn = false ;

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only the constructors taking a url set activity and url; the attribute-set constructors
     * leave both null. The context must be an OEdPostLoginActivity or the cast throws
     * ClassCastException.
     */
    public VideoPlayView(Context context, String url){
        super(context);
        activity = (OEdPostLoginActivity) context;
        this.url = url;
        init();
    }

    public VideoPlayView(Context context, String url ,boolean disableBackBtn){
        super(context);
        activity = (OEdPostLoginActivity) context;
        this.url = url;
        this.disableBackBtn =disableBackBtn;
        init();
    }

    @Override
    public void lockFullScreenMode(){
        lockFullScrrenMode = true;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public void destroyMediaView(){
        if(mediaView != null){
            mediaView.destroyMediaView();
        }
    }

    /**
     * Before the first layout pass mediaView is not assigned yet, and this reports false.
     */
    @Override
    public boolean isFullScreen(){
        return mediaView != null && mediaView.isFullScreen();
    }

    @Override
    public void onPause(){
        if(mediaView != null){
            if(mediaView.isPlaying()){
                mediaView.pause();
            }

            // The position is recorded even if playback was already paused, so the next onResume
            // seeks back to it.
            pausePos = mediaView.getCurrentPosition();
        }
    }

    @Override
    public void onStart() {
        if(mediaView != null){
            if(!mediaView.isPlaying()){
                mediaView.start();
            }
        }
    }

    @Override
    public void onSave(Bundle outState) {
        // Either entry may be null when no offset was committed; onRestore copies the values back
        // as they are.
        ArrayList<Integer> pos = new ArrayList<>();
        pos.add(toolboxLastX);
        pos.add(toolboxLastY);
        outState.putIntegerArrayList("video_player_position", pos);
        outState.putInt("video_pause_position", pausePos);
    }

    @Override
    public void onRestore(Bundle savedState) {
        if (savedState != null) {
            ArrayList<Integer> prePos = savedState.getIntegerArrayList("video_player_position");
            // A list of any other size leaves the current offsets unchanged.
            if (prePos != null && prePos.size() == 2) {
                toolboxLastX = prePos.get(0);
                toolboxLastY = prePos.get(1);
            }
            // A missing key yields -1, so onResume then performs no seek.
            pausePos = savedState.getInt("video_pause_position", -1);
        }
    }

    @Override
    public void onResume(){
        if(mediaView != null){
            // A saved position of 0 is still seeked to, as 1
            if(pausePos == 0){
                pausePos = 1;
            }
            if(pausePos > 0){
                mediaView.seekTo(pausePos);
            }
        }
    }

    /**
     * Inflates the player layout into this view and defers building the video view until the root
     * has been measured.
     */
    private void init(){
        inflate(getContext(), R.layout.activity_oed_media_video_player, this);
        View root = findViewById(R.id.mediaRootLayout);
        root.setVisibility(VISIBLE);
        ViewTreeObserver vto = findViewById(R.id.mediaRootLayout).getViewTreeObserver();
        // The video view is created once the root layout has been laid out
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the video view is built and added only once, although later
                // layout passes fire the observer again.
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mediaView = new OEdVideoView(activity, url);
                mediaView.setDrawingCacheEnabled(true);
                mediaView.setMoveListener(new OnTouchListener() {
                    int oriX;
                    int oriY;
                    int newX;
                    int newY;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                isMove = false;
                                oriX = (int) event.getRawX();
                                oriY = (int) event.getRawY();
                                mediaView.hideVolumeController();
                                break;
                            }
                            case MotionEvent.ACTION_MOVE: {
                                isMove = true;

                                // Movement is measured from the down point on screen and added to
                                // the last committed margin: with toolboxLastX 40, a down at raw x
                                // 100 and a move to 130, newX is 40 + 30 = 70.
                                int changeXValue = (int) event.getRawX() - oriX;
                                newX = (toolboxLastX == null ? 0 : toolboxLastX) + changeXValue;

                                int changeYValue = (int) event.getRawY() - oriY;
                                newY = (toolboxLastY == null ? 0 : toolboxLastY) + changeYValue;

                                // The cast holds because the video view is added to the
                                // RelativeLayout mediaRootLayout below before it can receive
                                // touches; only left and top margins change.
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                                lp.setMargins(newX, newY, 0, 0);
                                mediaView.setLayoutParams(lp);
                                break;
                            }
                            case MotionEvent.ACTION_UP:
                                if (isMove) {
                                    toolboxLastX = newX;
                                    toolboxLastY = newY;
                                }
                                break;
                        }
                        return false;
                    }
                });

                mediaView.setToggleFullScreen(new OEdVideoView.FullScreenListener() {
                    @Override
                    public void containerChange(int x, int y) {
                        // A full-screen toggle reports the container's new position, which
                        // replaces the committed offset so the next drag starts from it.
                        toolboxLastX = x;
                        toolboxLastY = y;
                    }
                });

                if(lockFullScrrenMode){
                    mediaView.displayAsFullScreenMode();
                    mediaView.refreshLockedFullScreenUIState();
                    // Only full-screen mode can hide the back button; small-window mode ignores
                    // disableBackBtn.
                    if(disableBackBtn){
                        mediaView.disableBackBtn();
                    }
                }else{
                    mediaView.displayAsSmallWindowMode();
                }

                ((RelativeLayout)findViewById(R.id.mediaRootLayout)).addView(mediaView);
            }
        });
    }
}
