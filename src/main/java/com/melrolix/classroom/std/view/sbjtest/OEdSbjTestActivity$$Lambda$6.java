/*
 * Listener for leaving the fullscreen analysis view of OEdSubjTestAnalyzeView: each onClick is
 * forwarded to an instance method of the bound OEdSbjTestActivity, with no arguments.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.classroom.std.widget.OEdSubjTestAnalyzeView;

final class OEdSbjTestActivity$$Lambda$6 implements OEdSubjTestAnalyzeView.AnalyzeFullscreenExitListener {

    /**
     * Strong reference: the activity stays reachable while the view keeps this listener.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$6(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static OEdSubjTestAnalyzeView.AnalyzeFullscreenExitListener get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$6(activity);
    }

    public static OEdSubjTestAnalyzeView.AnalyzeFullscreenExitListener lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$6(activity);
    }

    @Override
    public void onClick() {
        // Runs on whatever thread the view calls onClick from; this class adds no thread switch.
        activity._lambda$doShowAnalyzeAndBoardContent$6();
    }

}
