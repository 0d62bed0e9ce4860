/*
 * Manages one recorder overlay on the blankboard activity's root layout. init either reports the
 * current recorder state with a toast or builds the view, wires its upload and exit actions and
 * attaches it. destroy stops a running recording as canceled and detaches the view. The
 * audioRecorderView field is the shared state: it is non-null exactly while the overlay is
 * attached, which is what isInit reports.
 */
package com.melrolix.classroom.std.utils.helper;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.classroom.std.view.media.OEdAudioRecorderView;
import com.melrolix.commons.widget.OEdToastUtils;

public class AudioRecorderHelper {

    private OEdAudioRecorderView audioRecorderView;
    private OEdBlankboardActivity oEdBlankboardActivity;

    public AudioRecorderHelper(OEdBlankboardActivity oEdBlankboardActivity) {
        this.oEdBlankboardActivity = oEdBlankboardActivity;
    }

    public void init() {
        // A second init while the overlay exists never builds another view; it only tells the user
        // whether recording is running or still being prepared.
        if (audioRecorderView != null && audioRecorderView.isRecording()) {
        	OEdToastUtils
                    .info(oEdBlankboardActivity.getApplicationContext(), R.string.oed_teacher_audio_recording_mode);
        } else if (audioRecorderView != null) {
        	OEdToastUtils.info(oEdBlankboardActivity.getApplicationContext(),
                    R.string.oed_teacher_audio_prepare_recording_mode);
        } else {
            audioRecorderView = new OEdAudioRecorderView(oEdBlankboardActivity);

            // The action's argument is cast to String and handed to the activity as an attachment,
            // with both flags false.
            audioRecorderView.setUploadAction((para) ->
                    // 上传文件
                    oEdBlankboardActivity.handleAttachment((String) para, false, false));

            // 退出
            audioRecorderView.setExitAction(this::destroy);

            oEdBlankboardActivity.getLayoutRoot().addView(audioRecorderView);

            // The overlay is brought to front and laid out again so it draws above the board, and
            // the coordinate setup runs only after the view is in the root layout.
            audioRecorderView.bringToFront();
            oEdBlankboardActivity.getLayoutRoot().requestLayout();
            oEdBlankboardActivity.getLayoutRoot().invalidate();

            audioRecorderView.setRootLayoutCoordinate();
        }
    }

    public boolean isInit() {
        return audioRecorderView != null;
    }

    public void destroy() {
        if (audioRecorderView != null) {
            if (audioRecorderView.isRecording()) {
                // The recording is marked canceled before stop. Afterwards the field is cleared so
                // the next init builds a fresh view.
                audioRecorderView.setCanceled(true);
                audioRecorderView.stop();
            }

            oEdBlankboardActivity.getLayoutRoot().removeView(audioRecorderView);
            audioRecorderView = null;
        }
    }

}
