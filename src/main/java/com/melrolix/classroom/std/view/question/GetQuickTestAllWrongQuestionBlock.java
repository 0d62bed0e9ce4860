/*
 * Passes each Long element of an underscore iteration, together with two lists fixed at creation,
 * to the static ObjectiveQuesReviewView.lambdaGetQuickTestAllWrongQuestion22, and holds no review
 * view.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Block;

import java.util.List;

final class GetQuickTestAllWrongQuestionBlock implements Block {
    private final List firstList;
    private final List secondList;

    private GetQuickTestAllWrongQuestionBlock(List firstList, List secondList) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public static Block create(List firstList, List secondList) {
        return new GetQuickTestAllWrongQuestionBlock(firstList, secondList);
    }

    @Override
    public void apply(Object o) {
        // A non-Long element throws ClassCastException here.
        ObjectiveQuesReviewView.lambdaGetQuickTestAllWrongQuestion22(firstList, secondList, (Long) o);
    }
}
