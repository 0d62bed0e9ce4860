/*
 * Provides a shared singleton Predicate that casts its argument to a BehaviorSubject and delegates
 * to a static method of the question navigation adapter. Any other argument type fails the cast.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Predicate;

import rx.subjects.BehaviorSubject;

final class QuesNavCountPredicate implements Predicate {

    private QuesNavCountPredicate() {
    }

    private static final QuesNavCountPredicate instance = new QuesNavCountPredicate();

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object subject) {
        return OEdExamActivity.QuesNavListAdapter._lambda$getCount$0((BehaviorSubject) subject);
    }
}
