/*
 * A fragment that shows one objective question taken from a BehaviorSubject. It builds the
 * question view, tags it with the question id, and keeps the favourite star in step with the
 * question's favourite flag by subscribing to the subject. On each resume it hands the current
 * question and view to the owning activity's consumeStartActivityResult.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.classroom.std.view.question.ObjectiveQuesView;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.model.BatchAwareData;

import rx.subjects.BehaviorSubject;

public class ObjectiveQuesFragment extends BaseObjectiveQuesFragment<OEdObjectiveTestActivity> {

	private ObjectiveQuesView quesView;
	private ImageView tvQuesStar;
	private BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject;
	
	public ObjectiveQuesFragment() {
	}
	
	@SuppressLint("ValidFragment")
	public ObjectiveQuesFragment(
			BehaviorSubject<BatchAwareData<QuestionDataDTO>> ques) {
		// Only this constructor sets the subject, and onCreateView and onResume read it without a
		// null check.
		this.subject=ques;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		quesView= new ObjectiveQuesView(this,subject);
		// The view is tagged with the question id, or with 0L when any link in the chain to the id
		// is null.
		if(subject.getValue()!=null && subject.getValue().getData()!=null && subject.getValue().getData().question!=null && subject.getValue().getData().question.getId()!=null)
		{
			quesView.setTag(subject.getValue().getData().question.getId());
		}else
		{
			quesView.setTag(0l);
		}
		tvQuesStar=(ImageView) quesView.findViewById(R.id.tvQuesStar);
		initDataActions();
		return quesView;
	}
	
	private void initDataActions()
	{
		// A BehaviorSubject replays its latest value on subscribe, so the star is drawn at once;
		// distinctUntilChanged then redraws it only when the favourite flag flips, and errors are
		// ignored.
		subject
				.filter(bs -> bs != null && bs.getData() != null && bs.getData().question != null)
				.map(bs -> (bs.getData()).question.isFavourite())
				.distinctUntilChanged()
				.compose(applyOEdTransformers(false))
				.subscribe(v -> {
					refreshFavouriteImage();
				}, e -> {
				});
	}
	@Override
	public void onResume() {
		super.onResume();
		// This assumes the subject holds a value with a non-null question by the time the fragment
		// resumes.
		getOwnActivity().consumeStartActivityResult(subject.getValue().getData().question, quesView);
	}

	@Override
	public void refreshFavouriteImage() {
		if(subject.getValue().getData().question.isFavourite())
		{
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
		}else
		{
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}

}
