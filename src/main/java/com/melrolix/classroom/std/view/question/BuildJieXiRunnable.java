/*
 * Wraps a review view so that running it calls lambdaBuildJieXi31 on that view, which lets the
 * call be posted or scheduled as a plain Runnable.
 */
package com.melrolix.classroom.std.view.question;

final class BuildJieXiRunnable implements Runnable {
    private final ObjectiveQuesReviewView reviewView;

    private BuildJieXiRunnable(ObjectiveQuesReviewView reviewView) {
        this.reviewView = reviewView;
    }

    public static Runnable create(ObjectiveQuesReviewView reviewView) {
        return new BuildJieXiRunnable(reviewView);
    }

    @Override
    public void run() {
        reviewView.lambdaBuildJieXi31();
    }
}
