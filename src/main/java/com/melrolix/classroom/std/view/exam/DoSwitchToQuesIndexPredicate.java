/*
 * Wraps a fixed int index as an underscore Predicate: apply casts its argument to
 * ExamQuestionDataDTO and returns what the static OEdExamActivity._lambda$doSwitchToQues$25 yields
 * for that index and item.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

final class DoSwitchToQuesIndexPredicate implements Predicate {
    private final int index;

    private DoSwitchToQuesIndexPredicate(final int index) {
        this.index = index;
    }

    private static Predicate get(final int index) {
        return new DoSwitchToQuesIndexPredicate(index);
    }

    public static Predicate create(final int index) {
        return DoSwitchToQuesIndexPredicate.get(index);
    }

    @Override
    public Object apply(final Object o) {
        return OEdExamActivity._lambda$doSwitchToQues$25(this.index, ((ExamQuestionDataDTO) o));
    }
}
