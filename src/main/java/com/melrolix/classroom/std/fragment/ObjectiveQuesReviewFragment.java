/*
 * A fragment that shows one answered question together with its review, passing the question index
 * to the view as a string label. Its scroll position is saved in the owning activity on pause,
 * keyed by question id, and restored on resume. As a result, a question keeps its place when the
 * fragment is paused and shown again.
 */
package com.melrolix.classroom.std.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestReviewActivity;
import com.melrolix.classroom.std.view.question.ObjectiveQuesReviewView;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestQuestionReviewDTO;

public class ObjectiveQuesReviewFragment extends BaseObjectiveQuesFragment<OEdObjectiveTestReviewActivity> {

	private ObjectiveQuesReviewView reviewView;
	private QuestionDTO question;
	private TestQuestionReviewDTO review;
	private int quesIndex;
	private boolean inPaperMode;
	private ScrollView topScrollContainer;
	private ImageView tvQuesStar;
	public ObjectiveQuesReviewFragment() {
	}
	@SuppressLint("ValidFragment")
	public ObjectiveQuesReviewFragment(QuestionDTO ques, int idx, TestQuestionReviewDTO review, boolean inPaperMode) {
		// Only this constructor sets the question, and refreshFavouriteImage and onCreateView use
		// it without a null check.
		this.question=ques;
		this.review=review;
		this.quesIndex=idx;
		this.inPaperMode=inPaperMode;
	}
	@Override
	public void refreshFavouriteImage() {
		if(question.isFavourite())
		{
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
		}else
		{
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		reviewView=new ObjectiveQuesReviewView(getOwnActivity(),question,String.valueOf(quesIndex),review,inPaperMode,false);
		tvQuesStar=(ImageView) reviewView.findViewById(R.id.tvReviewQuesStar);
		return reviewView;
	}
	
	@Override
	public void onPause() 
	{
		// The position is saved before the superclass pause runs.
		saveScrollPosition();
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The scroll container is fetched on every resume, and saveScrollPosition depends on it
		// being set.
		topScrollContainer=reviewView.getTopScrollContainer();
		if(topScrollContainer!=null)
		{
			// Posting defers the scroll until the view has been laid out, so it can take effect; a
			// null position means nothing has been saved yet.
			topScrollContainer.post(()->{
				OEdObjectiveTestReviewActivity activity=getOwnActivity();
				if(activity!=null && question!=null)
				{
					Integer pos=activity.getScrollPos(question.getId());
					if(pos!=null)
					{
						topScrollContainer.scrollTo(0, pos);
					}
				}
			});
		}
	}
	@Override
	public void saveScrollPosition()
	{
		// The container is set only in onResume, so this does nothing before the first resume.
		if(topScrollContainer!=null)
		{
			OEdObjectiveTestReviewActivity activity=getOwnActivity();
			activity.saveScrollPos(question.getId(),topScrollContainer.getScrollY());
		}
	}
}
