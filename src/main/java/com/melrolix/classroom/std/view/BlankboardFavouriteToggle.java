/*
 * Toggles the favourite flag on the question of the subjective test held in AppContext. The
 * negated flag is sent to the service first. Only a successful response updates the local
 * question, writes the test back to AppContext and refreshes the fragment, so a failed call leaves
 * every local copy unchanged.
 */
package com.melrolix.classroom.std.view;

import android.util.Log;

import com.melrolix.blankboard.interfaces.BlankboardFavouriteHandler;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.SubjectiveTestDTO;

class BlankboardFavouriteToggle implements BlankboardFavouriteHandler {
    final OEdBlankboardActivity activity;

    BlankboardFavouriteToggle(OEdBlankboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void toggleBlankboardFavourite() {
        final SubjectiveTestDTO sbjTest = AppContext.getSubjTest();

        this.activity.getRayService()
                .setTestQuestionFavourite(
                        sbjTest.getQuestion().getId(),
                        new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(
                                this.activity.boardSessionId,
                                sbjTest.getId(),
                                !sbjTest.getQuestion().getFavourite()))
                .compose(activity.applyOEdTransformers())
                .subscribe(nil -> {
                            // Negates the local flag, which is still unchanged, so the result
                            // equals the value that was sent: false becomes true in both the
                            // request and here.
                            final boolean favourite = !sbjTest.getQuestion().getFavourite();
                            sbjTest.getQuestion().setFavourite(favourite);
                            AppContext.setSubjTest(sbjTest);
                            activity.frag.setFavourite(favourite);
                        },
                        e -> {
                            Log.e("oed.std", "Failed to set subjective test favourite. " + ExceptionUtils.stackTraceToString(e));
                            // Local state was never modified, so only the error is reported.
                            activity.showNetworkError();
                        });
    }
}
