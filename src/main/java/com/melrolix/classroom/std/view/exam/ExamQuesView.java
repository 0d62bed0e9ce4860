/*
 * Renders one exam question taken from the latest value of a BehaviorSubject and turns the
 * student's taps, drags, text entries and uploads into answer updates sent to the owning exam
 * activity. The constructor first picks and inflates a layout by question type in init. buildView
 * then parses any saved QA answer, and doBuildView clears old rows and fills the title, body and
 * camera row in that order. Choice, yes/no and vote questions store answers as choice indexes, and
 * connect questions store comma-separated "left:right" index pairs rebuilt from the dragged rows.
 * QA and fill questions keep a list of text and media items that is saved whole after every
 * change. Media items leave through camera, gallery, recorder or board activities, come back
 * through onActivityResult, are uploaded, and are then appended to the list and redrawn.
 */
package com.melrolix.classroom.std.view.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesTagHandler;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.HtmlUtils;
import com.melrolix.classroom.std.utils.OEdResUploadAsyncTask;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.ResItemUtils;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.classroom.std.view.OEdConnectOptFullScreenActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.media.AudioRecordActivity;
import com.melrolix.classroom.std.widget.OEdBoardCommentDialog;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.Ref;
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
import com.wefika.flowlayout.FlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * Exam question view.
 */
public class ExamQuesView extends SvcAwareFrameLayout<OEdExamActivity> {
    /**
     * Request codes passed to the exam activity's startActivityForResult and matched again in
     * onActivityResult to tell which capture finished, so each value must stay distinct from the
     * others.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY = 100;
    private static final int REQUEST_CODE_SELECT_EXISTING_IMAGE = 101;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 102;
    private static final int REQUEST_CODE_AUDIO_RECORD = 103;
    private static final int REQUEST_CODE_CAPTURE_TUYA = 104;
    private static final int REQUEST_CODE_CAPTURE_WRITING_PAD = 105;
    /**
     * Source of the question data. getData reads its current value on every call, so each build
     * step and each callback sees whatever value is in the subject at that moment rather than one
     * captured at construction.
     */
    private BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> subject;

    // Set type field to identify the type of question.
    private Integer type;

    /**
     * Shows the one-based child index; visible only for child questions.
     */
    private TextView tvQuesNavIndex;
    /**
     * Favourite star; doBuildView hides it, and only refreshFavouriteImage can show it again.
     */
    private ImageView tvQuesStar;

    // Set tvQuesType field for Normal Multi-Choice, Connect etc.
    private TextView tvQuesType;

    /**
     * Question title; for fill questions with spans, render() redraws it from those spans instead
     * of the plain question HTML.
     */
    private OEdTouchImageTextView tvQuesTitle;

    // Fields for QA type question.
    private LinearLayout layoutRootQaAnswers;
    /**
     * Horizontal strip around the answer items; it is scrolled fully right after an item is added
     * so the newest item is in view.
     */
    private HorizontalScrollView svQaAnswers;
    private LinearLayout layoutQaAnswers;
    /**
     * Working list of QA answer items. buildView parses it from the saved answer, text input,
     * uploads and deletions change it, and the whole list is saved after every change.
     */
    private QaQuestionAnswerDTO qaAnswer;

    // Fields for Conn type question.
    private ViewGroup layoutConnect;
    /**
     * Covers the whole left column; its drag listener only reports position and drop to
     * dragListener and does not change the answer.
     */
    private LinearLayout connectLeftLayout;
    /**
     * Holds the left option rows, each tagged "left " plus its index so
     * restoreExistingConnectQuesAnswer can find it with findViewWithTag.
     */
    private LinearLayout connectLeftContainer;
    /**
     * Holds the right option rows in index order, so a child's position equals its right option
     * index, which refreshConnectRightItemBackground relies on.
     */
    private LinearLayout connectRightContainer;

    // Fields for Normal Multiply Choice type question, set tableQuesChoices.
    private TableLayout tableQuesChoices;
    /**
     * Camera row shown for non-QA questions that need a picture.
     */
    private LinearLayout layoutCamera;
    private ImageView ivCamera;

    private OEdExamActivity activity;
    /**
     * Option lists copied from the question in doBuildView; null lists are replaced with empty
     * ones, so the build loops can iterate without null checks.
     */
    private List<ChoiceDTO> choices;
    private List<ChoiceDTO> leftOpts;
    private List<ChoiceDTO> rightOpts;
    /**
     * Owning fragment; used to start the image gallery when an answer image is tapped.
     */
    private BaseObjectiveQuesFragment<OEdExamActivity> fragment;
    /**
     * When true, choice text gets a fixed 400dp width and the QA layout switches to the compact
     * container.
     */
    private boolean shortItem;
    /**
     * Must be set before init runs, because init chooses the exam variants of the QA and choice
     * layouts from it.
     */
    private boolean inSynth = false;

    private String currentPaperId = "";

    /**
     * Call back interface when the connection option is dragged.
     */
    public interface ConnQuestionDragListener {
        /**
         * Receives the drag point's y coordinate, rounded to an int, in the left column's own
         * coordinates, on every drag-location event.
         */
        void onDrag(int y);

        /**
         * Called once when an option is dropped anywhere on the left column.
         */
        void onDragEnd();
    }

    /**
     * May be null, in which case drag positions and drops are simply not reported.
     */
    protected ConnQuestionDragListener dragListener;

    /**
     * Order matters here: the subject must be stored before init reads it to pick a layout, and
     * init must finish before buildView fills the views it looked up. If the subject has no value
     * yet, init inflates nothing and buildView builds nothing.
     */
    public ExamQuesView(BaseObjectiveQuesFragment<OEdExamActivity> frag, BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> data, boolean shortItem) {
        super(frag.getOwnActivity());

        // The check compares simple class names ignoring case, so any fragment class whose simple
        // name matches the synthetic fragment's also counts as synthetic.
        if (frag.getClass().getSimpleName().equalsIgnoreCase(SyntheticExamQuesFragment.class.getSimpleName())){
            inSynth=true;
        }
        this.subject = data;
        init();
        buildView(frag, this.subject, shortItem);

    }

    /**
     * Returns the code set in init, or null when there was no data at construction.
     */
    public Integer getType() {
        return type;
    }

    public void setConnQuestionDragListener(ConnQuestionDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Convenience constructor for a full-width item, passing shortItem as false.
     */
    public ExamQuesView(BaseObjectiveQuesFragment<OEdExamActivity> frag, BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> data) {
        this(frag, data, false);
    }



    /**
     * Inflates exactly one layout into this view and looks up only the views that layout has, so
     * fields for other question types stay null. The title, type, index, camera and star lookups
     * run for every type, so every one of these layouts must contain those ids.
     */
    private void init() {
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            if (data.questionType == QuestionType.CONNECT) {
                // Matching type of question.
                type = 0;
                // Inflating with this view as root attaches the layout's views directly under this
                // FrameLayout.
                inflate(getContext(), R.layout.frag_oed_std_objective_connect_ques, this);
                layoutConnect = (ViewGroup)findViewById(R.id.layoutConnect);
                connectLeftContainer = (LinearLayout)findViewById(R.id.connectLeftContainer);
                connectRightContainer = (LinearLayout)findViewById(R.id.connectRightContainer);
                connectLeftLayout=(LinearLayout)findViewById(R.id.connectLeftLayout);
            } else if (data.questionType == QuestionType.QA||data.questionType == QuestionType.FILL) {
                // QA type of question.
                type = 1;
                if (inSynth){
                    inflate(getContext(), R.layout.frag_oed_std_exam_ques_qa, this);
                } else {
                    inflate(getContext(), R.layout.frag_oed_std_objective_ques_qa, this);
                }
                layoutRootQaAnswers = (LinearLayout) findViewById(R.id.layoutRootQaAnswers);
                svQaAnswers = (HorizontalScrollView) findViewById(R.id.svQaAnswers);
                layoutQaAnswers = (LinearLayout) findViewById(R.id.layoutQaAnswers);
            } else {
                // Normal type of question.
                type = 2;
                if (inSynth){
                    inflate(getContext(), R.layout.frag_oed_std_exam_objective_ques, this);
                } else {
                    inflate(getContext(), R.layout.frag_oed_std_objective_ques, this);
                }
                tableQuesChoices = (TableLayout) findViewById(R.id.tableQuesChoices);
                // The net effect of these two steps is that the bottom divider is visible only
                // inside a synthetic question and hidden otherwise.
                findViewById(R.id.examBottomDivider).setVisibility(View.VISIBLE);
                if (!inSynth) {
                    findViewById(R.id.examBottomDivider).setVisibility(View.GONE);
                }
            }
            tvQuesType = (TextView) findViewById(R.id.tvQuesType);
            tvQuesTitle = (OEdTouchImageTextView) findViewById(R.id.tvQuesTitle);
            tvQuesNavIndex = (TextView) findViewById(R.id.tvQuesNavIndex);
            layoutCamera = (LinearLayout) findViewById(R.id.frag_objective_test_camera_layout);
            ivCamera = (ImageView) findViewById(R.id.frag_objective_test_camera);
            tvQuesStar=(ImageView)findViewById(R.id.tvQuesStar);
        }


    }

