/*
 * Shows one exam question whose data comes from a BehaviorSubject. onCreateView builds an
 * ExamQuesView from the subject, tags it with the question id and subscribes to the favourite flag
 * so the star icon follows it. On each resume the question and its view are handed to the owning
 * exam activity. The subject must be supplied through the one-argument constructor and must
 * already hold a value before onCreateView, because getValue() is dereferenced directly.
 */
package com.melrolix.classroom.std.view.exam;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.model.BatchAwareData;

import rx.subjects.BehaviorSubject;

public class ExamQuesFragment extends BaseObjectiveQuesFragment<OEdExamActivity> {

    private BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> subject;

    private ExamQuesView quesView;
    private ImageView tvQuesStar;
    public ExamQuesFragment() {

    }

    @SuppressLint("ValidFragment")
    public ExamQuesFragment(BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> ques) {
        subject = ques;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        quesView = new ExamQuesView(this,subject);
        // Tagging with the question id lets other code find this question's view by id.
        quesView.setTag(subject.getValue().getData().question.getId());
        tvQuesStar = (ImageView) quesView.findViewById(R.id.tvQuesStar);
        initDataActions();
        return quesView;
    }

    private void initDataActions() {
        // BehaviorSubject replays its latest value, so the icon is set once on subscribe. After
        // that, distinctUntilChanged refreshes it only when the flag actually flips. The empty
        // error handler drops any error, so an error neither crashes the app nor updates the icon.
        subject.map(bs -> bs.getData().question.isFavourite()).distinctUntilChanged()
                .compose(applyOEdTransformers(false))
                .subscribe(v -> refreshFavouriteImage(),e->{});
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from another activity.
        getOwnActivity().consumeStartActivityResult(subject.getValue().getData().question,quesView);
    }

    @Override
    public void refreshFavouriteImage() {
        // The flag is read from the subject's current value rather than passed in, so this method
        // can also be called without an emission.
        if (subject.getValue().getData().question.isFavourite()){
            tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        }else {
            tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }
}
