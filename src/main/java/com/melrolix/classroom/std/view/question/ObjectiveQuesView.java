/*
 * Renders one objective test question inside a frame layout and turns the student's taps, drags
 * and media captures into answer updates. The question comes from a BehaviorSubject: init inflates
 * one of three layouts (connect, question-and-answer, or choice) from the subject's current value,
 * buildView fills it through doBuildView, and each later emission re-runs render, which redraws
 * only fill-in-the-blank titles. Choice, yes/no and connect questions encode the answer as a
 * string and pass it to getOwnContext().onUpdateAnswer. QA questions keep a QaQuestionAnswerDTO of
 * text and uploaded resources that is re-sent whole after each change, and files captured by
 * launched activities come back through onActivityResult, which uploads them and appends them to
 * that answer.
 */
package com.melrolix.classroom.std.view.question;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesTagHandler;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.resource.TalwebHttp;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.DateDeserializerUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.HtmlUtils;
import com.melrolix.classroom.std.utils.OEdResUploadAsyncTask;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.ResItemUtils;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.classroom.std.view.OEdConnectOptFullScreenActivity;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.media.AudioRecordActivity;
import com.melrolix.classroom.std.widget.OEdBoardCommentDialog;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.Ref;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.MediaUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BatchAwareData;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.ChoiceDTO;
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.QaQuestionAnswerItemDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.ResourceDTO;
import com.melrolix.writingpad.WritingPad;
import com.melrolix.writingpad.model.AnswerCutDataDTO;
import com.melrolix.writingpad.model.UploadBase64ToTalDTO;
import com.melrolix.writingpad.model.WritingPadContentDTO;
import com.wefika.flowlayout.FlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Typed to OEdObjectiveTestActivity: that activity's startActivityForResult overload, test session
 * id and dp and textSize helpers are used throughout, while answer updates go through
 * getOwnContext().
 */
public class ObjectiveQuesView extends SvcAwareFrameLayout<OEdObjectiveTestActivity> {

	/**
	 * Request codes passed with each launched activity; onActivityResult compares against them to
	 * decide which saved path or result extra holds the file to upload, so all six must stay
	 * distinct.
	 */
	private static final int REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY = 100;

	private static final int REQUEST_CODE_SELECT_EXISTING_IMAGE = 101;

	private static final int REQUEST_CODE_CAPTURE_VIDEO = 102;

	private static final int REQUEST_CODE_AUDIO_RECORD = 103;

	private static final int REQUEST_CODE_CAPTURE_TUYA = 104;

	private static final int REQUEST_CODE_CAPTURE_WRITING_PAD = 105;

	/**
	 * Sent as paper_id in the Base64 upload; within this class it is only read, so the value sent
	 * is the empty string it starts with.
	 */
	private String currentPaperId = "";

	private TextView tvQuesType;

	private OEdTouchImageTextView tvQuesTitle;

	private LinearLayout choiceContainer;

	private LinearLayout connectLeftContainer;

	private LinearLayout connectRightContainer;

	private TextView tvQuesNavIndex;

	private ImageView tvQuesStar;

	private LinearLayout layoutCamera;

	private ImageView ivCamera;

	/**
	 * Choice lists copied from the question in doBuildView; each is replaced by an empty list when
	 * the question returns null, so the builders can loop over them without null checks.
	 */
	private List<ChoiceDTO> choices;

	private List<ChoiceDTO> leftOpts;

	private List<ChoiceDTO> rightOpts;

	/**
	 * When true, choice text is drawn with a fixed maximum width (250 dp for single choice, 300 dp
	 * for multi choice) and the letter-only grid is kept for top-level questions only.
	 */
	private boolean shortItem;

	private OEdObjectiveTestActivity activity;

	/**
	 * Source of the question data; getData reads its latest value, and each emission after
	 * subscription triggers render.
	 */
	private BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject;

	private BaseObjectiveQuesFragment<OEdObjectiveTestActivity> fragment;

	/**
	 * Optional callback told of drag positions over the left connect column and of drops there;
	 * when null, both notifications are skipped.
	 */
	protected ConnQuestionDragListener dragListener;

	/**
	 * Working copy of the QA answer; parsed from the stored JSON in buildView, then mutated by the
	 * add and delete handlers before being re-sent whole.
	 */
	private QaQuestionAnswerDTO qaAnswer;

	private LinearLayout layoutQaAnswers;

	private ViewGroup layoutConnect;

	private LinearLayout connectLeftLayout;

	private HorizontalScrollView svQaAnswers;

	private LinearLayout layoutRootQaAnswers;

	/**
	 * Subscription to subject; buildView cancels any earlier one before subscribing again, so
	 * repeated builds do not render more than once per emission.
	 */
	private Subscription subscription;

	public ObjectiveQuesView(BaseObjectiveQuesFragment<OEdObjectiveTestActivity> frag, BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject,
			boolean shortItem) {
		super(frag.getOwnActivity());
		// subject must be set before init, because init reads the current value from it to choose
		// the layout; buildView assigns it again afterwards.
		this.subject = subject;
		// When the subject has no value or its data is null, init inflates nothing, the view
		// fields stay null, and buildView also builds nothing.
		this.init();
		this.buildView(frag, subject, shortItem);
	}

	public void setConnQuestionDragListener(ConnQuestionDragListener listener) {
		dragListener = listener;
	}

	public ObjectiveQuesView(BaseObjectiveQuesFragment<OEdObjectiveTestActivity> frag, BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject) {
		// Defaults shortItem to false, which lets blank-content choice questions use the
		// letter-only grid.
		this(frag, subject, false);
	}

