/*
 * Maps four broadcast action names to handlers that run when the owning activity receives the
 * matching intent. Each handler sets one flag on every board session in the activity's
 * mapBoardSession and then shows a toast: two actions switch interaction on or off, and two switch
 * review on or off. The review-off case uses a warning toast instead of an info toast.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.$;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardSessionDTO;

import java.util.HashMap;

class OEdSbjTestActivity$1 extends HashMap<String, OEdPostLoginActivity.ActionHandler> {

    /**
     * The instance initializer below runs before the constructor assigns this field, which works
     * only because the lambdas read the field when they run, not when they are registered.
     */
    OEdSbjTestActivity activity;

    OEdSbjTestActivity$1(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    {
        put("intent_com_melrolix_std_board_session_interacts_on", intent -> {
            $.each(activity.mapBoardSession.values(), boardSessionDTO -> {
                boardSessionDTO.setInteractsOn(true);
            });
            OEdToastUtils.info(activity, R.string.oed_std_test_subjective_board_session_interacts_on);
        });
        put("intent_com_melrolix_std_board_session_interacts_off", intent -> {
            $.each(activity.mapBoardSession.values(), boardSessionDTO -> {
                boardSessionDTO.setInteractsOn(false);
            });
            OEdToastUtils.info(activity, R.string.oed_std_test_subjective_board_session_interacts_off);
        });
        put("intent_com_melrolix_std_subjective_test_analyze_on", intent -> {
            $.each(activity.mapBoardSession.values(), bs -> {
                ((BoardSessionDTO) bs).setReviewOn(true);
            });
            OEdToastUtils.info(activity, R.string.oed_std_test_subjective_analyze_on);
        });
        put("intent_com_melrolix_std_subjective_test_analyze_off", intent -> {
            $.each(activity.mapBoardSession.values(), bs -> {
                ((BoardSessionDTO) bs).setReviewOn(false);
            });
            OEdToastUtils.warn(activity, R.string.oed_std_test_subjective_analyze_off);
        });
    }
}
