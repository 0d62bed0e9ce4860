/*
 * Animation update listener that holds a View rather than an item, and on each animation frame
 * passes that view and the running ValueAnimator to the static _lambda$slideAnimator$11 method of
 * OEdBoardInteractsViewPagerItem.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdBoardInteractsViewPagerItem$$Lambda$12 implements ValueAnimator.AnimatorUpdateListener {
    /**
     * View handed to every frame update for the life of the animation.
     */
    private final View arg$1;

    private OEdBoardInteractsViewPagerItem$$Lambda$12(View view) {
        this.arg$1 = view;
    }

    private static ValueAnimator.AnimatorUpdateListener get$Lambda(View view) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$12(view);
    }

    /**
     * One listener per view; animating two views needs two listeners.
     */
    public static ValueAnimator.AnimatorUpdateListener lambdaFactory$(View view) {
        return new OEdBoardInteractsViewPagerItem$$Lambda$12(view);
    }

    @Override
    @LambdaForm$Hidden
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Static call: no item instance is needed, only the captured view and the animator, which
        // exposes the current animated value.
        OEdBoardInteractsViewPagerItem._lambda$slideAnimator$11(this.arg$1, valueAnimator);
    }
}