    /**
     * Public so the owner can rebuild with new inputs; it replaces the fragment, activity, subject
     * and shortItem before building. For QA and fill questions a non-empty saved answer is parsed
     * from JSON into qaAnswer, otherwise an empty answer is used, so later uploads and text
     * entries append to the saved list rather than start over.
     */
    public void buildView(BaseObjectiveQuesFragment<OEdExamActivity> frag, BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> subject, boolean shortItem) {
        fragment = frag;
        activity = frag.getOwnActivity();
        this.subject = subject;
        this.shortItem = shortItem;
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            if (data.questionType == QuestionType.QA||data.questionType == QuestionType.FILL) {
                // QA type of question.
                if (data.userAnswer.getAnswer() != null && !data.userAnswer.getAnswer().isEmpty()) {
                    qaAnswer = JsonUtils.fromJson(data.userAnswer.getAnswer(), QaQuestionAnswerDTO.class);
                } else {
                    qaAnswer = new QaQuestionAnswerDTO();
                }
            }
            doBuildView(data);
            // After the rebuild any earlier subscription to the subject is cancelled and cleared,
            // so render stops being driven by subject updates from that earlier binding.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }

        }
    }

    private Subscription subscription;

    /**
     * Subscribes so that every new subject value re-runs render; the stream is composed with
     * EventUtils.applyBindView(this), and errors are swallowed by the empty error handler.
     */
    private void initDataActions() {
        subscription = subject.compose(EventUtils.applyBindView(this)).subscribe(batch -> {
            render();
        }, throwable -> {
            //Ignore all exceptions.
        });
    }

    /**
     * Returns absent both when the subject has no value yet and when that value holds null data,
     * so callers only need to check isPresent.
     */
    private Optional<ExamQuestionDataDTO> getData() {
        return subject.getValue() == null ? Optional.absent() : Optional.fromNullable(subject.getValue().getData());
    }


    /**
     * Clean up all used layout.
     */
    private void clean() {
        if (tableQuesChoices != null) {
            tableQuesChoices.removeAllViews();
        }
        if (connectLeftContainer != null) {
            connectLeftContainer.removeAllViews();
        }
        if (connectRightContainer != null) {
            connectRightContainer.removeAllViews();
        }
        if (layoutQaAnswers != null) {
            layoutQaAnswers.removeAllViews();
        }
    }

    /**
     * Clearing first keeps a second build from appending duplicate rows. The choice, leftOpts and
     * rightOpts fields are set before buildQuesBodyLayout because the body builders read them.
     * Example: a child question with childQuestionIndex 0 shows "1".
     */
    private void doBuildView(ExamQuestionDataDTO data) {
        clean();
        // TO SET UP THE QUESTION NUMBER
        if (data.isChildQuestion) {
            tvQuesNavIndex.setText(data.childQuestionIndex + 1 + "");
            tvQuesNavIndex.setVisibility(View.VISIBLE);
        } else {
            tvQuesNavIndex.setVisibility(View.GONE);
        }
        tvQuesStar.setVisibility(View.GONE);
        // The click handler is attached even while the star is hidden; it casts the activity to
        // OEdExamActivity and toggles the favourite for this data.
        tvQuesStar.setOnClickListener(view -> ((OEdExamActivity)getActivity()).toggleFavourite(data));

        choices = data.question.getChoices();
        if (choices == null) {
            Log.w("oed.std", "Choices list is null with question id " + data.question.getId());
            choices = new ArrayList<>();
        }
        leftOpts = data.question.getLeftOpts();
        if (leftOpts == null) {
            Log.w("oed.std", "LeftOpts list is null with question id " + data.question.getId());
            leftOpts = new ArrayList<>();
        }
        rightOpts = data.question.getRightOpts();
        if (rightOpts == null) {
            Log.w("oed.std", "RightOpts list is null with question id " + data.question.getId());
            rightOpts = new ArrayList<>();
        }
        buildTitleLayout(data);
        buildQuesBodyLayout(data);
        buildCameraLayout(data);
    }

    /**
     * Returns the activity stored by buildView; it is null until buildView has run.
     */
    private OEdSvcAwareBaseActivity getActivity() {
        return activity;
    }
    /**
     * Shows the star for non-child questions and picks the on or off image from
     * question.isFavourite(); child questions keep it hidden.
     */
    public void refreshFavouriteImage(ExamQuestionDataDTO data){
        if (data.isChildQuestion) {
            tvQuesStar.setVisibility(View.GONE);
        } else {
            tvQuesStar.setVisibility(View.VISIBLE);
        }
        if(data.question.isFavourite()){
            tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        }else{
            tvQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    /**
     * set up the title
     *
     * @param data
     */
    private void buildTitleLayout(ExamQuestionDataDTO data) {
        //set up top left question type
        QuestionType quesType = data.questionType;
        // Maps the question type to its label string; any type not in this chain, including null,
        // shows the unsupported label.
        if (quesType == QuestionType.YESORNO) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno));
        } else if (quesType == QuestionType.SINGLECHOICE) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_singlechoice));
        } else if (quesType == QuestionType.MULTICHOICE) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_multichoice));
        } else if (quesType == QuestionType.CONNECT) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_connect));
        }  else if (quesType == QuestionType.FILL) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_fill));
        } else if (quesType == QuestionType.QA) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_qa));
        } else if (quesType == QuestionType.SINGLEVOTE) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_singlevote));
        } else if (quesType == QuestionType.MULTIVOTE) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_multivote));
        }else if (quesType == QuestionType.SYNTHETIC) {
            tvQuesType.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_synthetic));
        }else{
            tvQuesType.setText(AppContext.getInstance().getResources().getString(R.string.oed_std_test_objective_type_unsupported));
        }
        //set up question title
        if (data.question.getQuestion() != null) {
            // Title HTML has its wrapping <p>...</p> trimmed before display. Fill questions skip
            // the plain title and are drawn by render() from their spans, and only when spans
            // exist. Connect titles pass 300 and child titles 500 as the width argument, others
            // use the default overload. Any failure here shows a warning toast instead of
            // propagating.
            try {
                QuestionDTO question = data.question;
                if(quesType == QuestionType.FILL ) {
                    question.getQuestion();
                    List<FillQuesSpan> fillQuesSpans = data.fillQuesSpans;
                    if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
                        // A fixed link colour is set before render draws the span markup, so any
                        // links it produces in the title use that colour.
                        tvQuesTitle.setLinkTextColor(Color.parseColor("#000001"));
                        render();
                    }
                }else if(quesType == QuestionType.CONNECT ){
                        tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"),300,0,0,0);
                }else if (data.isChildQuestion) {
                    tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"),500,0,0,0);
                } else {
                    tvQuesTitle.setTouchableHtmlText(StringUtils.trim(question.getQuestion(), "<p>", "</p>"));

                }
            } catch (Exception ex) {
                OEdToastUtils.warn(AppContext.getInstance(), "Failed to load question title");
            }
        }
    }

    /**
     * Dispatches on the type passed in but builds from the subject's current value. Single and
     * multi votes reuse the choice builders, so their answers take the same index form as choice
     * questions. Unsupported types get a toast with the type appended.
     */
    private void buildQuesBodyLayout(ExamQuestionDataDTO data) {
        QuestionType quesType = data.questionType;
        Optional<ExamQuestionDataDTO> optionalData = getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO questionDataDTO = optionalData.get();
            if (quesType == QuestionType.YESORNO) {
                buildYesOrNoQuesBody(questionDataDTO);
            } else if (quesType == QuestionType.SINGLECHOICE) {
                buildSingleChoiceQuesBody(questionDataDTO);
            } else if (quesType == QuestionType.MULTICHOICE) {
                buildMultiChoiceQuesBody(questionDataDTO);
            } else if (quesType == QuestionType.CONNECT) {
                // The order is left rows, right rows, then restore, because restoring looks up
                // rows in both containers by their tags.
                layoutConnect.setVisibility(View.VISIBLE);
                buildConnQuesLeftOpts(questionDataDTO);
                buildConnQuesRightOpts(questionDataDTO);
                restoreExistingConnectQuesAnswer(questionDataDTO);
            } else if (quesType == QuestionType.QA||quesType == QuestionType.FILL) {
                initQaInputButtons();
                renderQaAnswers(false, questionDataDTO);
            } else if (quesType == QuestionType.SINGLEVOTE) {
                buildSingleChoiceQuesBody(questionDataDTO);
            } else if (quesType == QuestionType.MULTIVOTE) {
                buildMultiChoiceQuesBody(questionDataDTO);
            } else {
                OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_test_objective_type_error_unsupported) + quesType);
            }
        }
    }

    // YesOrNo question type
    private void buildYesOrNoQuesBody(ExamQuestionDataDTO data) {
        // Both rows come from the same choice-item layout; the yes box is tagged "1" and the no
        // box "0", and the letter and right/wrong marker are hidden since they do not apply.
        LinearLayout yesRow = (LinearLayout) (LayoutInflater.from(this.getActivity())).inflate(R.layout.view_oed_std_test_ques_choice_item, null);
        final CheckBox yesBox = (CheckBox) yesRow.findViewById(R.id.cbChoiceButton);
        yesBox.setTag("1");
        TextView yesNum = (TextView) yesRow.findViewById(R.id.tvChoiceNum);
        yesNum.setVisibility(View.GONE);
        TextView yesText = (TextView) yesRow.findViewById(R.id.tvChoiceContent);
        yesText.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno_answer_yes));
        ((ImageView) yesRow.findViewById(R.id.ivRightOrWrong)).setVisibility(View.GONE);

        LinearLayout noRow = (LinearLayout) (LayoutInflater.from(this.getActivity())).inflate(R.layout.view_oed_std_test_ques_choice_item, null);
        final CheckBox noBox = (CheckBox) noRow.findViewById(R.id.cbChoiceButton);
        noBox.setTag("0");
        TextView noNum = (TextView) noRow.findViewById(R.id.tvChoiceNum);
        noNum.setVisibility(View.GONE);
        TextView noText = (TextView) noRow.findViewById(R.id.tvChoiceContent);
        noText.setText(AppContext.getInstance().getString(R.string.oed_std_test_objective_type_yesorno_answer_no));
        ((ImageView) noRow.findViewById(R.id.ivRightOrWrong)).setVisibility(View.GONE);


        // Child views are made non-clickable so taps fall through to the row, whose click listener
        // owns the answer logic.
        yesBox.setClickable(false);
        noBox.setClickable(false);
        yesNum.setClickable(false);
        noNum.setClickable(false);
        yesText.setClickable(false);
        noText.setClickable(false);

        // Each tap saves "1" or "0" through onUpdateAnswer and then checks one box and unchecks
        // the other, whatever onUpdateAnswer returns.
        yesRow.setOnClickListener(view -> {

            ExamQuestionAnswer newAnswer = new ExamQuestionAnswer();
            newAnswer.setAnswer("1");
            getOwnContext().onUpdateAnswer(data.index, newAnswer);
            yesBox.setChecked(true);
            noBox.setChecked(false);
        });
        noRow.setOnClickListener(view -> {
            ExamQuestionAnswer newAnswer = new ExamQuestionAnswer();
            newAnswer.setAnswer("0");
            getOwnContext().onUpdateAnswer(data.index, newAnswer);
            yesBox.setChecked(false);
            noBox.setChecked(true);
        });
        // Restoring: a saved "0" checks no, any other non-empty answer checks yes, and an empty
        // answer leaves both boxes unchecked.
        if (!data.userAnswer.isEmpty()) {
            if ("0".equalsIgnoreCase(data.userAnswer.getAnswer())) {
                noBox.setChecked(true);
                yesBox.setChecked(false);
            } else {
                noBox.setChecked(false);
                yesBox.setChecked(true);
            }
        }
        // After setup the rows and boxes are left unpressed, and both rows end up clickable.
        yesRow.setPressed(false);
        noRow.setPressed(false);
        yesBox.setPressed(false);
        noBox.setPressed(false);
        yesRow.setClickable(false);
        noRow.setClickable(false);
        yesRow.setClickable(true);
        noRow.setClickable(true);
        tableQuesChoices.addView(yesRow);
        tableQuesChoices.addView(noRow);
    }

    // SingleChoice question type
    private void buildSingleChoiceQuesBody(final ExamQuestionDataDTO data) {
        // Builds single choice and single vote bodies; the stored answer is the chosen index as
        // text, for example "2" for C.
        final List<CheckBox> checkBoxes;
        LinearLayout row;
        LinearLayout rowLL = null;
        boolean isAllAnswerEmpty = true;

        // The scan stops at the first choice whose content, after trimming the <p> wrapper, is not
        // blank. isAllAnswerEmpty therefore stays true only when every choice is blank or the list
        // is empty.
        for (int i = 0; i < choices.size(); i++) {
            ChoiceDTO choice = choices.get(i);
            String answer = choice.getContent();
            if (StringUtils.isNullOrWhiteSpaces(StringUtils.trim(answer, "<p>", "</p>"))) {
                continue;
            }
            isAllAnswerEmpty = false;
            break;
        }

        QuestionDTO question = data.question;
        // When every choice is blank and the question has no parent, only the letters are shown in
        // a grid. A new horizontal row with a 50dp left margin starts whenever i % 4 == 0, and
        // each cell is 180dp wide, so six choices give A–D in the first row and E–F in the second.
        // Otherwise each choice gets its own row.
        if (isAllAnswerEmpty && question.getParentQuestionId() == null) {
            checkBoxes = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                ChoiceDTO choice = choices.get(i);
                if (i % 4== 0) {
                    rowLL = new LinearLayout(getActivity());
                    rowLL.setOrientation(LinearLayout.HORIZONTAL);
                    int marginLeft = this.activity.dp(50);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(marginLeft, 0, 0, 0);
                    tableQuesChoices.addView(rowLL, lp);
                }
                row = formSingleChoiceAnswer(true, choice, i, checkBoxes, data);
                int width = this.activity.dp(180);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 10, 0);
                lp.gravity = Gravity.LEFT;
                rowLL.addView(row, lp);
            }
        } else {
            checkBoxes = new ArrayList<>();
            for (int i = 0; i < choices.size(); i++) {
                ChoiceDTO choice = choices.get(i);
                // The flag is passed through, so a blank-choice child question still gets one row
                // per choice but shows only the letter.
                row = formSingleChoiceAnswer(isAllAnswerEmpty, choice, i, checkBoxes, data);
                tableQuesChoices.addView(row);
            }
        }
    }

    // MultiChoice question type
    private void buildMultiChoiceQuesBody(final ExamQuestionDataDTO data) {
        // Same grid rule as single choice, except the grid is chosen when all choices are blank
        // and isChildQuestion is false, rather than by the parent id. The local list named choices
        // holds checkboxes and shadows the field, which is why the ChoiceDTO list is read as
        // this.choices.
        final List<CheckBox> choices;
        LinearLayout row;
        boolean isEmptyAnswers = true;

        for (int i = 0; i < this.choices.size(); i++) {
            ChoiceDTO choice = this.choices.get(i);
            String content = StringUtils.trim(choice.getContent(), "<p>", "</p>");
            if (!StringUtils.isNullOrWhiteSpaces(content)) {
                isEmptyAnswers = false;
                break;
            }
        }

        choices = new ArrayList<>();
        if (isEmptyAnswers && !data.isChildQuestion) {
            LinearLayout rowLL = null;
            for (int i = 0; i < this.choices.size(); i++) {
                ChoiceDTO choice = this.choices.get(i);
                if (i % 4 == 0) {
                    rowLL = new LinearLayout(getActivity());
                    rowLL.setOrientation(LinearLayout.HORIZONTAL);
                    int marginLeft = this.activity.dp(50);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(marginLeft, 0, 0, 0);
                    tableQuesChoices.addView(rowLL, lp);
                }
                row = formMultiChoiceAnswer(choice, i, choices, data);
                int width = this.activity.dp(180);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 10, 0);
                lp.gravity = Gravity.LEFT;
                rowLL.addView(row, lp);
            }
        } else {
            for (int i = 0; i < this.choices.size(); i++) {
                ChoiceDTO choice = this.choices.get(i);
                row = formMultiChoiceAnswer(choice, i, choices, data);
                tableQuesChoices.addView(row);
            }
        }
    }

    /**
     * Paint a dragged right option into the dropping container of a left option.
     * @param droppingContainer
     * @param currDraggingInOptIndex
     * @param draggingOptContent
     */
    private void addRightOptToLeft(FlowLayout droppingContainer, Integer currDraggingInOptIndex, String draggingOptContent ) {
        // Places a copy of a right option inside a left option's drop area. The row tag is the
        // right option index as an Integer; getOptAnswerStr, the duplicate check on drop and the
        // drag-out removal all compare against this tag, so it has to stay an Integer.
        final FrameLayout droppingRow = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_connect_opt_right_item, null);
        // set left opts to have tag same as the currDraggingInOptIndex
        droppingRow.setTag(currDraggingInOptIndex);
        TextView num = (TextView) droppingRow.findViewById(R.id.tvChoiceNum);
        num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.activity.textSize(22));
        // Shows the right option's one-based number, so index 2 shows "3", matching its number in
        // the right column.
        num.setText("" + (currDraggingInOptIndex + 1));
        OEdTouchImageTextView text = (OEdTouchImageTextView) droppingRow.findViewById(R.id.tvChoiceContent);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.activity.textSize(18));
        // Set icon of the dragged content
        if (draggingOptContent.contains("<audio")) {
            droppingRow.findViewById(R.id.audio_icon).setVisibility(View.VISIBLE);
        }
        if (draggingOptContent.contains("<video")) {
            droppingRow.findViewById(R.id.video_icon).setVisibility(View.VISIBLE);
        }
        if (draggingOptContent.contains("<img")) {
            droppingRow.findViewById(R.id.image_icon).setVisibility(View.VISIBLE);
        }
        // Set Content.
        String content = StringUtils.cutString(HtmlUtils.fromHtml(draggingOptContent).toString(), 20);
        if (!StringUtils.isNullOrWhiteSpaces(content)) {
            text.setTouchableHtmlText(content);
        } else {
            text.setVisibility(View.GONE);
        }
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(3, 3, 3, 3);
        droppingContainer.addView(droppingRow, lp);
        // Touching the placed copy starts a drag labelled "-" plus the index, such as "-2" (index
        // 0 gives "-0", which still starts with "-"). The left containers treat that label as a
        // drag out rather than a new drop. Returning false leaves the touch to other handlers.
        OnTouchListener listener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                ClipData.Item item = new ClipData.Item(draggingOptContent);
                String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                ClipData dragData = new ClipData("-" + String.valueOf(currDraggingInOptIndex), mimeTypes, item);
                View.DragShadowBuilder myShadow = new View.DragShadowBuilder(droppingRow);
                droppingRow.startDrag(dragData, myShadow, null, 0);
                return false;
            }
        };
        addListenerToOpt(droppingRow, listener);
    }

    /**
     * Draw the left opts of a connect question.
     * @param data
     */
    private void buildConnQuesLeftOpts(final ExamQuestionDataDTO data) {
        // Report the drag position and the drop to the drag listener.
        connectLeftLayout.setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // Returning true for every action keeps this view receiving the rest of the drag;
                // only drop and location events are forwarded to the listener.
                switch (event.getAction()) {
                    case DragEvent.ACTION_DROP:
                        if (dragListener != null) {
                            dragListener.onDragEnd();
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENTERED:
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        break;
                    case DragEvent.ACTION_DRAG_LOCATION:
                        int y = Math.round(event.getY());
                        if (dragListener != null) {
                            dragListener.onDrag(y);
                        }
                        break;
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // One drop container per left option, added in left index order, so a container's position
        // in this list is the left index written into the answer.
        final List<FlowLayout> leftContainers = new ArrayList<>();
        // Builds the answer part for one left option from the right indexes held in its container:
        // the tags are deduplicated, sorted and paired with the left index. Example: left index 1
        // holding copies tagged 3 and 0 yields "1:0,1:3"; an empty container yields "".
        final Func2<FlowLayout/*dropContainer*/, Integer/*currLeftOptIdx*/, String> getOptAnswerStr = (final FlowLayout dropContainer, final Integer currLeftOptIdx) -> {
            final String answer;
            if (dropContainer.getChildCount() <= 0) {
                answer = "";
            } else {
                final List<Integer> selected = new ArrayList<>();
                for (int i = 0; i < dropContainer.getChildCount(); i++) {
                    selected.add((Integer)dropContainer.getChildAt(i).getTag());
                }
                final List<Integer> sortedSelected = $.sort($.uniq(selected));
                answer = $.join($.map(sortedSelected, si -> currLeftOptIdx + ":" + si), ",");
            }
            return answer;
        };
        // Joins the non-empty parts of all left options with commas, so a full answer might read
        // "0:2,1:0,1:3"; left options with nothing dropped add nothing. The answer is always
        // rebuilt from the views, not from the stored answer.
        final Func0<String> getAnswersFromUI = () -> {
            final List<String> answers = new ArrayList<>();
            for (int i = 0; i < leftContainers.size(); i++) {
                String answer = getOptAnswerStr.call(leftContainers.get(i), i);
                if (!StringUtils.isNullOrWhiteSpaces(answer)) {
                    answers.add(answer);
                }
            }
            return $.join(answers, ",");
        };
        for (int i = 0; i < leftOpts.size(); i++) {
            final int currLeftOptIdx = i;
            final ChoiceDTO choice = leftOpts.get(currLeftOptIdx);
            // The tag "left " + index is what restoreExistingConnectQuesAnswer looks up.
            FrameLayout row = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_oed_std_test_connect_opt_left_item, null);
            row.setTag("left " + i);
            TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
            // Letters come from character codes counted from 'A', so index 0 shows A and 1 shows
            // B.
            char numChar = (char) (i + 65);
            num.setText(String.valueOf(numChar));
            OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
            if (choice.getContent() != null) {
                String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                int maxWidth = this.activity.dp(300);
                text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
            }
            final FlowLayout droppingContainer = (FlowLayout) row.findViewById(R.id.droppingContainer);
            leftContainers.add(droppingContainer);
            // The drop listener sits on the flow wrapper, while the copies themselves are added to
            // the inner droppingContainer.
            row.findViewById(R.id.droppingFlowContainer).setOnDragListener(new OnDragListener() {
                // This is the method that the system calls when it dispatches a drag event to the
                // listener.
                public boolean onDrag(View v, DragEvent event) {
                    switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                    case DragEvent.ACTION_DRAG_ENDED:
                        break;
                    case DragEvent.ACTION_DROP:
                        if (event.getClipDescription() != null && event.getClipDescription().getLabel() != null) {
                            // Labels are parsed as integers, so any non-numeric label throws here.
                            // A label starting with "-" comes from a placed option and is not
                            // added again.
                            Integer currDraggingInOptIndex = Integer.parseInt(event.getClipDescription().getLabel().toString());
                            // Currently drag an option into the container, if it is already in the container, do nothing, return 
                            if (!event.getClipDescription().getLabel().toString().startsWith("-")) {
                                for (int i = 0; i < droppingContainer.getChildCount(); i++) {
                                    View child = droppingContainer.getChildAt(i);
                                    if (child.getTag().equals(currDraggingInOptIndex)) {
                                        return true; //Have handled the action here.
                                    }
                                }
                                // The clip's first item carries the right option's HTML, so the
                                // copy can show icons and text. After the copy is added, the whole
                                // answer is rebuilt from every left container, saved through
                                // onUpdateAnswer, and the right column is recoloured.
                                if (event.getClipData() != null && event.getClipData().getItemCount() > 0) {
                                    String rightOptText = event.getClipData().getItemAt(0).getText().toString();
                                    addRightOptToLeft(droppingContainer, currDraggingInOptIndex, rightOptText);
                                    String answer = getAnswersFromUI.call();
                                    ExamQuestionAnswer qa = new ExamQuestionAnswer();
                                    qa.setAnswer(answer);
                                    getOwnContext().onUpdateAnswer(data.index, qa); 
                                    refreshConnectRightItemBackground();
                                }
                            }
                        }
                        break;
                    case DragEvent.ACTION_DRAG_EXITED:
                        // An option dragged out of this container carries a label starting with "-".
                        if (event.getClipDescription() != null && event.getClipDescription().getLabel() != null
                                && event.getClipDescription().getLabel().toString().startsWith("-")) {
                            // Example: a copy of right option 2 being dragged has label "-2",
                            // which parses to -2 and becomes 2 here, matching the child tagged 2.
                            // Only the first match is removed. The removal happens as the drag
                            // leaves this container, then the answer is rebuilt and saved and the
                            // right column recoloured.
                            Integer currDraggingOutOptIndex = Integer.parseInt(event.getClipDescription().getLabel().toString());
                            currDraggingOutOptIndex = currDraggingOutOptIndex * -1;
                            for (int i = 0; i < droppingContainer.getChildCount(); i++) {
                                View child = droppingContainer.getChildAt(i);
                                if (child.getTag().equals(currDraggingOutOptIndex)) {
                                    droppingContainer.removeView(child);
                                    String answer = getAnswersFromUI.call();
                                    ExamQuestionAnswer qa = new ExamQuestionAnswer();
                                    qa.setAnswer(answer);
                                    getOwnContext().onUpdateAnswer(data.index, qa);
                                    refreshConnectRightItemBackground();
                                    break;
                                }
                            }
                        }
                        break;
                    case DragEvent.ACTION_DRAG_STARTED:
                    default:
                        break;
                    }
                    return true;
                }
            });
            // Left rows are appended in index order, matching the order of leftContainers.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            connectLeftContainer.addView(row, lp);
        }
    }
    
    /**
     * Change the color of the drop options. When one of them is dropped into the left answer container,
     * its color changes to indicate the current status.
     */
    private void refreshConnectRightItemBackground() {
        // The color of the right opts depends the current left options. Manually refresh this option when some option on the left is updated.
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        // Right indexes are read from the second half of each "left:right" pair in data.userAnswer
        // of the current subject value, not from the views. Pairs without exactly one colon are
        // skipped, and non-numeric indexes are only logged. Used rows get the grey background, the
        // rest light blue. Example: "0:2,1:2,2:0" turns rows 0 and 2 grey.
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            ExamQuestionAnswer existingAnswer = data.userAnswer;
            final Set<Integer> usedOptionIndices = new HashSet<>();
            if (!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
                String existingAnswerArray[] = existingAnswer.getAnswer().split(",");
                if (existingAnswerArray == null || existingAnswerArray.length <= 0) {
                    return;
                }
                for (String s : existingAnswerArray) {
                    String pair[] = s.split(":");
                    if (pair != null && pair.length == 2) {
                        String right = pair[1];
                        try {
                            usedOptionIndices.add(Integer.valueOf(right));
                        } catch (NumberFormatException e) {
                            Log.e("oed.std", "convert string to int: " + e.getMessage());
                        }
                    }
                }
            }
            
            for (int i = 0; i < connectRightContainer.getChildCount(); i++) {
                FrameLayout rightRow = (FrameLayout) connectRightContainer.getChildAt(i);
                if (usedOptionIndices.contains(i)) {
                    rightRow.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.bg_grey_with_corners);
                } else {
                    rightRow.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.lblue);
                }
            }
        }
    }

    /**
     * Draw the right opts.
     * @param data
     */
    private void buildConnQuesRightOpts(ExamQuestionDataDTO data) {
        // Each right row starts light blue and is tagged with an array of "right " + index and its
        // trimmed content; restoreExistingConnectQuesAnswer reads both entries back.
        for (int i = 0; i < rightOpts.size(); i++) {
            final int currRightOptidx = i;
            final ChoiceDTO choice = rightOpts.get(i);
            final String choiceContent = StringUtils.trim(choice.getContent(), "<p>", "</p>");
            final FrameLayout row = (FrameLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_oed_std_test_connect_opt_right_item, null);
            row.findViewById(R.id.opt_background_container).setBackgroundResource(R.drawable.lblue);
            OnTouchListener onTouchListener = new OnTouchListener() {
                // Per-row state: cleared on touch down and set once a drag has been started.
                boolean isDragging = false;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch(event.getAction()){
                    // A drag starts only on a cancelled touch, labelled with the right index, for
                    // example "3", and carrying the untrimmed option HTML. ACTION_UP returns
                    // isDragging, so a plain tap returns false and the click listener below can
                    // still fire.
                    case MotionEvent.ACTION_DOWN:
                        isDragging = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        return isDragging;
                    case MotionEvent.ACTION_CANCEL:
                        isDragging = true;
                        ClipData.Item item = new ClipData.Item(choice.getContent());
                        String[] mimeTypes = { ClipDescription.MIMETYPE_TEXT_PLAIN };
                        ClipData dragData = new ClipData("" + currRightOptidx, mimeTypes, item);
                        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(row);
                        v.startDrag(dragData, myShadow, v, 0);
                        break;
                    }
                    return false;
                }
            };
            // Tapping a right option opens its trimmed content full screen with the question
            // number, and overridePendingTransition(0, 0) turns off the transition animation.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
                    intent.putExtra("intent_extra_conn_opt_content", choiceContent);
                    intent.putExtra("intent_extra_conn_opt_quesno", data.getQuestionNumber());
                    getActivity().startSvcAwareActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
            };
            // Both listeners are attached to every part of the row through the helpers below, so
            // the same touch works wherever the row is hit.
            addListenerToOpt(row, onTouchListener);
            addOnClickListenerToOpt(row, onClickListener);
            TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
            num.setText("" + (i + 1));
            row.setTag(new Object[] { "right " + i, choiceContent });
            OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
            // The text width is capped at 150dp, and blank content hides the text view.
            if (choice != null) {
                String content = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                int maxWidth = this.activity.dp(150);
                if (!StringUtils.isNullOrWhiteSpaces(content)) {
                    text.setTouchableHtmlText(content, maxWidth, 0, 0, 0);
                } else {
                    text.setVisibility(View.GONE);
                }
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 0);
            connectRightContainer.addView(row, lp);
        }
    }
    
    /**
     * Set an OnTouchListener to listen the drag event on a view.
     * 
     * @param opt The optiion layout.
     *         
     */
    private void addListenerToOpt(ViewGroup opt, OnTouchListener onTouchListener) {
        // Every one of the seven ids is looked up and dereferenced directly, so any row passed in
        // must use a layout that has all of them, as the right-item layout does for both right
        // rows and placed copies.
        opt.findViewById(R.id.opt_background_container).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.tvChoiceNum).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.tvChoiceContent).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.media_icon_container).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.audio_icon).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.video_icon).setOnTouchListener(onTouchListener);
        opt.findViewById(R.id.image_icon).setOnTouchListener(onTouchListener);
    }

    /**
     * Set an OnClickListener to listen the click event on a view.
     *
     * @param opt The optiion layout.
     *
     */
    private void addOnClickListenerToOpt(ViewGroup opt, OnClickListener onClickListener) {
        // Same set of ids as addListenerToOpt; only right option rows get click listeners.
        opt.findViewById(R.id.opt_background_container).setOnClickListener(onClickListener);
        opt.findViewById(R.id.tvChoiceNum).setOnClickListener(onClickListener);
        opt.findViewById(R.id.tvChoiceContent).setOnClickListener(onClickListener);
        opt.findViewById(R.id.media_icon_container).setOnClickListener(onClickListener);
        opt.findViewById(R.id.audio_icon).setOnClickListener(onClickListener);
        opt.findViewById(R.id.video_icon).setOnClickListener(onClickListener);
        opt.findViewById(R.id.image_icon).setOnClickListener(onClickListener);
    }

    /**
     * Wires the QA input buttons of the inflated QA layout. The camera button reads getData()
     * again when tapped, while the other buttons use the data captured here at build time. Only
     * the camera and picture buttons stay visible.
     */
    private void initQaInputButtons() {
        ImageView ivCamera = (ImageView) findViewById(R.id.ivCamera);
        ImageView ivVideo = (ImageView) findViewById(R.id.ivCaptureVideo);
        ImageView ivPicture = (ImageView) findViewById(R.id.ivPicture);
        ImageView ivVoice = (ImageView) findViewById(R.id.ivVoice);
        ImageView ivBoard = (ImageView) findViewById(R.id.ivBoard);
        ImageView ivText = (ImageView) findViewById(R.id.ivText);
        View examInSynthicQuestion=findViewById(R.id.examInSynthicQuestion);
        View  examQaAnswerContainer=findViewById(R.id.examQaAnswerContainer);
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            // Set up click actions of buttons.
            ivCamera.setOnClickListener(clicked -> captureImageToAdd(getData()));
            ivPicture.setOnClickListener(clicked -> selectExistingImageToAdd(data));
            ivVideo.setOnClickListener(clicked -> captureVideoToAdd(data));
            ivVoice.setOnClickListener(clicked -> captureAudioToAdd(data));
            ivBoard.setOnClickListener(clicked -> captureTuyaToAdd(data));
            ivText.setOnClickListener(clicked -> captureTextInputToAdd());
            ivVideo.setVisibility(GONE);
            ivVoice.setVisibility(GONE);
            ivBoard.setVisibility(GONE);
            ivText.setVisibility(GONE);
            // In a short item or inside a synthetic question, the full answer container is swapped
            // for the synthetic-question container.
            if (shortItem||inSynth){
                examQaAnswerContainer.setVisibility(View.GONE);
                examInSynthicQuestion.setVisibility(VISIBLE);
            }else{
                examQaAnswerContainer.setVisibility(VISIBLE);
                examInSynthicQuestion.setVisibility(GONE);
            }
        }
    }


    /**
     * Needs a usable camera and a media file made in advance. If the file cannot be created, the
     * error is logged and reported with the base directory, and a toast is shown instead of
     * launching. The file path travels in StartActivityParams, which onActivityResult reads back
     * as currentImgFilePath, and EXTRA_OUTPUT tells the camera to write into that file.
     */
    private void captureImageToAdd(Optional<ExamQuestionDataDTO> optionalData) {
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            if (!SystemUtils.isCameraUsable()) {
                OEdToastUtils.warn(getContext(), R.string.capture_image_failed);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File imgFile = null;
                Ref<String> refStorageFile = new Ref<>();
                try {
                    imgFile = MediaUtils.createMediaFile(refStorageFile, "IMG_", ".jpeg");
                } catch (Exception e) {
                    Log.w("oed.std", e);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_image_file",
                            String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
                }
                if (imgFile != null) {
                    OEdExamActivity.StartActivityParams params = new OEdExamActivity.StartActivityParams();
                    params.currentImgFilePath = imgFile.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                    this.activity.startActivityForResult(data.question.getId(), params, intent, REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY);
                } else {
                    OEdToastUtils.warn(getActivity(), R.string.failed_to_create_image_file);
                }
            }
        }
    }

    /**
     * Opens a picker over the external image store; no params are needed because the picked image
     * comes back as a URI in the result intent.
     */
    private void selectExistingImageToAdd(ExamQuestionDataDTO data) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(data.question.getId(), null, intent, REQUEST_CODE_SELECT_EXISTING_IMAGE);
    }

    /**
     * Same pattern as image capture with a VID_ .mp4 file. The extras ask for quality 1, a size
     * limit of 100 * 1024 * 1024 = 104,857,600 bytes and a duration limit of 600 seconds, which is
     * ten minutes.
     */
    private void captureVideoToAdd(ExamQuestionDataDTO data) {
        if (!SystemUtils.isCameraUsable()) {
            OEdToastUtils.warn(getContext(), R.string.capture_video_failed);
        } else {
            File videoFile = null;
            Ref<String> refStorageFile = new Ref<>();
            try {
                videoFile = MediaUtils.createMediaFile(refStorageFile, "VID_", ".mp4");
            } catch (Exception e) {
                Log.w("oed.std", e);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_video_file",
                        String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
            }
            if (videoFile != null) {
                OEdExamActivity.StartActivityParams params = new OEdExamActivity.StartActivityParams();
                params.currentVideoFilePath = videoFile.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 100L * 1024 * 1024);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 600);
                activity.startActivityForResult(data.question.getId(), params, intent, REQUEST_CODE_CAPTURE_VIDEO);
            } else {
                OEdToastUtils.warn(getActivity(), R.string.failed_to_create_image_file);
            }
        }
    }

    /**
     * The recorder activity returns its file path in the result extra that onActivityResult reads.
     */
    private void captureAudioToAdd(ExamQuestionDataDTO data) {
        Intent intent = new Intent(this.getActivity(), AudioRecordActivity.class);
        activity.startActivityForResult(data.question.getId(), null, intent, REQUEST_CODE_AUDIO_RECORD);
    }

    /**
     * Opens the blank board set to save the drawing to a local file, with reload, attach and auto
     * submit off and back press not blocked; the drawn image's path comes back in the result.
     */
    private void captureTuyaToAdd(ExamQuestionDataDTO data) {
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
        activity.startActivityForResult(data.question.getId(), null, intent, REQUEST_CODE_CAPTURE_TUYA);
    }

    private void captureTextInputToAdd() {
        // Shows a text dialog as an overlay added to the activity's root layout and brought to the
        // front.
        OEdBoardCommentDialog dialog = new OEdBoardCommentDialog(this.getActivity());
        dialog.setHintRes(R.string.oed_std_test_subjective_add_text);
        dialog.setAddCommentHandler(new OEdBoardCommentDialog.AddCommentHandler() {
            @Override
            public void onAddComment(String comment) {
                // Both callbacks act only while the activity is alive. Blank text is dropped,
                // other text becomes a QA item, and the dialog is removed from the root layout
                // either way.
                if (ExamQuesView.this.activity != null && !ExamQuesView.this.activity.isCurrActivityDead()) {
                    if (!StringUtils.isNullOrWhiteSpaces(comment)) {
                        onTextAdded(comment);
                    }
                    ExamQuesView.this.activity.getRootLayout().removeView(dialog);
                }
            }

            @Override
            public void onExit() {
                if (ExamQuesView.this.activity != null && !ExamQuesView.this.activity.isCurrActivityDead()) {
                    ExamQuesView.this.activity.getRootLayout().removeView(dialog);
                }
            }
        });
        activity.getRootLayout().addView(dialog);
        dialog.bringToFront();
        activity.getRootLayout().requestLayout();
        activity.getRootLayout().invalidate();
    }

    /**
     * Results other than RESULT_OK are ignored. The upload flags are compress and placeholder:
     * camera image (false, true), gallery image (false, true), video (true, false), audio (false,
     * false), and board drawing (false, true), the last only when a path came back. The gallery
     * path is resolved from the result URI; the others come from params or extras.
     */
    public void onActivityResult(OEdExamActivity.StartActivityParams params, int requestCode, int resultCode, Intent data) {
        // Handle captured things.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY) {
                uploadResourceFile(params.currentImgFilePath, false, true);
            } else if (requestCode == REQUEST_CODE_SELECT_EXISTING_IMAGE) {
                Uri uri = data.getData();
                String filePath = FileUtils.getAbsolutePathFromUri(this.getActivity(), uri);
                uploadResourceFile(filePath, false, true);
            } else if (requestCode == REQUEST_CODE_CAPTURE_VIDEO) {
                uploadResourceFile(params.currentVideoFilePath, true, false);
            } else if (requestCode == REQUEST_CODE_AUDIO_RECORD) {
                String filePath = data.getStringExtra("oed_audio_record_file_path");
                uploadResourceFile(filePath, false, false);
            } else if (requestCode == REQUEST_CODE_CAPTURE_TUYA) {
                String filePath = data.getStringExtra("request_key_local_image_file_path");
                if (!StringUtils.isNullOrWhiteSpaces(filePath)) {
                    uploadResourceFile(filePath, false, true);
                }
            }
        }
    }

    /**
     * Writes the bitmap as a PNG named after the current time in milliseconds into the public DCIM
     * folder. It then inserts that file into the media store, shows a short toast and asks the
     * media scanner to scan the DCIM folder. If writing fails, it logs and returns before the
     * media store step. PNG is lossless, so the quality value 90 has no effect.
     */
    @SuppressLint("WrongThread")
    public void Test23(Bitmap test){
        File sdRoot = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String fileName = Calendar.getInstance().getTimeInMillis() + ".png";
        FileOutputStream fos = null;
        Log.i("bitmapToBase64",fileName.toString());
        File file = new File(sdRoot, fileName);
        try {
            fos = new FileOutputStream(file);
            String imagePath=file.getAbsolutePath();
            Log.i("success",imagePath);
            test.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
            Toast.makeText(this.activity,"已经存到相册，请到相册查看",Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i("failed",e.toString());
        }
        // The scan request names the DCIM folder as a file URI, not the single saved file.
        this.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + sdRoot)));
    }
    /**
     * Encodes the bitmap as PNG and then as Base64 with DEFAULT flags, which inserts line breaks.
     * It returns null for a null bitmap or when an IO error occurs.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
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

    /** Upload the captured or selected resource file. */
    private void uploadResourceFile(String resFilePath, boolean compress, boolean useResPlaceholder) {
        // Runs the upload in the background; a null resource from the callback adds nothing, and
        // the callback's return value is not used.
        OEdResUploadAsyncTask task = new OEdResUploadAsyncTask(this.getActivity(), resFilePath, compress,
                useResPlaceholder);
        task.setCallback(new OEdResUploadAsyncTask.UploadResourceCallBack() {
            @Override
            public Object cb(ResourceDTO res) {
                if (res != null) {
                    onResItemUploaded(res);
                }
                return null;
            }
        });
        task.execute();
    }

    /**
     * Callback on the text input dialog.
     */
    private void onTextAdded(String text) {
        // Text items get fileType "text" and no resource id. They are appended at the end, so
        // display order follows entry order, and the answer is saved only when the subject still
        // holds data.
        if (qaAnswer == null) {
            qaAnswer = new QaQuestionAnswerDTO();
        }
        QaQuestionAnswerItemDTO item = new QaQuestionAnswerItemDTO();
        item.setFileType("text");
        item.setText(text);
        qaAnswer.getItems().add(item);
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            onQaAnswerUpdated(data);
        }
    }

    /**
     * Callback function when one captured file is uploaded successfully. It will update the qaAnswer and render the UI in order.
     */
    private void onResItemUploaded(ResourceDTO res) {
        // The new item copies the uploaded resource's id, its md5 as resource UUID, file type,
        // name and suffix; renderQaAnswers later chooses the item's view from that file type.
        if (qaAnswer == null) {
            qaAnswer = new QaQuestionAnswerDTO();
        }
        QaQuestionAnswerItemDTO item = new QaQuestionAnswerItemDTO();
        item.setId(res.getId());
        item.setResourceUUID(res.getMd5());
        item.setFileType(res.getFileType());
        item.setResourceName(res.getResourceName());
        item.setSuffix(res.getSuffix());
        qaAnswer.getItems().add(item);
        Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            ExamQuestionDataDTO data = optionalData.get();
            onQaAnswerUpdated(data);
        }
    }

    /**
     * After qaAnswer is updated, save the answer and it updates the UI.
     */
    private void onQaAnswerUpdated(ExamQuestionDataDTO data) {
        // Saves the whole qaAnswer wrapped in an ExamQuestionAnswer and passes the redraw, with
        // scroll to end, to updateAnswer as its callback.
        getOwnContext().updateAnswer(data.index, new ExamQuestionAnswer(qaAnswer), () -> renderQaAnswers(true, data));
    }

    /**
     * Callback when one answer item is deleted. It will update the qaAnswer and render the UI in order.
     */
    private void onResItemDeleted(QaQuestionAnswerItemDTO item, ExamQuestionDataDTO data) {
        // A missing answer, an empty list or an item no longer in the list returns early, so a
        // repeated delete tap does nothing. Lookup and removal use the list's contains and remove,
        // which compare with equals.
        if (qaAnswer == null || qaAnswer.getItems().isEmpty() || !qaAnswer.getItems().contains(item)) {
            return;
        }
        qaAnswer.getItems().remove(item);
        onQaAnswerUpdated(data);
    }

    /**
     * Render the current qa answer. It will draw the qa answer as a list of items in a scrollable area.
     *
     * @param scrollToEnd Whether to scroll to the end(the most right position).
     */
    private void renderQaAnswers(boolean scrollToEnd, ExamQuestionDataDTO data) {
        // Redraws every item from scratch in list order. Text opens in the full-screen viewer,
        // images open the gallery through its custom scheme URL, video plays from its resource URL
        // and audio from its cached media path. Types match ignoring case, unknown ones are logged
        // and skipped, and each delete button removes its own item.
        layoutQaAnswers.removeAllViews();
        if (qaAnswer != null && !qaAnswer.getItems().isEmpty()) {
            layoutRootQaAnswers.setVisibility(View.VISIBLE);
            $.each(qaAnswer.getItems(), item -> {
                if ("text".equalsIgnoreCase(item.getFileType())) {
                    View view = ResItemUtils.getTextView(item.getText(), false);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Set callback for deletion.
                    ivDelete.setOnClickListener(clicked -> onResItemDeleted(item, data));
                    // Set callback for view full screen.
                    FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                    layoutContent.setOnClickListener(clicked -> {
                        Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
                        intent.putExtra("intent_extra_conn_opt_content", item.getText());
                        getActivity().startSvcAwareActivity(intent);
                        getActivity().overridePendingTransition(0, 0);
                    });
                    layoutQaAnswers.addView(view);
                } else if ("image".equalsIgnoreCase(item.getFileType())) {
                    String url = OEdResourceUtils.getResUrl(this.getApiService(), item.getId(), true, true);
                    View view = ResItemUtils.getImageView(url, false, ImageView.ScaleType.CENTER_INSIDE);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Set callback for deletion.
                    ivDelete.setOnClickListener(clicked -> onResItemDeleted(item, data));
                    // Set callback for view full screen.
                    FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                    layoutContent.setOnClickListener(clicked -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("com.melrolix.classroom.std.imagegallery://?formula=false&source=" + url));
                        this.fragment.startActivity(intent);
                    });
                    layoutQaAnswers.addView(view);
                } else if ("video".equalsIgnoreCase(item.getFileType())) {
                    View view = ResItemUtils.getVideoView(item.getResourceName(), false);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Set callback for deletion.
                    ivDelete.setOnClickListener(clicked -> onResItemDeleted(item, data));
                    // Set callback for view full screen.
                    FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                    layoutContent.setOnClickListener(clicked -> {
                        String src = OEdResourceUtils.getResUrl(getApiService(), item, false, false);
                        getActivity().openMediaPlayer(src, true);
                    });
                    layoutQaAnswers.addView(view);
                } else if ("audio".equalsIgnoreCase(item.getFileType())) {
                    View view = ResItemUtils.getAudioView(item.getResourceName(), false);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Set callback for deletion.
                    ivDelete.setOnClickListener(clicked -> onResItemDeleted(item, data));
                    // Set callback for view full screen.
                    FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                    layoutContent.setOnClickListener(clicked -> {
                        String src = OEdResourceUtils.getCachedMediaPath(getApiService(), item, false);
                        getActivity().openMediaPlayer(src, false);
                    });
                    layoutQaAnswers.addView(view);
                } else {
                    Log.w("oed.std", "Unsupported res file type: " + item.getFileType());
                }
            });
            if (scrollToEnd) {
                // Items are appended at the end, so scrolling fully right brings the newest one
                // into view.
                svQaAnswers.fullScroll(View.FOCUS_RIGHT);
            }
        } else {
            // With no items the whole answer row is hidden.
            layoutRootQaAnswers.setVisibility(View.GONE);
        }
    }   

    /**
     * Redraws saved pairs: for each "left:right" it finds the row tagged "left " + left and the
     * right row whose tag array starts with "right " + right, then puts a copy into that left
     * option's container. Example: "0:2,1:0" puts option 3 under A and option 1 under B. Pairs
     * naming missing rows are skipped.
     */
    private void restoreExistingConnectQuesAnswer(ExamQuestionDataDTO data) {
        ExamQuestionAnswer existingAnswer = data.userAnswer;
        if (!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
            // Each pair has the form leftIndex:rightIndex.
            String existingAnswerArray[] = existingAnswer.getAnswer().split(",");
            if (existingAnswerArray == null || existingAnswerArray.length <= 0) {
                return;
            }
            for (String answerPair : existingAnswerArray) {
                String pair[] = answerPair.split(":");
                if (pair != null && pair.length == 2) {
                    String left = pair[0];
                    String right = pair[1];
                    
                    FrameLayout leftRow = (FrameLayout) this.connectLeftContainer.findViewWithTag("left " + left);
                    final FlowLayout droppingContainer = leftRow == null ? null : (FlowLayout) leftRow.findViewById(R.id.droppingContainer);
                    
                    FrameLayout rightRow = null;
                    String choiceContent = null;
                    for (int i = 0; i < this.connectRightContainer.getChildCount(); i++) {
                        Object obj = this.connectRightContainer.getChildAt(i).getTag();
                        if (obj == null || !(obj instanceof Object[])) {
                            continue;
                        }
                        Object tag[] = (Object [])obj;
                        if (("right " + right).equals(tag[0])) {
                            rightRow = (FrameLayout) this.connectRightContainer.getChildAt(i);
                            // The copy is filled from the trimmed content stored in the right
                            // row's tag.
                            choiceContent = (String) tag[1];
                            break;
                        }
                    }
                    // The right index text becomes the Integer tag of the copy, the same value a
                    // live drop would use.
                    int rightOptIndex = Integer.parseInt(right);
                    
                    if (leftRow != null && rightRow != null && choiceContent != null) {
                        addRightOptToLeft(droppingContainer, rightOptIndex, choiceContent);
                    }
                }
            }
        }
        // Runs even when nothing was restored, so the right column always matches the stored
        // answer after a build.
        refreshConnectRightItemBackground();
    }

    /**
     * Each checkbox is tagged with its index as text, for example "2", and the row is tagged with
     * its checkbox.
     */
    private LinearLayout formMultiChoiceAnswer(ChoiceDTO choice, int i, final List<CheckBox> checkBoxes,
                                               final ExamQuestionDataDTO data) {
        LinearLayout row = (LinearLayout) (LayoutInflater.from(this.getActivity())).inflate(R.layout.view_oed_std_test_ques_choice_item, null);
        final CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
        box.setTag(i + "");
        checkBoxes.add(box);
        TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
        char numChar = (char) (i + 65);
        num.setText(String.valueOf(numChar));
        OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
        if (choice.getContent() != null) {
            String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
            // Narrow the choice text for short items.
            if (shortItem) {
                // Short items get a 400dp width both on the view's layout params and in the HTML
                // layout width.
                int shortWidth = this.activity.dp(400);
                ViewGroup.LayoutParams params = text.getLayoutParams();
                params.width = shortWidth;
                text.requestLayout();
                text.setTouchableHtmlText(choiceStr, shortWidth, 0, 0, 0);
            } else {
                text.setTouchableHtmlText(choiceStr);
            }
        }
        ImageView iv = (ImageView) row.findViewById(R.id.ivRightOrWrong);
        iv.setVisibility(View.GONE);
        box.setClickable(false);
        num.setClickable(false);
        text.setClickable(false);
        row.setTag(box);
        // A tap flips this box and rebuilds the answer from all checked boxes in list order, so
        // checking C and then A gives "0,2". The answer is saved through onUpdateAnswer without
        // checking its result.
        row.setOnClickListener(clicked -> {
            box.setChecked(!box.isChecked());
            String newAnswer = $.join($.map($.filter(checkBoxes, c -> c.isChecked()), c -> (String)c.getTag()), ",");
            ExamQuestionAnswer qa = new ExamQuestionAnswer();
            qa.setAnswer(newAnswer);
            getOwnContext().onUpdateAnswer(data.index, qa);
        });
        ExamQuestionAnswer existingAnswer = data.userAnswer;
        // Restoring checks this box when its index appears anywhere in the saved comma-separated
        // list.
        if (!existingAnswer.isEmpty() && !StringUtils.isNullOrWhiteSpaces(existingAnswer.getAnswer())) {
            String existingAnswerArray[] = existingAnswer.getAnswer().split(",");
            if (existingAnswerArray.length > 0) {
                for (String answer : existingAnswerArray) {
                    if (StringUtils.equalsIgnoreCase(answer, i + "")) {
                        box.setChecked(true);
                        break;
                    }
                }
            }
        }
        return row;
    }

    /**
     * When isAnswerEmpty is true the content text is left unset, so only the letter shows.
     */
    private LinearLayout formSingleChoiceAnswer(boolean isAnswerEmpty, ChoiceDTO choice, int i, final List<CheckBox> checkBoxes,
                                                final ExamQuestionDataDTO data) {
        LinearLayout row = (LinearLayout) (LayoutInflater.from(this.getActivity())).inflate(R.layout.view_oed_std_test_ques_choice_item, null);
        final CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
        checkBoxes.add(box);
        TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
        char numChar = (char) (i + 65);
        num.setText(String.valueOf(numChar));
        if (!isAnswerEmpty) {
            OEdTouchImageTextView text = (OEdTouchImageTextView) row.findViewById(R.id.tvChoiceContent);
            if (choice.getContent() != null) {
                String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                // Narrow the choice text for short items.
                if (shortItem) {
                    int shortWidth = this.activity.dp(400);
                    ViewGroup.LayoutParams params = text.getLayoutParams();
                    params.width = shortWidth;
                    text.requestLayout();
                    text.setTouchableHtmlText(choiceStr, shortWidth, 0, 0, 0);
                } else {
                    text.setTouchableHtmlText(choiceStr);
                }
            }
            text.setClickable(false);
        }
        ImageView iv = (ImageView) row.findViewById(R.id.ivRightOrWrong);
        iv.setVisibility(View.GONE);
        box.setClickable(false);
        num.setClickable(false);
        row.setClickable(true);
        // A tap saves this index and updates the boxes only when onUpdateAnswer returns true;
        // otherwise every box keeps its state. Checking one box unchecks all others in checkBoxes.
        row.setOnClickListener(clicked -> {
            String answer = i + "";
            ExamQuestionAnswer qa = new ExamQuestionAnswer();
            qa.setAnswer(answer);
            if (getOwnContext().onUpdateAnswer(data.index, qa)) {
                box.setChecked(true);
                for (CheckBox otherBox : checkBoxes) {
                    if (box != otherBox) {
                        otherBox.setChecked(false);
                    }
                }
            }
        });
        ExamQuestionAnswer existingAnswer = data.userAnswer;
        // Restoring checks this box only when the saved answer equals its index, ignoring case.
        if (!existingAnswer.isEmpty() && StringUtils.equalsIgnoreCase(existingAnswer.getAnswer(), i + "")) {
            box.setChecked(true);
        }
        return row;
    }

    /**
     * QA and fill questions return early. For other types the camera row shows only when the
     * question needs a picture, and tapping it just shows a not-supported toast.
     */
    private void buildCameraLayout(ExamQuestionDataDTO data) {
        if (data.questionType == QuestionType.QA||data.questionType == QuestionType.FILL) {
            // Currently only support normal type of question.
            return;
        }
        if (data.question.isNeedPic()) {
            layoutCamera.setVisibility(View.VISIBLE);
            ivCamera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getResources().getString(R.string.oed_std_general_not_supported));
                }
            });
        } else {
            layoutCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Public, and also called from buildTitleLayout for fill questions. When the current data has
     * fill spans it redraws the title from them: while editing it passes a FillQuesTagHandler
     * built with the activity, otherwise it shows the plain display string. With an empty span
     * list the title is left unchanged.
     */
    public void render() {
        final Optional<ExamQuestionDataDTO> optionalData = this.getData();
        if (optionalData.isPresent()) {
            final ExamQuestionDataDTO data = optionalData.get();
            if (!data.fillQuesSpans.isEmpty()) {
                if (data.editing) {
                    tvQuesTitle.setTouchableHtmlText(FillQuesUtils.toDisplayString(data.fillQuesSpans), new FillQuesTagHandler(getActivity()));
                } else {
                    tvQuesTitle.setTouchableHtmlText(FillQuesUtils.toDisplayString(data.fillQuesSpans));
                }
            }
        }
    }

}
