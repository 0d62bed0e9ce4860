/*
 * An inline editor for one blank of a fill-in question: it inflates a layout with an answer text
 * field and a confirm image, pre-fills the field with the answer already held by the span being
 * edited, and hints with the blank's 1-based number. A caller builds it with either DTO, may chain
 * onDone, and then calls focus to raise the keyboard. Confirm hides the keyboard, hands the typed
 * text to onCommit and then runs the done callback, while cancel runs only the done callback.
 */
package com.melrolix.classroom.std.fill;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.exam.ExamQuestionDataDTO;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;

import rx.functions.Action0;
import rx.functions.Action1;

public class OEdFillQuesView extends FrameLayout {

	private Action1<String> onCommit;
	FillQuesSpan spanEditing;
	private EditText etQuesAnswer;
	private QuestionDataDTO data;
	private ExamQuestionDataDTO examData;
	private String answer;
	private ImageView ivConfirm;
	private Action0 doneCb;
	
	public OEdFillQuesView(Context context, QuestionDataDTO data, FillQuesSpan spanEditing, Action1<String> onCommit) {
		super(context);
		
		inflate(getContext(),R.layout.view_oed_std_fill_ques,this);
		etQuesAnswer=(EditText)findViewById(R.id.etQuesAnswer);
		ivConfirm=(ImageView)findViewById(R.id.ivConfirm);
		this.data=data;
		this.spanEditing=spanEditing;
		this.onCommit=onCommit;
		// This must run before initUI, which writes the loaded answer into the field; spanEditing
		// must be non-null here.
		loadExistingAnswer();
		
		initUI();
		
	}public OEdFillQuesView(Context context, ExamQuestionDataDTO data, FillQuesSpan spanEditing, Action1<String> onCommit) {
		super(context);
		
		inflate(getContext(),R.layout.view_oed_std_fill_ques,this);
		etQuesAnswer=(EditText)findViewById(R.id.etQuesAnswer);
		ivConfirm=(ImageView)findViewById(R.id.ivConfirm);
		this.examData=data;
		this.spanEditing=spanEditing;
		this.onCommit=onCommit;
		loadExistingAnswer();
		
		initUI();
		
	}

	public void focus() {
		OEdActivity activity=(OEdActivity)(getContext());
		if(activity!=null && !activity.isCurrActivityDead())
		{
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The cursor goes to the end of any existing text, so typing appends to the stored
			// answer.
			etQuesAnswer.setSelection(etQuesAnswer.getText().length());
			etQuesAnswer.requestFocus();
			imm.showSoftInput(etQuesAnswer, 0);
			
		}
	}

	/**
	 * The typed text is not passed to onCommit here, so edits made before cancelling are dropped.
	 */
	public void cancel() {
		if(doneCb!=null)
		{
			doneCb.call();
		}
	}

	private void loadExistingAnswer() {
		answer=spanEditing.answer;
	}

	private void initUI() {
		etQuesAnswer.setText(answer);
		// A null or negative span id leaves the layout's own hint; for example, spanId 2 formats
		// the hint with 3.
		if(spanEditing.spanId!=null && spanEditing.spanId.intValue()>=0)
		{
			etQuesAnswer.setHint(String.format(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_fill_hint), spanEditing.spanId.intValue()+1));
		}
		ivConfirm.setOnClickListener(v->{
			OEdActivity activity=(OEdActivity)(getContext());
			if(activity!=null && !activity.isCurrActivityDead() && activity.getCurrentFocus()!=null)
			{

				InputMethodManager imm = (InputMethodManager)activity.getSystemService(
			      Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			
			}
			// The keyboard is hidden first, then the text is committed, and only then does the
			// done callback run.
			if(onCommit!=null)
			{
				onCommit.call(etQuesAnswer.getText().toString());
			}
			if(doneCb!=null)
			{
				doneCb.call();
			}
		});
	}

	/**
	 * Returns this so the call can be chained straight after the constructor.
	 */
	public OEdFillQuesView onDone(Action0 doneCb) {
		this.doneCb=doneCb;
		return this;
	}


}