	/**
	 * The layout is chosen only here, from the question type at construction. buildView can run
	 * again but never re-inflates, and the type-specific container fields stay null for the other
	 * types, so a later build must keep the same question type.
	 */
	private void init() {
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			if(data.questionType == QuestionType.CONNECT) {
				inflate(getContext(), R.layout.frag_oed_std_objective_connect_ques, this);
				layoutConnect = (ViewGroup) findViewById(R.id.layoutConnect);
				connectLeftContainer = (LinearLayout) findViewById(R.id.connectLeftContainer);
				connectRightContainer = (LinearLayout) findViewById(R.id.connectRightContainer);
				connectLeftLayout = (LinearLayout) findViewById(R.id.connectLeftLayout);

			} else if(data.questionType == QuestionType.QA) {
				inflate(getContext(), R.layout.frag_oed_std_objective_ques_qa, this);
				layoutRootQaAnswers = (LinearLayout) findViewById(R.id.layoutRootQaAnswers);
				svQaAnswers = (HorizontalScrollView) findViewById(R.id.svQaAnswers);
				layoutQaAnswers = (LinearLayout) findViewById(R.id.layoutQaAnswers);

			} else {
				inflate(getContext(), R.layout.frag_oed_std_objective_single_choice, this);
				choiceContainer = (LinearLayout) findViewById(R.id.singleChoiceLayout);
			}
			// These ids are looked up after any of the three layouts, so each layout has to define
			// all six of them.
			tvQuesType = (TextView) findViewById(R.id.tvQuesType);
			tvQuesTitle = (OEdTouchImageTextView) findViewById(R.id.tvQuesTitle);
			tvQuesNavIndex = (TextView) findViewById(R.id.tvQuesNavIndex);
			layoutCamera = (LinearLayout) findViewById(R.id.frag_objective_test_camera_layout);
			ivCamera = (ImageView) findViewById(R.id.frag_objective_test_camera);
			tvQuesStar = (ImageView) findViewById(R.id.tvQuesStar);
		}

	}

	/**
	 * Can be called again to rebuild the already inflated layout. The fragment, activity and
	 * shortItem it stores are read by the builders, so these assignments must come before
	 * doBuildView.
	 */
	public void buildView(BaseObjectiveQuesFragment<OEdObjectiveTestActivity> frag,
			BehaviorSubject<BatchAwareData<QuestionDataDTO>> subject, boolean shortItem) {
		this.fragment = frag;
		this.activity = frag.getOwnActivity();
		this.subject = subject;
		this.shortItem = shortItem;

		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			if(data.questionType == QuestionType.QA) {
				// For QA questions the stored answer is JSON of a QaQuestionAnswerDTO; a null or
				// empty string starts a fresh answer with no items. userAnswer itself is
				// dereferenced, so it must not be null.
				if(data.userAnswer.getAnswer() != null && !data.userAnswer.getAnswer().isEmpty()) {
					qaAnswer = JsonUtils.fromJson(data.userAnswer.getAnswer(), QaQuestionAnswerDTO.class);
				} else {
					qaAnswer = new QaQuestionAnswerDTO();
				}
			}

			this.doBuildView(data);

			// Dropping the previous subscription first keeps a rebuild from adding a second render
			// call per emission.
			if(subscription != null && !subscription.isUnsubscribed()) {
				subscription.unsubscribe();
				subscription = null;
			}
			this.initDataActions();
		}
	}

	private void initDataActions() {
		// Because subject is a BehaviorSubject, subscribing delivers its current value at once, so
		// render runs right after each build and then on every new emission. An error is
		// swallowed, and after it the stream delivers nothing more.
		subscription = subject.compose(EventUtils.applyBindView(ObjectiveQuesView.this))
							.subscribe(v -> {
								ObjectiveQuesView.this.render();
							}, e -> {
								// errors are ignored
							});
	}

	/**
	 * Absent when the subject has not emitted yet or its BatchAwareData carries null data; every
	 * caller checks isPresent before using the value.
	 */
	private Optional<QuestionDataDTO> getData() {
		return subject.getValue() == null ? Optional.absent()
										  : Optional.fromNullable(subject.getValue().getData());
	}

	/**
	 * Removes the rows added at build time. Only the containers found for the inflated layout are
	 * non-null, so the others are skipped.
	 */
	private void clean() {
		if(this.connectLeftContainer != null) {
			connectLeftContainer.removeAllViews();
		}

		if(this.connectRightContainer != null) {
			connectRightContainer.removeAllViews();
		}

		if(this.layoutQaAnswers != null) {
			layoutQaAnswers.removeAllViews();
		}

		if(this.choiceContainer != null) {
			choiceContainer.removeAllViews();
		}
	}

	private void doBuildView(QuestionDataDTO data) {
		// Must run first: without it a rebuild would append a second set of choice rows or connect
		// options after the old ones.
		this.clean();

		if(data.isChildQuestion) {
			// childQuestionIndex is zero-based, so the first child question shows 1.
			tvQuesNavIndex.setText("" + (data.childQuestionIndex + 1));
			tvQuesNavIndex.setVisibility(View.VISIBLE);
		} else {
			tvQuesNavIndex.setVisibility(View.GONE);
		}

		// The lambda captures this build's data; a rebuild replaces the listener with one holding
		// the new data.
		tvQuesStar.setOnClickListener(v -> ((OEdObjectiveTestActivity) getActivity()).toggleFavourite(data));

		choices = data.question.getChoices();
		if(choices == null) {
			Log.w("oed.std", "Choices list is null with question id " + data.question.getId());
			choices = new ArrayList<ChoiceDTO>();
		}

		leftOpts = data.question.getLeftOpts();
		if(leftOpts == null) {
			Log.w("oed.std", "LeftOpts list is null with question id " + data.question.getId());
			leftOpts = new ArrayList<ChoiceDTO>();
		}

		rightOpts = data.question.getRightOpts();
		if(rightOpts == null) {
			Log.w("oed.std", "RightOpts list is null with question id " + data.question.getId());
			rightOpts = new ArrayList<ChoiceDTO>();
		}

		// Order matters: the three option lists above must be set before buildQuesBodyLayout reads
		// them, and the title is built before the body.
		this.refreshFavouriteImage(data);
		this.buildTitleLayout(data);
		this.buildQuesBodyLayout(data);
		this.buildCameraLayout(data);
	}

	private OEdSvcAwareBaseActivity getActivity() {
		return this.activity;
	}

	/**
	 * Public so the host can refresh the star after a favourite toggle. The star is hidden for
	 * child questions, and its background shows the question's favourite flag either way.
	 */
	public void refreshFavouriteImage(QuestionDataDTO data) {
		if(data.isChildQuestion) {
			tvQuesStar.setVisibility(View.GONE);
		} else {
			tvQuesStar.setVisibility(View.VISIBLE);
		}

		if(data.question.isFavourite()) {
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
		} else {
			tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
		}
	}

	private void buildTitleLayout(QuestionDataDTO data) {
		QuestionType quesType = data.questionType;
		// Picks the type label shown above the question; any type not listed falls back to the
		// unsupported label.
		if(quesType == QuestionType.YESORNO) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno));
		} else if(quesType == QuestionType.SINGLECHOICE) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_singlechoice));
		} else if(quesType == QuestionType.MULTICHOICE) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_multichoice));
		} else if(quesType == QuestionType.CONNECT) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_connect));
		} else if(quesType == QuestionType.FILL) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_fill));
		} else if(quesType == QuestionType.QA) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_qa));
		} else if(quesType == QuestionType.SINGLEVOTE) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_singlevote));
		} else if(quesType == QuestionType.MULTIVOTE) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_multivote));
		} else if(quesType == QuestionType.SYNTHETIC) {
			tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_synthetic));
		} else {
			tvQuesType.setText(AppContext.getInstance().getResources().getString(R.string.oed_std_test_objective_type_unsupported));
		}

		if(data.question.getQuestion() != null) {
			try {
				QuestionDTO question = data.question;

				// Fill questions get no title text here. When spans exist, the link colour is set
				// and render draws the title from the spans; with no spans the title stays as
				// inflated.
				if(quesType == QuestionType.FILL) {
					question.getQuestion();
					List<FillQuesSpan> fillQuesSpans = data.fillQuesSpans;

					if(fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
						tvQuesTitle.setLinkTextColor(Color.parseColor("#000001"));
						this.render();
					}

				} else if(quesType == QuestionType.CONNECT) {
					// Connect and child-question titles pass 300 or 500 as the width argument of
					// setTouchableHtmlText, while top-level titles use its single-argument form.
					// The outer <p> wrapper is stripped first in every case.
					tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"), 300, 0, 0, 0);

				} else if(data.isChildQuestion) {
					tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"), 500, 0, 0, 0);

				} else {
					tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"));
				}
			} catch(Exception e) {
				e.printStackTrace();
				OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_failed_load_question_title);
			}
		}
	}

	private void buildQuesBodyLayout(QuestionDataDTO data) {
		QuestionType quesType = data.questionType;
		// Re-reads the subject rather than using the parameter, so if the subject has no data the
		// body is not built even though data was passed in.
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO questionDataDTO = optionalData.get();
			if(quesType == QuestionType.YESORNO) {
				this.buildYesOrNoQuesBody(questionDataDTO);

			} else if(quesType == QuestionType.SINGLECHOICE) {
				this.buildSingleChoiceQuesBody(questionDataDTO);

			} else if(quesType == QuestionType.MULTICHOICE) {
				this.buildMultiChoiceQuesBody(questionDataDTO);

			} else if(quesType == QuestionType.CONNECT) {
				// Connect order matters: left rows, then right rows, and only then the restore,
				// which finds both kinds of row by tag.
				layoutConnect.setVisibility(View.VISIBLE);
				this.buildConnQuesLeftOpts(questionDataDTO);
				this.buildConnQuesRightOpts(questionDataDTO);
				this.restoreExistingConnectQuesAnswer(questionDataDTO);

			} else if(quesType == QuestionType.FILL) {
				// fill questions are rendered in the title
			} else if(quesType == QuestionType.QA) {
				// QA body: wire the six input buttons, then show the saved items without
				// scrolling.
				this.initQaInputButtons();
				this.renderQaAnswers(false, questionDataDTO);

			} else if(quesType == QuestionType.SINGLEVOTE) {
				// Vote types reuse the choice builders, so their answers use the same index format
				// as single and multi choice.
				this.buildSingleChoiceQuesBody(questionDataDTO);

			} else if(quesType == QuestionType.MULTIVOTE) {
				this.buildMultiChoiceQuesBody(questionDataDTO);

			} else {
				// The unsupported type's name is appended to the warning text.
				OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance()
						.getString(R.string.oed_std_test_objective_type_error_unsupported) + quesType);
			}

		}
	}

	/**
	 * Builds two fixed rows, Yes tagged "1" and No tagged "0", from the same item layout as the
	 * choices but with the letter and right-or-wrong icon hidden. The answer string sent is "1" or
	 * "0".
	 */
	private void buildYesOrNoQuesBody(QuestionDataDTO data) {
		LinearLayout yesRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_ques_choice_item2, null);
		CheckBox yesBox = (CheckBox) yesRow.findViewById(R.id.cbChoiceButton);
		yesBox.setTag("1");
		TextView yesNum = (TextView) yesRow.findViewById(R.id.tvChoiceNum);
		yesNum.setVisibility(View.GONE);
		TextView yesText = (TextView) yesRow.findViewById(R.id.tvChoiceContent);
		yesText.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno_answer_yes));
		ImageView yesImage = (ImageView) yesRow.findViewById(R.id.ivRightOrWrong);
		yesImage.setVisibility(View.GONE);

		LinearLayout noRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_ques_choice_item2, null);
		CheckBox noBox = (CheckBox) noRow.findViewById(R.id.cbChoiceButton);
		noBox.setTag("0");
		TextView noNum = (TextView) noRow.findViewById(R.id.tvChoiceNum);
		noNum.setVisibility(View.GONE);
		TextView noText = (TextView) noRow.findViewById(R.id.tvChoiceContent);
		noText.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno_answer_no));
		ImageView noImage = (ImageView) noRow.findViewById(R.id.ivRightOrWrong);
		noImage.setVisibility(View.GONE);

		choiceContainer.addView(yesRow);
		choiceContainer.addView(noRow);
		// Child views are made non-clickable so taps fall through to the row's click listener.
		yesBox.setClickable(false);
		noBox.setClickable(false);
		yesNum.setClickable(false);
		noNum.setClickable(false);
		yesText.setClickable(false);
		noText.setClickable(false);

		// The two boxes are updated whatever onUpdateAnswer returns, unlike single choice, which
		// checks its box only when the update is accepted.
		yesRow.setOnClickListener(v -> {
			QuestionAnswer newAnswer = new QuestionAnswer();
			newAnswer.setAnswer("1");
			ObjectiveQuesView.this.getOwnContext().onUpdateAnswer(data.index, newAnswer);
			yesBox.setChecked(true);
			noBox.setChecked(false);
		});
		noRow.setOnClickListener(v -> {
			QuestionAnswer newAnswer = new QuestionAnswer();
			newAnswer.setAnswer("0");
			ObjectiveQuesView.this.getOwnContext().onUpdateAnswer(data.index, newAnswer);
			yesBox.setChecked(false);
			noBox.setChecked(true);
		});

		// Restore: "0" checks No; any other non-empty answer, not only "1", checks Yes. An empty
		// answer leaves both unchecked.
		if(!data.userAnswer.isEmpty()) {
			if("0".equalsIgnoreCase(data.userAnswer.getAnswer())) {
				noBox.setChecked(true);
				yesBox.setChecked(false);
			} else {
				noBox.setChecked(false);
				yesBox.setChecked(true);
			}
		}
	}

	/**
	 * Chooses between a letter-only grid and full-width rows. isAllAnswerEmpty stays true when
	 * every choice's content, after removing the <p> wrapper, is null or whitespace, and also when
	 * there are no choices at all.
	 */
	private void buildSingleChoiceQuesBody(QuestionDataDTO data) {
		boolean isAllAnswerEmpty = true;
		for(int i = 0; i < choices.size(); i++) {
			ChoiceDTO choice = choices.get(i);
			String answer = choice.getContent();
			if(!StringUtils.isNullOrWhiteSpaces(StringUtils.trim(answer, "<p>", "</p>"))) {
				isAllAnswerEmpty = false;
				break;
			}
		}

		QuestionDTO question = data.question;
		// Grid when all choices are blank and either the question has no parent id or shortItem is
		// false. A blank short child question takes the else branch, which still shows letters
		// only because isAllAnswerEmpty is passed on to each row.
		if((isAllAnswerEmpty && question.getParentQuestionId() == null)
				|| (isAllAnswerEmpty && shortItem == false)) {

			LinearLayout linearLayout = null;
			List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
			for(int i = 0; i < choices.size(); i++) {
				ChoiceDTO choice = choices.get(i);
				// Every fourth choice opens a new horizontal row indented 50 dp: with six choices,
				// i = 0 opens a row for A to D and i = 4 opens one for E and F.
				if(i % 4 == 0) {
					linearLayout = new LinearLayout(getActivity());
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					int marginLeft = activity.dp(50);
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParam.setMargins(marginLeft, 0, 0, 0);
					choiceContainer.addView(linearLayout, layoutParam);
				}
				LinearLayout row = this.formSingleChoiceAnswer(true, choice, i, checkBoxes, data);
				// Each cell is 150 dp wide with 10 dp on both sides, so a full row of four takes
				// 680 dp plus the 50 dp indent.
				int width = activity.dp(150);
				int margin = activity.dp(10);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(margin, 0, margin, 0);
				layoutParam.gravity = Gravity.LEFT;
				linearLayout.addView(row, layoutParam);
			}

		} else {
			// Full-width mode: one row per choice, stacked vertically in choiceContainer.
			List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
			for(int i = 0; i < choices.size(); i++) {
				ChoiceDTO choice = choices.get(i);
				LinearLayout row = this.formSingleChoiceAnswer(isAllAnswerEmpty, choice, i, checkBoxes, data);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				choiceContainer.addView(row, layoutParam);
			}

		}
	}

	/**
	 * Same grid rule as single choice, except the child test uses isChildQuestion instead of the
	 * parent id, and formMultiChoiceAnswer always draws the content text.
	 */
	private void buildMultiChoiceQuesBody(QuestionDataDTO data) {
		boolean isEmptyAnswers = true;
		for(int i = 0; i < choices.size(); i++) {
			ChoiceDTO choice = choices.get(i);
			if(!StringUtils.isNullOrWhiteSpaces(StringUtils.trim(choice.getContent(), "<p>", "</p>"))) {
				isEmptyAnswers = false;
				break;
			}
		}

		// Shared by every row so that any click can rebuild the answer from all boxes.
		List<CheckBox> multiCheckBoxes = new ArrayList<CheckBox>();
		if((isEmptyAnswers && data.isChildQuestion == false)
				|| (isEmptyAnswers && shortItem == false)) {

			LinearLayout linearLayout = null;
			for(int i = 0; i < choices.size(); i++) {
				ChoiceDTO choice = choices.get(i);
				//对选项进行分组，暂时定为4个选项为一组。
				if(i % 4 == 0) {
					linearLayout = new LinearLayout(getActivity());
					linearLayout.setOrientation(LinearLayout.HORIZONTAL);
					int marginLeft = activity.dp(50);
					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParam.setMargins(marginLeft, 0, 0, 0);
					choiceContainer.addView(linearLayout, layoutParam);
				}
				LinearLayout row = this.formMultiChoiceAnswer(choice, i, multiCheckBoxes, data);
				int width = activity.dp(150);
				int margin = activity.dp(10);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParam.setMargins(margin, 0, margin, 0);
				layoutParam.gravity = Gravity.LEFT;
				linearLayout.addView(row, layoutParam);
			}

		} else {
			for(int i = 0; i < choices.size(); i++) {
				ChoiceDTO choice = choices.get(i);
				LinearLayout row = this.formMultiChoiceAnswer(choice, i, multiCheckBoxes, data);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				choiceContainer.addView(row, layoutParam);
			}
		}
	}

	/**
	 * Adds a compact copy of right option currDraggingInOptIndex to a left row's drop area. The
	 * copy's tag is the Integer index, which the answer builder, the duplicate check and the
	 * drag-out removal all match on; the number shown is that index plus one.
	 */
	private void addRightOptToLeft(FlowLayout droppingContainer, final Integer currDraggingInOptIndex, final String draggingOptContent) {
		final FrameLayout droppingRow = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_connect_opt_right_item, null);
		droppingRow.setTag(currDraggingInOptIndex);
		TextView num = (TextView) droppingRow.findViewById(R.id.tvChoiceNum);
		num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.textSize(22));
		num.setText("" + (currDraggingInOptIndex + 1));
		OEdTouchImageTextView text = (OEdTouchImageTextView) droppingRow.findViewById(R.id.tvChoiceContent);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.textSize(18));
		// Media icons show when the option's HTML contains the matching tag, because the text
		// below is reduced to plain text.
		if(draggingOptContent.contains("<audio")) {
			droppingRow.findViewById(R.id.audio_icon).setVisibility(View.VISIBLE);
		}
		if(draggingOptContent.contains("<video")) {
			droppingRow.findViewById(R.id.video_icon).setVisibility(View.VISIBLE);
		}
		if(draggingOptContent.contains("<img")) {
			droppingRow.findViewById(R.id.image_icon).setVisibility(View.VISIBLE);
		}
		// The HTML is turned into plain text and shortened by StringUtils.cutString with 20; a
		// blank result hides the text view and leaves only the number and icons.
		String content = StringUtils.cutString(HtmlUtils.fromHtml(draggingOptContent).toString(), 20);
		if(!StringUtils.isNullOrWhiteSpaces(content)) {
			text.setTouchableHtmlText(content);
		} else {
			text.setVisibility(View.GONE);
		}
		FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT
				, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(3, 3, 3, 3);
		droppingContainer.addView(droppingRow, lp);
		// Touching the copy starts a drag labelled "-" plus the index, e.g. "-2". The drop handler
		// ignores such labels and the drag-exit handler uses them to remove the copy. Returning
		// false leaves the touch unconsumed.
		View.OnTouchListener listener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				ClipData.Item item = new ClipData.Item(draggingOptContent);
				String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
				ClipData dragData = new ClipData("-" + String.valueOf(currDraggingInOptIndex),
						mimeTypes, item);
				View.DragShadowBuilder myShadow = new View.DragShadowBuilder(droppingRow);
				droppingRow.startDrag(dragData, myShadow, null, 0);
				return false;
			}
		};
		this.addListenerToOpt(droppingRow, listener);
	}

	/**
	 * Builds one row per left option, lettered A, B, C, each holding a FlowLayout that collects
	 * dropped copies of right options, and installs the drop logic that turns those copies into
	 * the answer string.
	 */
	private void buildConnQuesLeftOpts(final QuestionDataDTO data) {

		// The whole left column reports drag positions and drops to dragListener. Returning true
		// for every event, including ACTION_DRAG_STARTED, keeps this view receiving the rest of
		// each drag.
		connectLeftLayout.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View v, DragEvent event) {
				switch(event.getAction()) {
				case DragEvent.ACTION_DRAG_LOCATION: {
					int y = Math.round(event.getY());
					if(dragListener != null) {
						dragListener.onDrag(y);
					}
					break;
				}

				case DragEvent.ACTION_DROP:
					if(dragListener != null) {
						dragListener.onDragEnd();
					}
					break;

				default:
					break;
				}
				return true;
			}
		});

		// Filled in leftOpts order, so a container's position in this list is its left option
		// index.
		final List<FlowLayout> leftContainers = new ArrayList<FlowLayout>();

		// Answer part for one left row: the tags of its copies, de-duplicated and sorted, each
		// written as "left:right". Row 1 holding copies tagged 3 and 0 gives "1:0,1:3"; an empty
		// row gives "".
		final Func2<FlowLayout, Integer, String> getOptAnswerStr = (layout, idx) -> {
			if(layout.getChildCount() <= 0) {
				return "";
			}

			List<Integer> selectedIndex = new ArrayList<Integer>();
			for(int i = 0; i < layout.getChildCount(); i++) {
				selectedIndex.add((Integer) layout.getChildAt(i).getTag());
			}

			List<Integer> sortedIdx = $.sort($.uniq(selectedIndex));
			return $.join($.map(sortedIdx, si -> (idx + ":" + si)), ",");
		};

		// Joins the non-empty parts of all rows in left order: row 0 holding 2, row 1 holding 3
		// and 0 and row 2 empty give "0:2,1:0,1:3". The answer is always rebuilt from the UI,
		// never patched.
		final Func0<String> getAnswersFromUI = () -> {
			List<String> answers = new ArrayList<String>();
			for(int i = 0; i < leftContainers.size(); i++) {
				String answer = getOptAnswerStr.call(leftContainers.get(i), i);
				if(!StringUtils.isNullOrWhiteSpaces(answer)) {
					answers.add(answer);
				}
			}

			return $.join(answers, ",");
		};

		for(int i = 0; i < leftOpts.size(); i++) {
			final int currLeftOptIdx = i;
			ChoiceDTO choice = leftOpts.get(currLeftOptIdx);
			final FrameLayout row = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_connect_opt_left_item, null);
			// The "left " plus index tag lets restoreExistingConnectQuesAnswer find this row.
			row.setTag("left " + i);
			TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
			// Adding the index to 65 ('A') letters the left options A, B, C in order.
			char numChar = (char) (i + 65);
			num.setText(String.valueOf(numChar));
			OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
			if(choice.getContent() != null) {
				String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
				int maxWidth = activity.dp(300);
				text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
			}
			final FlowLayout droppingContainer = (FlowLayout) row.findViewById(R.id.droppingContainer);
			leftContainers.add(droppingContainer);
			// Drops are handled on droppingFlowContainer, while copies are added to the
			// droppingContainer inside it.
			row.findViewById(R.id.droppingFlowContainer).setOnDragListener(new View.OnDragListener() {
				@Override
				public boolean onDrag(View v, DragEvent event) {
					switch(event.getAction()) {
					case DragEvent.ACTION_DROP:
						// Handle the dragged view being dropped over a drop view
						if(event.getClipDescription() == null ||
								event.getClipDescription().getLabel() == null) {
							break;
						}

						// Fresh drags from the right column carry the bare index as label. Both
						// checks are needed: a copy of option 0 is labelled "-0", which parses to
						// 0, so only the "-" prefix test rejects it. A non-numeric label would
						// throw here.
						Integer currDraggingInOptIndex = Integer.parseInt(event.getClipDescription().getLabel().toString());
						if(currDraggingInOptIndex < 0 || event.getClipDescription().getLabel().toString().startsWith("-")) {
							break;
						}

						// Dropping an option already in this row changes nothing; the same right
						// option can still be placed in other rows.
						for(int i = 0; i < droppingContainer.getChildCount(); i++) {
							View child = droppingContainer.getChildAt(i);
							if(child.getTag().equals(currDraggingInOptIndex)) {
								return Boolean.TRUE;
							}
						}
						// Gets the item containing the dragged data
						if(event.getClipData() == null || event.getClipData().getItemCount() <= 0) {
							break;
						}

						// The clip's first item holds the option's raw HTML content, which the
						// copy uses for its icons and text.
						String rightOptText = event.getClipData().getItemAt(0).getText().toString();
						ObjectiveQuesView.this.addRightOptToLeft(droppingContainer, currDraggingInOptIndex, rightOptText);
						// The whole rebuilt answer is reported, then the right column is
						// recoloured from the stored answer.
						String answer = getAnswersFromUI.call();
						QuestionAnswer qa = new QuestionAnswer();
						qa.setAnswer(answer);
						ObjectiveQuesView.this.getOwnContext().onUpdateAnswer(data.index, qa);
						ObjectiveQuesView.this.refreshConnectRightItemBackground();
						break;

					// Dragging a placed copy out of a row removes it. Label "-2" parses to -2 and
					// is negated to 2, while "-0" parses to 0 and stays 0. Only the first child
					// with that tag is removed, and the answer is re-sent.
					case DragEvent.ACTION_DRAG_EXITED:
						if(event.getClipDescription() == null ||
								event.getClipDescription().getLabel() == null ||
								!event.getClipDescription().getLabel().toString().startsWith("-")) {
							break;
						}

						Integer currDraggingOutOptIndex = Integer.parseInt(event.getClipDescription().getLabel().toString());
						currDraggingOutOptIndex = currDraggingOutOptIndex * -1;
						for(int i = 0; i < droppingContainer.getChildCount(); i++) {
							View child = droppingContainer.getChildAt(i);
							if(child.getTag().equals(currDraggingOutOptIndex)) {
								droppingContainer.removeView(child);

								String answer2 = getAnswersFromUI.call();
								QuestionAnswer qa2 = new QuestionAnswer();
								qa2.setAnswer(answer2);
								ObjectiveQuesView.this.getOwnContext().onUpdateAnswer(data.index, qa2);

								ObjectiveQuesView.this.refreshConnectRightItemBackground();
								// This break leaves only the child loop; the break after it ends
								// the case.
								break;
							}
						}
						break;

					default:
						break;
					}
					return Boolean.TRUE;
				}
			});

			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(0, 0, 0, 0);
			connectLeftContainer.addView(row, layoutParam);
		}
	}

	/**
	 * Greys right options used in the stored answer and shows the rest in light blue. It reads
	 * data.userAnswer from the subject, not the UI, parses each "left:right" pair and keeps the
	 * right index; malformed pairs are skipped, and non-numeric ones are skipped with a log entry.
	 */
	private void refreshConnectRightItemBackground() {
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			QuestionAnswer existingAnswer = data.userAnswer;
			Set<Integer> usedOptionIndices = new HashSet<>();
			if(!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
				String[] existingAnswerArray = existingAnswer.getAnswer().split(",");
				if(existingAnswerArray != null && existingAnswerArray.length > 0) {
					for(String s : existingAnswerArray) {
						String[] pair = s.split(":");
						if(pair != null && pair.length == 2) {
							String right = pair[1];
							try {
								usedOptionIndices.add(Integer.valueOf(right));
							} catch(NumberFormatException e) {
								Log.e("oed.std", "convert string to int: " + e.getMessage());
							}
						}
					}
				} else {
					// split drops trailing empty strings, so an answer of only commas such as ","
					// gives an empty array and the method returns without touching any background.
					return;
				}
			}

			// A right row's child position equals its option index because buildConnQuesRightOpts
			// adds rows in order; "0:2,1:2" greys only the third row.
			for(int i = 0; i < connectRightContainer.getChildCount(); i++) {
				FrameLayout rightRow = (FrameLayout) connectRightContainer.getChildAt(i);
				if(usedOptionIndices.contains(i)) {
					rightRow.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.bg_grey_with_corners);
				} else {
					rightRow.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.lblue);
				}
			}
		}
	}

	/**
	 * Builds the numbered right column. Each row can be tapped to view its content full screen or
	 * dragged onto a left row, and its tag {"right i", content} lets the restore find it and reuse
	 * the content.
	 */
	private void buildConnQuesRightOpts(QuestionDataDTO data) {
		for(int i = 0; i < rightOpts.size(); i++) {
			final int currRightOptidx = i;
			final ChoiceDTO choice = rightOpts.get(currRightOptidx);
			String choiceContent = StringUtils.trim(choice.getContent(), "<p>", "</p>");
			final FrameLayout row = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_connect_opt_right_item, null);
			row.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.lblue);
			// The drag starts on ACTION_CANCEL, which arrives when the gesture is aborted for this
			// view, not on ACTION_DOWN, so a plain tap still reaches the click listener. The clip
			// label is the bare index, e.g. "2", and the item holds the unstripped HTML.
			View.OnTouchListener onTouchListener = new View.OnTouchListener() {
				boolean isDragging = false;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isDragging = false;
						return false;

					case MotionEvent.ACTION_CANCEL: {
						isDragging = true;
						ClipData.Item item = new ClipData.Item(choice.getContent());
						String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
						ClipData dragData = new ClipData("" + currRightOptidx,
								mimeTypes, item);
						View.DragShadowBuilder myShadow = new View.DragShadowBuilder(row);
						v.startDrag(dragData, myShadow, v, 0);
						return false;
					}

					case MotionEvent.ACTION_UP:
						// After a drag has begun, the matching ACTION_UP is consumed so it does
						// not also count as a click.
						return isDragging;

					default:
						return false;
					}
				}
			};

			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the option's stripped content full screen with no transition
					// animation; the question number goes along in the extras.
					Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
					intent.putExtra("intent_extra_conn_opt_content", choiceContent);
					intent.putExtra("intent_extra_conn_opt_quesno", data.getQuestionNumber());
					getActivity().startSvcAwareActivity(intent);
					getActivity().overridePendingTransition(0, 0);
				}
			};
			this.addListenerToOpt(row, onTouchListener);
			this.addOnClickListenerToOpt(row, onClickListener);
			TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
			num.setText("" + (currRightOptidx + 1));
			row.setTag(new Object[] {"right " + currRightOptidx, choiceContent});
			OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
			if(choice != null) {
				String content = StringUtils.trim(choice.getContent(), "<p>", "</p>");
				// Right option text is capped at 150 dp; blank content hides the text view and
				// leaves the number and icons.
				int maxWidth = activity.dp(150);
				if(!StringUtils.isNullOrWhiteSpaces(content)) {
					text.setTouchableHtmlText(content, maxWidth, 0, 0, 0);
				} else {
					text.setVisibility(View.GONE);
				}
			}
			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParam.setMargins(0, 0, 0, 0);
			connectRightContainer.addView(row, layoutParam);
		}
	}

	/**
	 * Sets the listener on every child so a touch anywhere on the option reaches it. Right rows
	 * and dropped copies both use view_oed_std_test_connect_opt_right_item, which has to contain
	 * all seven ids.
	 */
	private void addListenerToOpt(final ViewGroup opt, View.OnTouchListener onTouchListener) {
		opt.findViewById(R.id.opt_background_container).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.tvChoiceNum).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.tvChoiceContent).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.media_icon_container).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.audio_icon).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.video_icon).setOnTouchListener(onTouchListener);
		opt.findViewById(R.id.image_icon).setOnTouchListener(onTouchListener);
	}

	/**
	 * Same seven ids as addListenerToOpt, for click listeners; called only for right column rows.
	 */
	private void addOnClickListenerToOpt(final ViewGroup opt, View.OnClickListener onClickListener) {
		opt.findViewById(R.id.opt_background_container).setOnClickListener(onClickListener);
		opt.findViewById(R.id.tvChoiceNum).setOnClickListener(onClickListener);
		opt.findViewById(R.id.tvChoiceContent).setOnClickListener(onClickListener);
		opt.findViewById(R.id.media_icon_container).setOnClickListener(onClickListener);
		opt.findViewById(R.id.audio_icon).setOnClickListener(onClickListener);
		opt.findViewById(R.id.video_icon).setOnClickListener(onClickListener);
		opt.findViewById(R.id.image_icon).setOnClickListener(onClickListener);
	}

	/**
	 * Wires the QA layout's six input buttons. The camera button reads the subject again when
	 * tapped, while the other five use the data read here when the buttons were wired.
	 */
	private void initQaInputButtons() {
		ImageView ivCamera = (ImageView) findViewById(R.id.ivCamera);
		ImageView ivVideo = (ImageView) findViewById(R.id.ivCaptureVideo);
		ImageView ivPicture = (ImageView) findViewById(R.id.ivPicture);
		ImageView ivVoice = (ImageView) findViewById(R.id.ivVoice);
		ImageView ivBoard = (ImageView) findViewById(R.id.ivBoard);
		ImageView ivText = (ImageView) findViewById(R.id.ivText);

		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			ivCamera.setOnClickListener((v) -> {
				captureImageToAdd(this.getData());
			});

			ivPicture.setOnClickListener(v -> {
				selectExistingImageToAdd(data);
			});

			ivVideo.setOnClickListener(v -> {
				captureVideoToAdd(data);
			});

			ivVoice.setOnClickListener(v -> {
				captureAudioToAdd(data);
			});

			ivBoard.setOnClickListener(v -> {
				captureTuyaToAdd(data);
			});

			ivText.setOnClickListener(v -> {
				captureTextInputToAdd();
			});
		}
	}

	/**
	 * Launches the camera writing into a new JPEG file. The absolute path travels in
	 * StartActivityParams because onActivityResult uploads params.currentImgFilePath rather than
	 * anything from the result intent.
	 */
	private void captureImageToAdd(Optional<QuestionDataDTO> optionalData) {
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			if(!SystemUtils.isCameraUsable()) {
				OEdToastUtils.warn(ObjectiveQuesView.this.getContext(), R.string.capture_image_failed);
			} else {

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File imgFile = null;
				Ref<String> refStorageFile = new Ref<String>();
				try {
					// If the file cannot be created, the error and the base directory left in
					// refStorageFile are reported, and the user gets a warning instead of the
					// camera.
					imgFile = MediaUtils.createMediaFile(refStorageFile, "IMG_", ".jpeg");
				} catch (Exception e) {
					Log.w("oed.std", e);
					SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_image_file",
							String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
				}
				if (imgFile != null) {
					OEdObjectiveTestActivity.StartActivityParams params = new OEdObjectiveTestActivity.StartActivityParams();
					params.currentImgFilePath = imgFile.getAbsolutePath();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
					// Keyed by question id and carrying the request code that onActivityResult
					// matches on.
					activity.startActivityForResult(
							data.question.getId(),
							params,
							intent,
							REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY
					);

				} else {
					OEdToastUtils.warn(ObjectiveQuesView.this.getActivity(), R.string.failed_to_create_image_file);
				}
			}
		}
	}

	/**
	 * Opens the writing pad with the test session and question ids; its result carries up to three
	 * extras, read in the REQUEST_CODE_CAPTURE_WRITING_PAD branch.
	 */
	private void captureWritingPad(QuestionDataDTO data) {
		Intent intent = new Intent(this.getActivity(), WritingPad.class);
		intent.putExtra("SESSIONID", activity.getTestSessionId());
		intent.putExtra("QUESTIONID", data.question.getId());
		activity.startActivityForResult(
				data.question.getId(),
				null,
				intent,
				REQUEST_CODE_CAPTURE_WRITING_PAD
		);
	}

	private void selectExistingImageToAdd(QuestionDataDTO data) {
		// Picks an image from the shared image collection; the returned content URI is turned into
		// a file path in onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(
				data.question.getId(),
				null,
				intent,
				REQUEST_CODE_SELECT_EXISTING_IMAGE
		);
	}

	private void captureVideoToAdd(QuestionDataDTO data) {
		if(!SystemUtils.isCameraUsable()) {
			OEdToastUtils.warn(ObjectiveQuesView.this.getContext(), R.string.capture_video_failed);
		} else {

			File videoFile = null;
			Ref<String> refStorageFile = new Ref<String>();
			try {
				videoFile = MediaUtils.createMediaFile(refStorageFile, "VID_", ".mp4");
			} catch (Exception e) {
				Log.w("oed.std", e);
				SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_video_file",
						String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
			}

			if (videoFile != null) {
				OEdObjectiveTestActivity.StartActivityParams params = new OEdObjectiveTestActivity.StartActivityParams();
				// As with photos, the output path is kept in params so onActivityResult can upload
				// it.
				params.currentVideoFilePath = videoFile.getAbsolutePath();
				Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
				// Quality 1 asks for high quality; the size limit is in bytes (100 MiB) and the
				// duration limit in seconds (ten minutes).
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 104857600L);
				intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);

				activity.startActivityForResult(
						data.question.getId(),
						params,
						intent,
						REQUEST_CODE_CAPTURE_VIDEO
				);

			} else {
				OEdToastUtils.warn(ObjectiveQuesView.this.getActivity(), R.string.failed_to_create_image_file);
			}
		}
	}

	private void captureAudioToAdd(QuestionDataDTO data) {
		// The recorder returns its file in the oed_audio_record_file_path extra.
		Intent intent = new Intent(this.getActivity(), AudioRecordActivity.class);
		activity.startActivityForResult(
				data.question.getId(),
				null,
				intent,
				REQUEST_CODE_AUDIO_RECORD
		);
	}

	private void captureTuyaToAdd(QuestionDataDTO data) {
		// The board saves the drawing to a local file, returned in
		// request_key_local_image_file_path; reload, attachments, auto-submit and back-press
		// blocking are turned off.
		BlankBoardSetting setting = new BlankBoardSetting.Builder()
				.exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_FINISH_WITH_REMOVE)
				.reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
				.submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_TO_LOCAL_FILE)
				.refreshQuestion(false)
				.enableAttach(false)
				.blockBackPress(false)
				.autoSubmit(false)
				.build();
		Intent intent = new Intent(this.getActivity(), OEdBlankboardActivity.class);
		intent.putExtra("intent_com_melrolix_std_blank_board_setting", setting);
		activity.startActivityForResult(
				data.question.getId(),
				null,
				intent,
				REQUEST_CODE_CAPTURE_TUYA
		);
	}

	private void captureTextInputToAdd() {
		// Shows an OEdBoardCommentDialog as an overlay added to the activity's root layout. Adding
		// or exiting removes it again; a blank comment adds nothing but still closes the dialog.
		final OEdBoardCommentDialog dialog = new OEdBoardCommentDialog(this.getActivity());
		dialog.setHintRes(R.string.oed_std_test_subjective_add_text);
		dialog.setAddCommentHandler(new OEdBoardCommentDialog.AddCommentHandler() {
			@Override
			public void onAddComment(String comment) {
				// If the activity is gone by the time of the callback, nothing is touched, not
				// even the dialog.
				if(activity == null || activity.isCurrActivityDead()) {
					return;
				}

				if(!StringUtils.isNullOrWhiteSpaces(comment)) {
					ObjectiveQuesView.this.onTextAdded(comment);
				}

				activity.getRootLayout().removeView(dialog);
			}

			@Override
			public void onExit() {
				if(activity == null || activity.isCurrActivityDead()) {
					return;
				}

				activity.getRootLayout().removeView(dialog);
			}
		});
		activity.getRootLayout().addView(dialog);
		// Bringing it to front and re-laying out the root makes the overlay draw above the
		// existing children.
		dialog.bringToFront();
		activity.getRootLayout().requestLayout();
		activity.getRootLayout().invalidate();
	}

	/**
	 * Uploads the file produced by the activity started for requestCode and adds it to the QA
	 * answer when the upload returns a resource. Photos, picked images, drawings and pad pictures
	 * use placeholders without compression, video is compressed without a placeholder, audio uses
	 * neither.
	 */
	public void onActivityResult(OEdObjectiveTestActivity.StartActivityParams params,
			int requestCode,
			int resultCode,
			Intent data) {

		// Cancelled or failed results are ignored, so no partially captured file is uploaded.
		if(resultCode != Activity.RESULT_OK) {
			return;
		}

		if(requestCode == REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY) {
			uploadResourceFile(params.currentImgFilePath, false, true);

		} else if(requestCode == REQUEST_CODE_CAPTURE_WRITING_PAD) {
			String filePath = data.getStringExtra("oed_writing_pad_pic_path");
			String filePath2 = data.getStringExtra("KEY_WRITING_PAD_PICTURE_TO_ANALYSIS_PATH");
			String answerCutData = data.getStringExtra("KEY_WRITING_PAD_IMAGE_CUT_DATA");
			// With an analysis image path the pad result is uploaded as a linked pair and, if cut
			// data is present, the cut region is also sent as Base64; without that path only the
			// plain picture is uploaded.
			if (filePath2 != null && filePath2.length() > 0) {
				uploadResourceFileWithAnalysisImage(filePath, filePath2, false, true);
				if(answerCutData != null && answerCutData.length()>0){
					dealTalCuttedImageUpload(filePath2, answerCutData);
				}
			} else {
				uploadResourceFile(filePath, false, true);
			}

		} else if(requestCode == REQUEST_CODE_SELECT_EXISTING_IMAGE) {
			Uri uri = data.getData();
			// Converted to a file path because the upload task takes a path, not a URI.
			String filePath = FileUtils.getAbsolutePathFromUri(getActivity(), uri);
			uploadResourceFile(filePath, false, true);

		} else if(requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
			uploadResourceFile(params.currentVideoFilePath, true, false);

		} else if(requestCode == REQUEST_CODE_AUDIO_RECORD) {
			String filePath = data.getStringExtra("oed_audio_record_file_path");
			uploadResourceFile(filePath, false, false);
		} else if(requestCode == REQUEST_CODE_CAPTURE_TUYA) {
			String filePath = data.getStringExtra("request_key_local_image_file_path");
			// A blank path means no drawing was saved, so nothing is uploaded.
			if(!StringUtils.isNullOrWhiteSpaces(filePath)) {
				this.uploadResourceFile(filePath, false, true);
			}
		}
	}

	//处理tal选项的裁切并上传
	private void dealTalCuttedImageUpload(String oriPath, String rectData){
		// Copies rows mTop to mBottom of the full image, across mBitWidth, into a new mBitWidth by
		// mRealBitHeight bitmap. With top 200, bottom 600 and real height 400 the strip is copied
		// at its own size; other heights stretch it. Any failure, such as bad JSON, is reported
		// and nothing is sent.
		try {
			AnswerCutDataDTO answerCutDataDTO = ConvertUtils.fromJson(rectData, AnswerCutDataDTO.class);
			File file=new File(oriPath);
			// A missing file skips the cut and upload without any report.
			if (file.exists()) {
				//取答案
				Bitmap fullBitmap = BitmapFactory.decodeFile(oriPath);
				Bitmap bmpTop = Bitmap.createBitmap(answerCutDataDTO.getmBitWidth(), answerCutDataDTO.getmRealBitHeight(), Bitmap.Config.ARGB_8888);
				Paint mPaint = new Paint();
				Canvas canvas = new Canvas(bmpTop);
				Rect halfTop = new Rect(0,answerCutDataDTO.getmTop(),answerCutDataDTO.getmBitWidth(),answerCutDataDTO.getmBottom());
				Rect dsc= new Rect(0,0,answerCutDataDTO.getmBitWidth(), answerCutDataDTO.getmRealBitHeight());
				//裁剪bitmap（获得了解题部分）
				canvas.drawBitmap(fullBitmap, halfTop, dsc, mPaint);
				//上传tal（base64）
				uploadToTalWithBase64(bitmapToBase64(bmpTop));

			}
		}catch (Exception e){
			SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_report_dealTalCuttedImage_after_Upload_failed",
					ExceptionUtils.stackTraceToString(e));
		}
	}

	/**
	 * 调试保存图片文件的
	 * @param test 保存文件到DCIM
     */
	@SuppressLint("WrongThread")
	public void Test23 (Bitmap test ){
		// Writes the bitmap as a PNG named by the current millisecond time into the public DCIM
		// folder, adds it to the media store, shows a toast and asks the media scanner to scan
		// DCIM. PNG is lossless, so the quality value 90 has no effect.
		File sdRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		final String fileName = Calendar.getInstance().getTimeInMillis()+".png";
		Log.i("bitmapToBase64", fileName.toString());
		File file = new File(sdRoot, fileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			String imagePath = file.getAbsolutePath();
			Log.i("success",imagePath);
			test.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// If the write above failed, this can throw FileNotFoundException, which is only
			// logged, and the toast is not shown.
			MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
			Toast.makeText(activity, "已经存到相册，请到相册查看", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.i("failed",e.toString());
		}
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdRoot)));
	}

	/**
	 * Sends the Base64 image with the test context to the service at
	 * writing_pad_paper_service_host through a Retrofit client built on each call. Dates go
	 * through DateDeserializerUtils, calls run on the io scheduler, success is ignored and
	 * failures are reported as an event.
	 */
	private void uploadToTalWithBase64( final String baseStr ){
		Optional<QuestionDataDTO> optionalData = this.getData();
		if ( optionalData.isPresent() ){
			QuestionDataDTO data = optionalData.get();
			Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializerUtils()).setDateFormat(DateFormat.LONG).create();
			Retrofit retrofit = new Retrofit.Builder()
					.baseUrl(activity.getString(R.string.writing_pad_paper_service_host))
					.addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
					.addConverterFactory(GsonConverterFactory.create(gson))
					.build();

			TalwebHttp talwebHttp = retrofit.create(TalwebHttp.class);
			UploadBase64ToTalDTO uploadDTO = new UploadBase64ToTalDTO();
			uploadDTO.setPaper_id(currentPaperId);
			// qidx is one-based: data.index 0 is sent as "1".
			uploadDTO.setQidx(String.valueOf(data.index+1));
			uploadDTO.setQuestion_id(String.valueOf(data.question.getId()));
			uploadDTO.setSession_id(String.valueOf(activity.getTestSessionId()));
			uploadDTO.setStudent_id(AppContext.getUid());
			uploadDTO.setStudent_name(AppContext.getMyInfo().name);
			uploadDTO.setData(baseStr);
			//类似于RpcRequest, 使用applyOEdTransformers()
			talwebHttp.uploadBase64Str(uploadDTO)
					.compose(activity.applyOEdTransformers())
					.subscribe(result -> {
							},
							e -> {
								SupportUtils.reportEvent(AppContext.getHttpUtils(), "writing_pad_upload_bitmap_to_tal_in_base64_failed",
										e.getMessage());
					});
		}
	}

	/**
	 * 将图片转换成Base64编码的字符串
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		// Compresses to PNG and encodes with Base64.DEFAULT, which wraps lines and ends with a
		// newline. Returns null for a null bitmap or when an IOException occurs.
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				baos.flush();
				baos.close();
				byte[] bitmapBytes = baos.toByteArray();
				result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The analysis image is uploaded only after the main upload's callback, even when that upload
	 * returned null. The two are linked only when both uploads succeed.
	 */
	private void uploadResourceFileWithAnalysisImage(final String resFilePath, final String analysisFilePath, boolean compress,
			boolean useResPlaceholder) {
		// The compress and placeholder settings are passed on to the analysis upload as well.
		final OEdResUploadAsyncTask task = new OEdResUploadAsyncTask(getActivity(), resFilePath, compress, useResPlaceholder);
		task.setCallback(new OEdResUploadAsyncTask.UploadResourceCallBack() {
			@Override
			public Object cb(ResourceDTO res) {
				// The main resource joins the QA answer on its own, even if the analysis upload
				// later fails.
				if(res != null) {
					onResItemUploaded(res);
				}
				uploadResourceAnalysisImage(analysisFilePath, compress, useResPlaceholder, res);
				return null;
			}
		});
		task.execute();
	}

	private void uploadResourceAnalysisImage(final String analysisFilePath, boolean compress,
			boolean useResPlaceholder,
											 final ResourceDTO preRes) {
		final OEdResUploadAsyncTask task = new OEdResUploadAsyncTask(getActivity(), analysisFilePath, compress, useResPlaceholder);
		task.setCallback(new OEdResUploadAsyncTask.UploadResourceCallBack() {
			@Override
			public Object cb(ResourceDTO res) {
				if(res != null && preRes != null) {
					uploadWritingPadContent(preRes, res);
				}
				return null;
			}
		});
		task.execute();
	}


	/**
	 * Links the two uploads by their md5 values for this student and test session. Long.valueOf
	 * throws on a non-numeric uid before any request is made. Success is only logged; failures are
	 * reported.
	 */
	private void uploadWritingPadContent(final ResourceDTO res, final ResourceDTO resContent) {
		WritingPadContentDTO writingPadContentDTO = new WritingPadContentDTO();
		writingPadContentDTO.setResourceUuid(res.getMd5());
		writingPadContentDTO.setAnswerResourceUuid(resContent.getMd5());
		writingPadContentDTO.setStudentId(Long.valueOf(AppContext.getUid()));
		writingPadContentDTO.setTestSessionId(activity.getTestSessionId());
		getApiService().getRayService().uploadWritingPadContent(writingPadContentDTO)
				.compose(activity.applyOEdTransformers())
				.subscribe(
						rs -> {
							Log.i("oed.std", "uploadWritingPadContent success!");
						},
						e -> {
							SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_report_upload_writing_pad_content_failed",
									ExceptionUtils.stackTraceToString(e));
						}
				);

	}

	/**
	 * A null result adds nothing, so the answer lists only resources that came back from the
	 * upload task.
	 */
	private void uploadResourceFile(final String resFilePath, boolean compress, boolean useResPlaceholder) {
		OEdResUploadAsyncTask task = new OEdResUploadAsyncTask(getActivity(), resFilePath, compress, useResPlaceholder);
		task.setCallback(new OEdResUploadAsyncTask.UploadResourceCallBack() {
			@Override
			public Object cb(ResourceDTO res) {
				if(res != null) {
					onResItemUploaded(res);
				}
				return null;
			}
		});

		task.execute();
	}

	/**
	 * Text items live inside the answer itself and are not uploaded; the whole answer is then
	 * re-sent.
	 */
	private void onTextAdded(String text) {
		if(qaAnswer == null) {
			qaAnswer = new QaQuestionAnswerDTO();
		}

		QaQuestionAnswerItemDTO item = new QaQuestionAnswerItemDTO();
		item.setFileType("text");
		item.setText(text);

		qaAnswer.getItems().add(item);
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			this.onQaAnswerUpdated(data);
		}
	}

	/**
	 * Copies id, md5, type, name and suffix of the uploaded resource into a new answer item;
	 * renderQaAnswers later uses the type to choose the view and the id or item to build media
	 * URLs.
	 */
	private void onResItemUploaded(ResourceDTO res) {
		if(qaAnswer == null) {
			qaAnswer = new QaQuestionAnswerDTO();
		}

		QaQuestionAnswerItemDTO item = new QaQuestionAnswerItemDTO();
		item.setId(res.getId());
		item.setResourceUUID(res.getMd5());
		item.setFileType(res.getFileType());
		item.setResourceName(res.getResourceName());
		item.setSuffix(res.getSuffix());
		qaAnswer.getItems().add(item);
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			this.onQaAnswerUpdated(data);
		}
	}


	private void onQaAnswerUpdated(QuestionDataDTO data) {
		// The answer is sent wrapped in a new QuestionAnswer, and the list is redrawn and scrolled
		// to the end from the completion callback.
		this.getOwnContext().updateAnswer(data.index, new QuestionAnswer(qaAnswer), () -> {
			ObjectiveQuesView.this.renderQaAnswers(true, data);
		});
	}

	private void onResItemDeleted(QaQuestionAnswerItemDTO item, QuestionDataDTO data) {
		// Nothing happens when the item is no longer in the answer, for example after a second tap
		// on the same delete button.
		if(qaAnswer == null || qaAnswer.getItems().isEmpty() || !qaAnswer.getItems().contains(item)) {
			return;
		}

		// List.remove drops the first element equal to item, then the reduced answer is re-sent.
		qaAnswer.getItems().remove(item);
		this.onQaAnswerUpdated(data);
	}

	/**
	 * Rebuilds the horizontal list of QA items; with no items the whole block is hidden. Each
	 * known type (text, image, video, audio, matched ignoring case) gets a view with a visible
	 * delete button and a click that opens the content; other types are logged and left out.
	 */
	private void renderQaAnswers(boolean scrollToEnd, QuestionDataDTO data) {
		layoutQaAnswers.removeAllViews();
		if(qaAnswer == null || qaAnswer.getItems().isEmpty()) {
			layoutRootQaAnswers.setVisibility(View.GONE);
			return;
		}

		layoutRootQaAnswers.setVisibility(View.VISIBLE);
		$.each(qaAnswer.getItems(), item -> {
			if("text".equalsIgnoreCase(item.getFileType())) {
				View view = ResItemUtils.getTextView(item.getText(), false);
				ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
				ivDelete.setVisibility(View.VISIBLE);
				ivDelete.setOnClickListener(v -> {
					ObjectiveQuesView.this.onResItemDeleted(item, data);
				});

				FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
				// Text opens in full through the same full-screen activity as connect options,
				// without a question number.
				layoutContent.setOnClickListener(v -> {
					Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
					intent.putExtra("intent_extra_conn_opt_content", item.getText());
					getActivity().startSvcAwareActivity(intent);
					getActivity().overridePendingTransition(0, 0);
				});
				layoutQaAnswers.addView(view);

			} else if("image".equalsIgnoreCase(item.getFileType())) {
				// The image URL is built once from the item id and reused for both the thumbnail
				// and the gallery intent.
				String url = OEdResourceUtils.getResUrl(getApiService(), item.getId(), true, true);
				View view = ResItemUtils.getImageView(url, false, ImageView.ScaleType.CENTER_INSIDE);
				ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
				ivDelete.setVisibility(View.VISIBLE);
				ivDelete.setOnClickListener(v -> {
					ObjectiveQuesView.this.onResItemDeleted(item, data);
				});

				FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
				layoutContent.setOnClickListener(v -> {
					// Opens the app's image gallery through its custom scheme, with the resource
					// URL as source.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
							"com.melrolix.classroom.std.imagegallery://?formula=false&source=" + url));
					fragment.startActivity(intent);
				});
				layoutQaAnswers.addView(view);

			} else if("video".equalsIgnoreCase(item.getFileType())) {
				View view = ResItemUtils.getVideoView(item.getResourceName(), false);
				ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
				ivDelete.setVisibility(View.VISIBLE);
				ivDelete.setOnClickListener(v -> {
					ObjectiveQuesView.this.onResItemDeleted(item, data);
				});

				FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
				layoutContent.setOnClickListener(v -> {
					// Video plays from its resource URL and audio from the cached media path;
					// openMediaPlayer gets TRUE for video and FALSE for audio.
					String src = OEdResourceUtils.getResUrl(getApiService(), item, false, false);
					getActivity().openMediaPlayer(src, Boolean.TRUE);
				});
				layoutQaAnswers.addView(view);

			} else if("audio".equalsIgnoreCase(item.getFileType())) {
				View view = ResItemUtils.getAudioView(item.getResourceName(), false);
				ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
				ivDelete.setVisibility(View.VISIBLE);
				ivDelete.setOnClickListener(v -> {
					ObjectiveQuesView.this.onResItemDeleted(item, data);
				});
				FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
				layoutContent.setOnClickListener(v -> {
					String src = OEdResourceUtils.getCachedMediaPath(getApiService(), item, false);
					getActivity().openMediaPlayer(src, Boolean.FALSE);
				});
				layoutQaAnswers.addView(view);

			} else {
				Log.w("oed.std", "Unsupported res file type: " + item.getFileType());
			}
		});

		if(scrollToEnd) {
			// Items are appended, so scrolling right brings the newest one into view.
			svQaAnswers.fullScroll(View.FOCUS_RIGHT);
		}
	}

	/**
	 * Replays a saved connect answer onto the UI. For "0:2,1:3" it finds the row tagged "left 0"
	 * and the right row tagged "right 2", adds a copy of option 2 to row 0, then does the same for
	 * 1 and 3. Pairs whose rows are missing are skipped, and backgrounds are refreshed at the end
	 * even with no answer.
	 */
	private void restoreExistingConnectQuesAnswer(QuestionDataDTO data) {
		QuestionAnswer existingAnswer = data.userAnswer;
		if(!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
			String[] existingAnswerArray = existingAnswer.getAnswer().split(",");
			if(existingAnswerArray == null || existingAnswerArray.length <= 0) {
				return;
			}

			for(String answerPair : existingAnswerArray) {
				String[] pair = answerPair.split(":");
				if(pair != null && pair.length == 2) {
					String left = pair[0];
					String right = pair[1];

					// moving opt
					FrameLayout leftRow = (FrameLayout) connectLeftContainer.findViewWithTag(new StringBuilder().append("left ").append(left).toString());
					FlowLayout droppingContainer = leftRow == null ? null : (FlowLayout) leftRow.findViewById(R.id.droppingContainer);
					FrameLayout rightRow = null;
					String choiceContent = null;
					for(int i = 0; i < connectRightContainer.getChildCount(); i++) {
						Object obj = connectRightContainer.getChildAt(i).getTag();
						if(obj != null && obj instanceof Object[]) {
							Object[] tag = (Object[]) obj;
							// Matches on the first tag element and takes the HTML content for the
							// copy from the second.
							if(new StringBuilder().append("right ").append(right).toString().equals(tag[0])) {
								rightRow = (FrameLayout) connectRightContainer.getChildAt(i);
								choiceContent = (String) tag[1];
								break;
							}
						}
					}
					int rightOptIndex;
					rightOptIndex = Integer.parseInt(right);
					if(leftRow != null && rightRow != null && choiceContent != null) {
						this.addRightOptToLeft(droppingContainer, rightOptIndex, choiceContent);
					}
				}
			}
		}
		this.refreshConnectRightItemBackground();
	}

	/**
	 * Here choices is the shared checkbox list, not the field of the same name. Each box is tagged
	 * with its index as a string, and the row's tag holds the box.
	 */
	private LinearLayout formMultiChoiceAnswer(ChoiceDTO choice, int i, List<CheckBox> choices, QuestionDataDTO data) {
		final LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_ques_choice_item2, null);
		CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
		box.setTag("" + i);
		choices.add(box);
		TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
		char numChar = (char) (i + 65);
		num.setText(String.valueOf(numChar));
		OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
		if(choice.getContent() != null) {
			String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
			if(shortItem) {
				int maxWidth = activity.dp(300);
				text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
			} else {
				text.setTouchableHtmlText(choiceStr);
			}
		}
		ImageView rightOrWrong = (ImageView) row.findViewById(R.id.ivRightOrWrong);
		rightOrWrong.setVisibility(View.GONE);
		box.setClickable(false);
		num.setClickable(false);
		text.setClickable(false);
		row.setTag(box);
		row.setOnClickListener((View v) -> {
			box.setChecked(!box.isChecked());
			// After toggling, the answer is the tags of all checked boxes in list order joined by
			// commas: A and C checked give "0,2", none checked gives "". The box is toggled
			// whatever onUpdateAnswer returns.
			String newAnswer = $.join($.map($.filter(choices, c -> c.isChecked()), c -> (String) c.getTag()), ",");
			QuestionAnswer qa = new QuestionAnswer();
			qa.setAnswer(newAnswer);
			getOwnContext().onUpdateAnswer(data.index, qa);
		});


		QuestionAnswer existingAnswer = data.userAnswer;
		if(!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
			// Restore: a box is checked when its index appears among the comma-separated stored
			// values, so "0,2" checks A and C.
			String[] existingAnswers = existingAnswer.getAnswer().split(",");
			if(existingAnswers.length > 0) {
				for(String answer : existingAnswers) {
					if(StringUtils.equalsIgnoreCase(answer, "" + i)) {
						box.setChecked(true);
						break;
					}
				}
			}
		}

		return row;
	}

	/**
	 * Builds one lettered choice row. When isAnswerEmpty is true the content view is left
	 * untouched so only the letter shows.
	 */
	private LinearLayout formSingleChoiceAnswer(boolean isAnswerEmpty, ChoiceDTO choice, int i, List<CheckBox> checkBoxes, QuestionDataDTO data) {
		final LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_ques_choice_item2, null);
		final CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
		checkBoxes.add(box);
		TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
		char numChar = (char) (i + 65);
		num.setText(String.valueOf(numChar));
		if(!isAnswerEmpty) {
			OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
			if(choice.getContent() != null) {
				String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
				if(shortItem) {
					int maxWidth = activity.dp(250);
					text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
				} else {
					text.setTouchableHtmlText(choiceStr);
				}
			}
			text.setClickable(false);
		}

		ImageView rightOrWrong = (ImageView) row.findViewById(R.id.ivRightOrWrong);
		rightOrWrong.setVisibility(View.GONE);
		box.setClickable(false);
		num.setClickable(false);
		row.setClickable(true);
		row.setOnClickListener((View view) -> {
			// The answer is the choice index as text, e.g. "2" for C. Only when onUpdateAnswer
			// returns true is this box checked and every other box in checkBoxes cleared.
			String answer = "" + i;
			QuestionAnswer qa = new QuestionAnswer();
			qa.setAnswer(answer);
			if(getOwnContext().onUpdateAnswer(data.index, qa)) {
				box.setChecked(true);

				for(CheckBox otherBox : checkBoxes) {
					if(box != otherBox) {
						otherBox.setChecked(false);
					}
				}
			}
		});

		QuestionAnswer existingAnswer = data.userAnswer;
		// Restore checks the box whose index string equals the whole stored answer.
		if(!existingAnswer.isEmpty() && StringUtils.equalsIgnoreCase(existingAnswer.getAnswer(), "" + i)) {
			box.setChecked(true);
		}
		return row;
	}

	/**
	 * QA questions have their own input bar, so the camera strip is skipped for them. Otherwise it
	 * shows only when the question needs a picture, and its button just warns that the feature is
	 * not supported.
	 */
	private void buildCameraLayout(QuestionDataDTO data) {
		if(data.questionType == QuestionType.QA) {
			return;
		}

		if(data.question.isNeedPic()) {
			layoutCamera.setVisibility(View.VISIBLE);
			ivCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance()
							.getResources().getString(R.string.oed_std_general_not_supported));
				}
			});
		} else {
			layoutCamera.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the title from the fill spans on every subject emission; questions without spans are
	 * left alone. In editing mode FillQuesTagHandler renders the markup; otherwise the width is
	 * 500 dp for top-level questions and 300 dp for child questions. fillQuesSpans must not be
	 * null here.
	 */
	public void render() {
		Optional<QuestionDataDTO> optionalData = this.getData();
		if(optionalData.isPresent()) {
			QuestionDataDTO data = optionalData.get();
			if(!data.fillQuesSpans.isEmpty()) {
				if(data.editing) {
					tvQuesTitle.setTouchableHtmlText(FillQuesUtils.toDisplayString(data.fillQuesSpans),
							new FillQuesTagHandler(getActivity()));

				} else {
					int i = 0;
					if(data.question.getParentQuestionId() == null) {
						i = activity.dp(500);
					} else {
						i = activity.dp(300);
					}
					tvQuesTitle.setTouchableHtmlText(FillQuesUtils.toDisplayString(data.fillQuesSpans), i, 0, 0, 0);
				}
			}
		}
	}

	/**
	 * Implemented by the host to follow drags over the left connect column: onDrag receives the
	 * drag's y in connectLeftLayout coordinates, and onDragEnd fires on a drop there.
	 */
	public interface ConnQuestionDragListener {

		void onDrag(int y);

		void onDragEnd();
	}
}
