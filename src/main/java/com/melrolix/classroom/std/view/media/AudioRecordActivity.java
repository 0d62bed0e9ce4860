/*
 * Hosts a recording view in an activity that ends with a fade animation and, when a recording is
 * handed back for upload, returns its file path as the result. The layout binding is created first
 * and read by the later setup methods. The recorder view gets two callbacks: upload sets the
 * result and closes, and exit tears the view down first. Back presses and taps on the root layout
 * close the screen without setting a result.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedMediaAudioRecordBinding;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.commons.widget.OEdToastUtils;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Activity for audio recording.
 */
public class AudioRecordActivity extends OEdSvcAwareBaseActivity {
    public static final String KEY_AUDIO_FILE_PATH = "oed_audio_record_file_path";
    public static final int MAX_AUDIO_LENGTH_SECONDS = 120; // 2 minutes
    public static final int MIN_AUDIO_LENGTH_SECONDS = 2;   // 2 seconds

    private ActivityOedMediaAudioRecordBinding binding;

    private AudioRecorder recorder;
    private RxAudioPlayer player;

    private OEdAudioRecorderView audioRecorderView;

    @Override
    protected void preDoOnCreate() {
        // Every other method reads binding, so they rely on this having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_media_audio_record);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        // The background color is set on the decor view so the whole window takes it, not only the
        // bound layout.
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.record_bg));

        // The recording layout starts hidden.
        binding.layoutRecording.setVisibility(View.GONE);

        recorder = AudioRecorder.getInstance();
        player = RxAudioPlayer.getInstance();

        // Recorder failures are logged with their error code and shown to the user as a microphone
        // warning. The activity stays open.
        recorder.setOnErrorListener(new AudioRecorder.OnErrorListener() {
            @Override
            public void onError(int error) {
                Log.w("oed.std", "audio record error: " + error);
                OEdToastUtils.warn(AudioRecordActivity.this,
                        R.string.audio_record_failed_micro);
            }
        });

        // Init audio view.
        initAudioRecordView();

        // Tapping the root layout closes without calling setResult, so the caller gets Android's
        // default cancelled result.
        this.binding.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    // UI helper method to init audio record view and elements.
    public void initAudioRecordView() {
        audioRecorderView = binding.recorder;
        // init upload action.
        audioRecorderView.setUploadAction(new Action1() {
            @Override
            public void call(Object o) {
                // The recorder view passes an untyped value that is cast to String here; a
                // non-String value would throw ClassCastException.
                upload((String)o);
            }
        });
        // recorder view exit button action.
        audioRecorderView.setExitAction(new Action0() {
            @Override
            public void call() {
                destroy();
            }
        });
        // init recorder view coordinate.
        audioRecorderView.setRootLayoutCoordinate();
    }

    @Override
    public void destroy(){
        if (audioRecorderView != null) {
            // stop recording.
            if (audioRecorderView.isRecording()) {
                // The recording is marked as cancelled before stop() is called, so the stop is
                // treated as a discard rather than a finished take.
                audioRecorderView.setCanceled(true);
                audioRecorderView.stop();
            }

            // clear the audio view.
            binding.layoutRoot.removeView(audioRecorderView);
            // The field is cleared so a second call to destroy() skips the teardown and only
            // exits.
            audioRecorderView = null;
        }

        exit();
    }

    // UI helper method to upload the audio.
    private void upload(String filePath) {
        Intent intent = new Intent();
        // the return value(s).
        intent.putExtra(KEY_AUDIO_FILE_PATH, filePath);
        // set result.
        setResult(RESULT_OK, intent);
        // exit() comes after setResult so the result is attached before the activity finishes.
        exit();
    }

    private void exit() {
        finish();
        // This runs after finish() so the fade replaces the default close animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {}

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    protected void onDestroy() {
        if(player != null){
            // Playback is stopped so audio does not keep playing after the activity is gone.
            player.stopPlay();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exit();
    }
}
