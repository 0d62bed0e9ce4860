package com.melrolix.classroom.std.fragment;

import android.widget.ListView;

import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseFragment;

import rx.Observable;

/**
 * Base of the fragments that show one question (or one synthetic question with its children) in a
 * test, review or exam screen. The holding activity drives it through the hooks below; each does
 * nothing unless the fragment overrides it.
 */
public class BaseObjectiveQuesFragment<A extends OEdSvcAwareBaseActivity> extends OEdSvcAwareBaseFragment<A> {

    /**
     * The holding activity's transformers: io thread for the source, results on the main thread,
     * bound to the activity's life.
     */
    public <T> Observable.Transformer<T, T> applyOEdTransformers(boolean showLoading) {
        return getOwnActivity().applyOEdTransformers(showLoading);
    }

    /**
     * Redraws the favourite star from the question's current flag.
     */
    public void refreshFavouriteImage() {
    }

    /**
     * Stores the fragment's scroll offset in the activity before the fragment is dropped.
     */
    public void saveScrollPosition() {
    }

    /**
     * Scrolls the list of child questions to the given child index.
     */
    public void scrollSubQuestionToPosition(int position) {
    }

    /**
     * Scrolls the activity's question list (the left navigation) so the given row is in view.
     */
    public void smoothScrollToPosition(ListView listView, int position) {
        if (listView != null && position >= 0) {
            listView.smoothScrollToPosition(position);
        }
    }
}
