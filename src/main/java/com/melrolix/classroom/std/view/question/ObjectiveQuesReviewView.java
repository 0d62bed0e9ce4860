/*
 * Builds a read-only review card for one answered question inside a FrameLayout. It runs in
 * test-review mode, or in wrong-book mode when a WrongBookViewRender is passed. The constructor
 * inflates one layout chosen by question type in init and then calls buildView. buildView stores
 * the question, the review and the render, and doBuildView clears old content and runs a fixed
 * sequence: title, body, correct-choice strip, written or paper answers, statistics, explanation,
 * wrong-book controls, then connect answer rows. The correctAnswer and userAnswer lists are filled
 * while the body is built and are read by most of the later steps. The layout is inflated only
 * once, so a later buildView keeps the layout picked for the first question's type.
 */
package com.melrolix.classroom.std.view.question;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.underscore.$;
import com.github.underscore.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.image.SmartImageView;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.fill.FillQuesAnswerDTO;
import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesTagHandler;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.ImageUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.ResItemUtils;
import com.melrolix.classroom.std.utils.ScreenParams;
import com.melrolix.classroom.std.utils.WrongBookQuickTestViewUtils;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdConnectOptFullScreenActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.imagegallery.OEdPopImageGalleryActivity;
import com.melrolix.classroom.std.view.presentresource.OEdClassPresentResourceGalleryActivity;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.AnswerStatus;
import com.melrolix.commons.tooltipdialog.ToolTipDialog;
import com.melrolix.commons.utils.CollectionUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentResourceDTO;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.ChoiceDTO;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.PresentResourceItemDTO;
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.QaQuestionAnswerItemDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestQuestionReviewDTO;
import com.melrolix.model.TestSessionStatByQuesDTO;
import com.melrolix.model.wrongbook.WrongBookType;
import com.melrolix.model.wrongbook.WrongBookViewRender;
import com.melrolix.writingpad.model.BlankAnswerImageDTO;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

public class ObjectiveQuesReviewView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {
    private static final String TAG = "ObjectiveQuesReviewView";

    /**
     * Never null once doBuildView has run, because missing lists from the question are replaced
     * with empty ones. The build loops can therefore iterate them without null checks.
     */
    private List<ChoiceDTO> choices;
    private List<ChoiceDTO> leftOpts;
    private List<ChoiceDTO> rightOpts;
    private TestQuestionReviewDTO review;
    private QuestionDTO question;

    private LinearLayout layoutBoardContents;
    private LinearLayout llQuesContent;
    private LinearLayout childViewLayout;
    private LinearLayout includedHeader;

    private ScrollView topScrollContainer;
    private LinearLayout quesChoicesContainer;

    private WrongBookViewRender wrongBookViewRender;

    private TextView rightWrongAnswersTV; // For CONNECT
    private OEdTouchImageTextView tvQuesTitle;
    private TextView tvQuesType;
    private TextView tvCorrectAnswer;
    private TextView tvYourAnswer;
    private ImageView tvReviewQuesStar;//收藏，如果同步题，隐藏
    private LinearLayout layoutRightWrongAnswers;
    private LinearLayout connectLeftContainer; // For CONNECT
    /**
     * The third line only exists in the BOARD layout and stays null for every other type.
     * setAnalysisVisibility null-checks it for that reason.
     */
    private ImageView horiLine1, horiLine2, horiLine3;
    private TextView tvAnswerRightWrong;
    private TextView tvAnswerTime;
    private TextView tvCorrectRate;
    private TextView tvEasyWrong;
    private TextView ivFillDi;
    private TextView ivFillKong;
    private View synIndentView;//父题的体现
    private ImageView ivWrongDeleteOrRevert;//删除垃圾桶
    private ImageView ivSplitHeader;//切分的题
    private LinearLayout dateHeaderLayout;
    private TextView tvDate;//错题时间
    private TextView tvQuesNavIndex;
    private LinearLayout answerAnalysisArea; // Test YESORNO/SINGLECHOICE/MULTICHOICE 正确答案区域
    private LinearLayout correctChoices; // Test YESORNO/SINGLECHOICE/MULTICHOICE 正确答案
    private LinearLayout layoutJiexi;
    private OEdTouchImageTextView tvJiexi;
    private LinearLayout questionBaseboardLayout;// Test Board  基板图片区域
    private ImageView subjBlankboard;// Test Board 基板图片
    private SimpleDraweeView sdvQuesImage;
    private LinearLayout expandQuestionLayout;
    private ImageView ivExpandCollapse;
    private OEdTouchImageTextView tvChildQuesTitle;
    private TextView tvChildQuesType;
    private TextView tvAllChildQues;
    private boolean isWrongBookView; // 是否错题看板视图
    private LinearLayout llQuesTitlecontainer, llQuesTitle;
    private ImageView ivAnalysis;
    /**
     * Shown as the navigation index and passed to the full-screen option screen so that screen can
     * show the question number.
     */
    private String quesIndex;
    private OEdSvcAwareBaseActivity activity;
    private FlexboxLayout presentResContainer; // present resource list container for resource type question
    /**
     * Filled by splitting the question's answer on commas. Choice questions give option indexes
     * such as ["0","2"], and connect questions give "left:right" index pairs such as
     * ["0:1","1:0"]. clean empties it before each rebuild.
     */
    private List<String> correctAnswer = new ArrayList<String>();

    /**
     * Parsed the same way as correctAnswer, but from the stored review answer. It stays empty when
     * there is no review or the stored answer is blank.
     */
    private List<String> userAnswer = new ArrayList<String>();

    private final int RES_COUNT_EACH_ROW = 4;
    /**
     * Holds the URLs of every image answer that buildAnswersAndReview added, in display order.
     * Each image's click handler passes the whole list to the gallery, so the gallery can page
     * through all answer images.
     */
    private ArrayList<String> imgUrls = new ArrayList<String>();
    /**
     * Only a fill question can turn this on, in the constructor. When true, the fill answer is
     * shown as uploaded images rather than inline blanks.
     */
    private boolean inPaperMode = false;

    /**
     * When true, choice text is rendered with the width-limited overload, and the grid layout for
     * text-less choices is kept only for top-level questions.
     */
    private Boolean shortItem = false;
    private QuestionType quesType;
    /**
     * 构造方法
     */
    public ObjectiveQuesReviewView(OEdSvcAwareBaseActivity context, QuestionDTO ques, String quesIndex, TestQuestionReviewDTO review, WrongBookViewRender wrongBookViewRender, boolean inPaperMode, boolean shortItem) {
        super(context);
        // Fill questions switch to paper mode when the caller asked for it, or when the stored
        // answer JSON holds at least one image, even if the caller passed false. Every other type
        // keeps the field false.
        if (ques.getType().equalsIgnoreCase("fill")) {
            FillQuesAnswerDTO answer = null;
            if (review != null && review.getAnswer() != null) {
                answer = ConvertUtils.fromJson(review.getAnswer().getAnswer(), FillQuesAnswerDTO.class);
            }
            if ((inPaperMode && !isWrongBookView) || (answer != null && !CollectionUtils.isEmpty(answer.getImages()))) {
                this.inPaperMode = true;
            }
        }

        // quesType must be known before init, because init picks the layout from it.
        quesType = QuestionType.fromString(ques.getType());
        isWrongBookView = wrongBookViewRender == null ? false : true;
        this.wrongBookViewRender = wrongBookViewRender;
        // init must run first, because every build step writes into views that init looks up.
        init();
        buildView(context, ques, quesIndex, review, wrongBookViewRender, shortItem);
    }

    /**
     * 构造方法
     */
    public ObjectiveQuesReviewView(OEdSvcAwareBaseActivity context, QuestionDTO ques, String quesIndex, TestQuestionReviewDTO review, boolean shortItem) {
        // Passes no wrong-book render and no paper mode, so the card is built in test-review mode.
        this(context, ques, quesIndex, review, null, false, shortItem);
    }

    /**
     * 构造方法，可以接受inPaperMode参数
     *
     * @param inPaperMode 试卷模式
     */
    public ObjectiveQuesReviewView(OEdSvcAwareBaseActivity context, QuestionDTO ques,
                                   String quesIndex, TestQuestionReviewDTO review, boolean inPaperMode, boolean shortItem) {
        // Same as the constructor above, but lets the caller ask for paper mode. That request only
        // has an effect for fill questions.
        this(context, ques, quesIndex, review, null, inPaperMode, shortItem);
    }

    /**
     * Inflates one of five layouts by type: CONNECT, QA, BOARD, PRE, and a shared layout for all
     * other types, including FILL and the vote types. Views that the chosen layout lacks come back
     * null from findViewById. This is why later steps null-check fields such as correctChoices,
     * horiLine3 or quesChoicesContainer. The PRE layout does not set topScrollContainer.
     */
    private void init() {
        if (quesType == QuestionType.CONNECT) {
            inflate(getContext(), R.layout.frag_oed_std_objective_connect_ques_review, this);
            topScrollContainer = (ScrollView) findViewById(R.id.frag_objective_test_layout);
            connectLeftContainer = (LinearLayout) findViewById(R.id.connectLeftContainer);
            rightWrongAnswersTV = (TextView) findViewById(R.id.rightWrongAnswersTV);
        } else if (quesType == QuestionType.QA) {
            inflate(getContext(), R.layout.frag_oed_std_objective_ques_review_qa, this);
            topScrollContainer = (ScrollView) findViewById(R.id.topScrollContainer);
        } else if (quesType == QuestionType.BOARD) {
            inflate(getContext(), R.layout.frag_oed_std_objective_ques_review_board, this);
            topScrollContainer = (ScrollView) findViewById(R.id.topScrollContainer);
            questionBaseboardLayout = (LinearLayout) findViewById(R.id.questionBaseboardLayout);
            horiLine3 = (ImageView) findViewById(R.id.hori_line_below_board);
            subjBlankboard = (ImageView) findViewById(R.id.subjBlankboard);
            layoutBoardContents = (LinearLayout) findViewById(R.id.layoutBoardContents);
        } else if (quesType == QuestionType.PRE) {
            inflate(getContext(), R.layout.frag_oed_std_objective_ques_review_res, this);
            presentResContainer = (FlexboxLayout) findViewById(R.id.present_resource_list_container);
        } else {
            inflate(getContext(), R.layout.frag_oed_std_objective_ques_review, this);
            topScrollContainer = (ScrollView) findViewById(R.id.topScrollContainer);
            quesChoicesContainer = (LinearLayout) findViewById(R.id.choiceContainer);
            layoutRightWrongAnswers = (LinearLayout) findViewById(R.id.layoutRightWrongAnswers);

            tvCorrectAnswer = (TextView) findViewById(R.id.tvCorrectAnswer);
            tvYourAnswer = (TextView) findViewById(R.id.tvYourAnswer);

            // Paper mode only needs the answer-image section of the shared layout revealed.
            // buildAnswersAndReview fills that section later.
            if (inPaperMode) {
                findViewById(R.id.hori_line_above_answer_images).setVisibility(View.VISIBLE);
                findViewById(R.id.answer_images_in_paper_mode).setVisibility(View.VISIBLE);
            }
        }

        // These lookups run for every layout, so any of the fields below may be null when a layout
        // does not contain that id.
        tvQuesType = (TextView) findViewById(R.id.tvQuesType);
        tvQuesTitle = (OEdTouchImageTextView) findViewById(R.id.tvQuesTitle);


        tvQuesNavIndex = (TextView) findViewById(R.id.tvQuesNavIndex);
        llQuesTitle = (LinearLayout) findViewById(R.id.llQuesTitle);
        llQuesTitlecontainer = (LinearLayout) findViewById(R.id.llQuesTitleContainer);
        sdvQuesImage = (SimpleDraweeView) findViewById(R.id.sdvQuesImage);
        llQuesContent = (LinearLayout) findViewById(R.id.llQuesContent);


        answerAnalysisArea = (LinearLayout) findViewById(R.id.answer_analysis_area);
        correctChoices = (LinearLayout) findViewById(R.id.correctChoices);
        ivAnalysis = (ImageView) findViewById(R.id.ivAnalysis);
        

        tvAnswerRightWrong = (TextView) findViewById(R.id.tvAnswerRightWrong);
        tvAnswerTime = (TextView) findViewById(R.id.tvAnswerTime);
        tvCorrectRate = (TextView) findViewById(R.id.tvCorrectRate);
        tvEasyWrong = (TextView) findViewById(R.id.tvEasyWrong);
        ivFillDi = (TextView) findViewById(R.id.ivFillDi);
        ivFillKong = (TextView) findViewById(R.id.ivFillKong);
        tvJiexi = (OEdTouchImageTextView) findViewById(R.id.tvJiexi);
        layoutJiexi = (LinearLayout) findViewById(R.id.layoutJiexi);

        horiLine1 = (ImageView) findViewById(R.id.hori_line_above_answer_analysis);
        horiLine2 = (ImageView) findViewById(R.id.hori_line_above_jiexi);
        tvReviewQuesStar = (ImageView) findViewById(R.id.tvReviewQuesStar);

        includedHeader = (LinearLayout) findViewById(R.id.header);
        dateHeaderLayout = (LinearLayout) findViewById(R.id.dateHeaderLayout);
        tvDate = (TextView) findViewById(R.id.tvDate);

        ivSplitHeader = (ImageView) findViewById(R.id.ivSplitHeader);
        synIndentView = (View) findViewById(R.id.synIndentView);
        ivWrongDeleteOrRevert = (ImageView) findViewById(R.id.ivWrongDeleteOrRevert);
        expandQuestionLayout = (LinearLayout) findViewById(R.id.expandQuestionLayout);
        ivExpandCollapse = (ImageView) findViewById(R.id.ivExpandCollapse);

        childViewLayout = (LinearLayout) findViewById(R.id.childViewLayout);
        tvChildQuesType = (TextView) findViewById(R.id.tvChildQuesType);
        tvAllChildQues = (TextView) findViewById(R.id.tvAllChildQues);
        tvChildQuesTitle = (OEdTouchImageTextView) findViewById(R.id.tvChildQuesTitle);
    }

    /**
     * Returns null for PRE questions, because their layout sets no scroll container.
     */
    public ScrollView getTopScrollContainer() {
        return topScrollContainer;
    }

    /**
     * Resets everything a previous build added, so that calling buildView again does not stack
     * rows, answers or images on top of the old ones.
     */
    private void clean() {
        correctAnswer.clear();
        userAnswer.clear();
        if (quesChoicesContainer != null) {
            quesChoicesContainer.removeAllViews();
        }

        if (correctChoices != null) {
            correctChoices.removeAllViews();
        }

        if (connectLeftContainer != null) {
            connectLeftContainer.removeAllViews();
        }

        if (layoutBoardContents != null) {
            layoutBoardContents.removeAllViews();
        }

        if (presentResContainer != null) {
            presentResContainer.removeAllViews();
        }

        if (llQuesTitle != null) {
            llQuesTitle.removeAllViews();
        }

        // Hides the question image and clears its URI. Only a synthetic parent with resources
        // shows it again, in initWrongBookSyn.
        if (sdvQuesImage != null) {
            sdvQuesImage.setVisibility(GONE);
            sdvQuesImage.setImageURI(Uri.parse(""));
        }

        if (tvAllChildQues != null) {
            tvAllChildQues.setVisibility(GONE);
        }

        // Title clicks are switched on again only by initTitleClickEvent, so a reused card does
        // not keep a quick-test click from an earlier question.
        if (llQuesTitlecontainer != null) {
            llQuesTitlecontainer.setClickable(false);
        }
    }

    /**
     * 重新构建界面
     */
    public void buildView(OEdSvcAwareBaseActivity context, QuestionDTO ques, String quesIndex, TestQuestionReviewDTO review, WrongBookViewRender wrongBookViewRender, Boolean shortItem) {
        // Every input is stored in a field because the build steps read fields, not parameters.
        // quesType and the wrong-book flag are recomputed here, but the layout chosen in init is
        // not inflated again.
        activity = context;
        question = ques;
        this.quesIndex = quesIndex;
        this.review = review;
        this.shortItem = shortItem;
        quesType = QuestionType.fromString(ques.getType());
        isWrongBookView = wrongBookViewRender == null ? false : true;
        this.wrongBookViewRender = wrongBookViewRender;
        doBuildView();
    }

    /**
     * Passing a null render rebuilds the card in test-review mode.
     */
    public void buildView(OEdSvcAwareBaseActivity context, QuestionDTO ques, String quesIndex, TestQuestionReviewDTO review, Boolean shortItem) {
        buildView(context, ques, quesIndex, review, null, shortItem);
    }

    private void doBuildView() {
        // clean must come first, so the answer lists and containers start empty before the body
        // step fills them again.
        clean();
        // Outside the wrong book the index is shown only for child questions. In the wrong book it
        // is always shown.
        if (!isWrongBookView) {//非错题
            // for test view gallery, only display child question index, ex 1
            if (question.getParentQuestionId() != null) {
                tvQuesNavIndex.setText(quesIndex);
                tvQuesNavIndex.setVisibility(View.VISIBLE);
            } else {
                tvQuesNavIndex.setVisibility(View.GONE);
            }
        } else {//错题
            tvQuesNavIndex.setText(quesIndex);
            tvQuesNavIndex.setVisibility(View.VISIBLE);
        }
        // --- Favorite
        if (isWrongBookView) {
            // In the favourite view no click listener is set on the star. Elsewhere in the wrong
            // book the star toggles the wrong-book entry, and in test review it toggles the
            // question. The activity must implement Reviewable, or the cast fails when the star is
            // clicked.
            if (!wrongBookViewRender.isFavouriteView()) {
                tvReviewQuesStar.setOnClickListener(v -> {
                    ((Reviewable) getActivity()).toggleFavourite(wrongBookViewRender.getWrongBook());
                });
            }
        } else {
            tvReviewQuesStar.setOnClickListener(v -> {
                ((Reviewable) getActivity()).toggleFavourite(question);
            });
        }
        // Null lists are logged and replaced with empty lists. The choice, vote and connect loops
        // then simply produce no rows.
        choices = question.getChoices();
        if (choices == null) {
            Log.w("oed.std", "Choices list is null with question id " + question.getId());
            choices = new ArrayList<>();
        }
        leftOpts = question.getLeftOpts();
        if (leftOpts == null) {
            Log.w("oed.std", "LeftOpts list is null with question id " + question.getId());
            leftOpts = new ArrayList<>();
        }
        rightOpts = question.getRightOpts();
        if (rightOpts == null) {
            Log.w("oed.std", "RightOpts list is null with question id " + question.getId());
            rightOpts = new ArrayList<>();
        }
        // In the wrong book, initWrongBookFavourite later overrides the star's visibility and
        // image set here.
        refreshFavouriteImage();
        buildTitleLayout();
        // buildQuesBodyLayout fills correctAnswer and userAnswer. showCorrectChoices,
        // buildAnswerStat and drawConnectionLines read those lists, so they must run after it.
        buildQuesBodyLayout();
        showCorrectChoices();
        buildAnswersAndReview();
        buildAnswerStat();
        buildJieXi();
        // Must come after buildAnswerStat. That step makes the analysis areas visible, and the
        // wrong-book view then applies the stored shown state here.
        initWrongBookView();
        // Runs last, because it fills the connect rows that buildQuesBodyLayout created and reads
        // the parsed answer lists.
        drawConnectionLines();
    }

    /**
     * Outside the wrong book, all wrong-book controls are hidden. Inside it, the analysis follows
     * the stored shown state and the analysis button toggles it.
     */
    private void initWrongBookView() {
        if (!this.isWrongBookView) {
            setBaseWrongBookVisibility(View.GONE);
        } else {
            // The analysis state stored in the render survives rebuilds, so a card that was folded
            // before comes back folded.
            setAnalysisVisibility(wrongBookViewRender.isAnalysisShown() ? View.VISIBLE : View.GONE);
            setBaseWrongBookVisibility(View.VISIBLE);//基本隐藏的都设置显示
            if (ivAnalysis != null) {
                ivAnalysis.setBackgroundResource(wrongBookViewRender.isAnalysisShown() ? R.drawable.fold_btn_on : R.drawable.fold_btn_off);
                ivAnalysis.setOnClickListener((v) -> {
                    toggleAnalysis();
                });
            }
            // initBaseBoard, initBoardAnswer and initPreRes each check the question type
            // themselves, so for other types they do nothing.
            initWrongBookFavourite();
            initWrongBookHeader();
            initWrongBookSyn();
            initWrongBookTrash();
            initBaseBoard();
            initBoardAnswer();
            initPreRes();
        }
    }

    /**
     * 构建白板内容快照的缩略图条目
     */
    private View getResItemViewForBoardContentSnapshot(BoardContentDTO boardContentDTO, boolean forComment) {
        // Inflated with the application context and no parent. The caller decides where the view
        // goes. forComment only swaps the two background drawables, and every call here passes
        // false.
        final Context context = AppContext.getInstance();
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_oed_std_test_subjective_board_interacts_content_res_item, null);
        if (forComment) {
            final FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
            final ImageView ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
            layoutContent.setBackgroundResource(R.drawable.bg_board_comment_res_item_bg_outer);
            ivBackground.setImageResource(R.drawable.bg_board_comment_res_item_bg_inner);
        }
        final SmartImageView ivImage = (SmartImageView) view.findViewById(R.id.ivImage);
        ivImage.setVisibility(View.VISIBLE);
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // The thumbnail URL is built from the board content id alone. The full-size image is only
        // fetched when the item is clicked.
        ivImage.setImageUrl(OEdResourceUtils.getBoardImageThumbnailResUrl(getApiService(), boardContentDTO.getId()));
        return view;
    }

    private void initPreRes() {
        // Keeps only the resource items the wrong-book entry's children point to, in the
        // resource's own order. Example: children referring to items 9 and 5, with resource items
        // [3,5,7,9], give [5,9]. The HashSet also drops duplicate references.
        if (quesType == QuestionType.PRE && wrongBookViewRender.getWrongBook().getChildren() != null) {

            Set<Long> favItems = new HashSet<>();

            $.forEach(wrongBookViewRender.getWrongBook().getChildren(), (c) -> {
                favItems.add(c.getPreResItemId());
            });

            PresentResourceDTO resourceDTO = wrongBookViewRender.getResourceDTO();
            if (resourceDTO != null && resourceDTO.getItems() != null) {
                Collection<PresentResourceItemDTO> itemsToDisplay = $.filter(resourceDTO.getItems(), (item) -> {
                    return favItems.contains(item.getId());
                });

                formItems(new ArrayList<>(itemsToDisplay));
            }

        }
    }

    /**
     * Each item becomes a vertical tile: a 185×145 dp clickable thumbnail over a 40 dp two-line
     * name. All tiles share one flexbox LayoutParams, 185 dp tall with 12 dp side margins. py is
     * reused for the tile heights after it sets the outer height.
     */
    private void formItems(List<PresentResourceItemDTO> items) {
        final List<OEdTouchImageTextView> tviews = new ArrayList<OEdTouchImageTextView>();
        Resources r = getResources();

        int py = activity.dp(185);
        FlexboxLayout.LayoutParams contentLp = new FlexboxLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                py);

        int marginPx = activity.dp(12);
        contentLp.setMargins(marginPx, 0, marginPx, 0);

        for (int i = 0; i < items.size(); i++) {
            final PresentResourceItemDTO item = items.get(i);
            // Copies the item's display name onto its file resource before the thumbnail URL is
            // read from that resource.
            if (item.getFlResource() != null) {
                item.getFlResource().setResourceName(item.getResourceName());
            }

            LinearLayout resourceView = new LinearLayout(activity);
            resourceView.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout resourceRL = new RelativeLayout(activity);
            int px = activity.dp(185);
            py = activity.dp(145);
            resourceView.addView(resourceRL, new LinearLayout.LayoutParams(px, py));

            // The loop index is captured so the gallery opens on the tapped item. The whole list
            // is stored in AppContext first, so the gallery can page through it.
            final int idx = i;
            final SmartImageView resourceBtn = new SmartImageView(activity);
            resourceBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            resourceBtn.setBackgroundResource(R.drawable.bg009);
            resourceBtn.setOnClickListener(v -> {
                AppContext.setPresentResourceItems(items);
                Intent intent = new Intent(getActivity(), OEdClassPresentResourceGalleryActivity.class);
                intent.putExtra("present_resource_list_idx", idx);
                activity.startSvcAwareActivity(intent);
            });
            resourceBtn.setPadding(5, 8, 5, 8);
            resourceRL.addView(resourceBtn, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            final TextView resourceNameTV = new TextView(activity);
            // The name is cut to 25 characters and limited to two lines. A tooltip with the full
            // name appears only when the last visible line is ellipsized.
            resourceNameTV.setLines(2);
            resourceNameTV.setText(StringUtils.cutString(item.getResourceName(), 25));
            resourceNameTV.setTextColor(0xff000000);
            resourceNameTV.setGravity(Gravity.CENTER);
            resourceNameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.textSize(16));
            resourceNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tooltip needs OEdActivity's getTooltipView, so it is skipped for other
                    // activity types.
                    if (getActivity() instanceof OEdActivity) {
                        if (resourceNameTV.getLayout().getEllipsisCount(resourceNameTV.getLayout().getLineCount() - 1) > 0) {
                            OEdActivity baseActivity = (OEdActivity) getActivity();
                            View tooltipView = baseActivity.getTooltipView(item.getResourceName());
                            new ToolTipDialog(getActivity())
                                    .setLayout(tooltipView)
                                    .setBackgroundColor(getActivity().getResources().getColor(R.color.tooltip_background_color))
                                    .setLocationByAttachedView(v)
                                    .setGravity(Gravity.NO_GRAVITY)
                                    .setTouchOutsideDismiss(true)
                                    .setMatchParent(false)
                                    .show();
                        }
                    }

                }
            });


            py = activity.dp(40);
            resourceView.addView(resourceNameTV, new LinearLayout.LayoutParams(px, py));

            if (item.getFlResource() != null) {
                // Without a file resource the tile keeps only its background and no thumbnail.
                resourceBtn.setImageUrl(item.getFlResource().getImageThumbHttpPath(getApiService()) + "?size=middle");
            }

            presentResContainer.addView(resourceView, contentLp);
        }
    }

    private void initBoardAnswer() {
        // For wrong-book BOARD questions, each submitted board content gets a container with its
        // submit time and a body. The body holds a snapshot if a content UUID exists, the text if
        // present, then image, video and audio resources. Other file types are skipped.
        if (quesType == QuestionType.BOARD) {


            // The time zone is fixed at GMT+08:00, so the submit time reads the same on any device
            // setting.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            BoardSessionInteractsOfUserMDTO interacts = wrongBookViewRender.getInteracts();
            if (interacts != null && interacts.getBoard() != null && interacts.getBoard().getContentList() != null) {
                for (int i = 0; i < interacts.getBoard().getContentList().size(); i++) {
                    final BoardContentDTO board = (BoardContentDTO) interacts.getBoard().getContentList().get(i);
                    View viewBoard = LayoutInflater.from(AppContext.getInstance()).inflate(
                            R.layout.view_oed_std_test_subjective_board_interacts_content_res_item_container, null);
                    TextView tvBoardTime = (TextView) viewBoard.findViewById(R.id.tvBoardTime);
                    tvBoardTime.setText(dateFormat.format(board.getSubmitTime()));
                    LinearLayout layoutContentBody = (LinearLayout) viewBoard.findViewById(R.id.layoutContentBody);

                    // A blank content UUID means there is no drawn board to show, so no snapshot
                    // tile is added.
                    if (!StringUtils.isNullOrWhiteSpaces(board.getContentUuid())) {
                        View view = getResItemViewForBoardContentSnapshot(board, false);
                        view.setOnClickListener(v -> {
                            final String url =
                                    OEdResourceUtils.getBoardImageResUrl(getApiService(),
                                            board.getId());
                            final Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("com.melrolix.classroom.std.imagegallery://?formula=false&source="
                                            + url));
                            activity.startActivity(intent);
                        });
                        layoutContentBody.addView(view);
                    }

                    // The content body is stored as JSON text and parsed here into its text and
                    // attached resources.
                    if (!StringUtils.isNullOrWhiteSpaces(board.getContentBody())) {
                        final BoardContentBodyDTO contentBody = JsonUtils.fromJson(board.getContentBody(),
                                BoardContentBodyDTO.class);

                        if (!StringUtils.isNullOrWhiteSpaces(contentBody.getContent())) {
                            final View view = ResItemUtils.getTextView(contentBody.getContent(), false);
                            view.setOnClickListener(v -> {
                                Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
                                intent.putExtra("intent_extra_conn_opt_content",
                                        contentBody.getContent());
                                getActivity().startSvcAwareActivity(intent);
                            });
                            layoutContentBody.addView(view);
                        }

                        // Image thumbnails use the URL from getResUrl(…, true, true), and a click
                        // opens the (false, true) URL in the gallery. Video and audio play the
                        // (false, false) URL. The boolean arguments are passed exactly as
                        // elsewhere in this class.
                        if (contentBody.getResources() != null && !contentBody.getResources().isEmpty()) {
                            for (BoardContentResourceDTO resource : contentBody.getResources()) {
                                if ("image".equalsIgnoreCase(resource.getFileType())) {
                                    final String url = OEdResourceUtils.getResUrl(getApiService(),
                                            resource, true, true);
                                    final View view = ResItemUtils.getImageView(url, false, ImageView.ScaleType.CENTER_INSIDE);
                                    view.setOnClickListener((v) -> {
                                        final String src = OEdResourceUtils.getResUrl(getApiService(),
                                                resource, false, true);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                "com.melrolix.classroom.std.imagegallery://?formula=false&source="
                                                        + src));
                                        activity.startActivity(intent);
                                    });
                                    layoutContentBody.addView(view);
                                } else if ("video".equalsIgnoreCase(resource.getFileType())) {
                                    View view = ResItemUtils.getVideoViewWithSnapshot(getApiService(), resource, resource.getResourceName());
                                    view.setOnClickListener(v -> {
                                        final String src = OEdResourceUtils.getResUrl(getApiService(),
                                                resource, false, false);
                                        activity.openMediaPlayer(src, true);
                                    });
                                    layoutContentBody.addView(view);
                                } else if ("audio".equalsIgnoreCase(resource.getFileType())) {
                                    final View view = ResItemUtils.getAudioView(resource.getResourceName(), false);
                                    view.setOnClickListener((v) -> {
                                        final String src = OEdResourceUtils.getResUrl(getApiService(),
                                                resource, false, false);
                                        activity.openMediaPlayer(src, false);
                                    });
                                    layoutContentBody.addView(view);
                                }

                            }
                        }
                    }

                    // The container is added even when its body ended up empty, so every
                    // submission still shows its time.
                    layoutBoardContents.addView(viewBoard);
                }

            }
        }

    }

    private void initBaseBoard() {
        // Runs only when interacts exist, and the board session is then used without a null check.
        if (quesType == QuestionType.BOARD && wrongBookViewRender.getInteracts() != null) {
            final BoardSessionDTO boardSessionDTO = wrongBookViewRender.getInteracts().getBoardSession();
            // A blank base board means there is nothing to render, so the base-board image is left
            // as the layout defines it.
            if (!StringUtils.isNullOrWhiteSpaces(boardSessionDTO.getBaseBoardContent())) {
                // Parses the base board JSON into a sketch-pad description, loads its widgets, and
                // renders one bitmap at screen size. The result is shown and stored in AppContext
                // under the board session id.
                Observable.just(1)
                        .flatMap((v) -> {
                            final SketchPadViewDTO viewDTO = JsonUtils.fromJson(boardSessionDTO.getBaseBoardContent(), SketchPadViewDTO.class);
                            return BlankboardUtils.loadWidgets(viewDTO, AppContext.getInstance(), AppContext.getInstance().getBoardImageCache());
                        })
                        .map((result) -> BlankboardUtils.getSnapshotBitmap(result, ScreenParams.getScreenWidth(activity), ScreenParams.getScreenHeight(activity)))
                        .compose(activity.applyOEdTransformers(false))
                        .subscribe((fullScreenBitmap) -> {
                                    subjBlankboard.setImageBitmap(fullScreenBitmap);
                                    AppContext.getInstance().setOriginalTestSnapshot(fullScreenBitmap, boardSessionDTO.getId());

                                    // The click opens a JPEG path named after the board session id
                                    // inside the board image cache directory. The path is only
                                    // built here; the image is not written here.
                                    final String fileName = boardSessionDTO.getId() + ".jpeg";
                                    final File dir = ImageUtils.getBoardCachedImageBaseDir();
                                    final String filePath = dir.getAbsolutePath() + File.separator + fileName;
                                    subjBlankboard.setOnClickListener((v) -> {
                                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("com.melrolix.classroom.std.imagegallery://?formula=false&source="
                                                        + filePath));
                                        activity.startActivity(intent);
                                    });
                                },
                                (e) -> {
                                    // A failed render is logged and a generic load-error toast is
                                    // shown, and the base-board image is left unchanged.
                                    Log.e("oed.std", "Failed to render snapshot. " + ExceptionUtils.stackTraceToString(e));
                                    OEdToastUtils.warn(AppContext.getInstance(),
                                            AppContext.getInstance().getString(R.string.oed_std_general_error_load_data));
                                });
            }
        }
    }

    private void initWrongBookHeader() {
        // The date shows month and day taken from the render's millisecond time in the device's
        // default zone. Calendar months start at zero, hence the +1.
        if (wrongBookViewRender.isShowDateHeader()) {//显示日期
            dateHeaderLayout.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(wrongBookViewRender.getMillions());
            tvDate.setText(String.format(activity.getString(
                    R.string.oed_std_test_history_test_date),
                    "" + (cal.get(Calendar.MONTH) + 1),
                    "" + (cal.get(Calendar.DAY_OF_MONTH))));
            ivSplitHeader.setVisibility(View.GONE);

        } else {//不显示
            dateHeaderLayout.setVisibility(View.GONE);
        }
        // The split header wins when both flags are set. Example: showDateHeader and
        // showSplitHeader both true ends with the date hidden and the split image shown.
        if (wrongBookViewRender.isShowSplitHeader()) {
            ivSplitHeader.setVisibility(View.VISIBLE);
            dateHeaderLayout.setVisibility(View.GONE);

        } else {
            ivSplitHeader.setVisibility(View.GONE);
        }
    }

    private void initWrongBookTrash() {
        // An entry already in the trash gets a revert button, and any other entry gets a delete
        // button. Both pass null as the second argument.
        if (wrongBookViewRender.isTrash()) {
            ivWrongDeleteOrRevert.setBackgroundResource(R.drawable.revert_wrongbook_btn);
            ivWrongDeleteOrRevert.setOnClickListener((v) -> {
                ((Reviewable) activity).revertWrongBookQuestion(wrongBookViewRender.getWrongBook(), null);
            });
        } else {
            ivWrongDeleteOrRevert.setBackgroundResource(R.drawable.delete_wrongbook_btn);

            ivWrongDeleteOrRevert.setOnClickListener((v) -> {
                QuestionDTO parent = wrongBookViewRender.getParent();
                // Only a synthetic parent without resource UUIDs asks for confirmation first. Any
                // other entry is deleted at once.
                if (parent != null && "synthetic".equals(parent.getType()) && $.isEmpty(parent.getResourceUUIDs())) {
                    confirmDelSynItem();
                } else {
                    ((Reviewable) activity).deleteWrongBookQuestion(wrongBookViewRender.getWrongBook(), null);
                }
            });
        }
    }

    private void confirmDelSynItem() {
        // The dialog is added as a plain child of the activity's root layout, not shown as a
        // window. Both buttons must remove it, or it stays on screen.
        OEdAlertDialog dialog = new OEdAlertDialog(activity);
        dialog.setText(activity.getString(R.string.oed_std_test_history_del_quick_test));
        dialog.setYesBtnHandler(() -> {
            //删除错题本测验
            ((Reviewable) activity).deleteWrongBookQuestion(wrongBookViewRender.getWrongBook(), null);
            activity.getRootLayout().removeView(dialog);
        });
        dialog.setNoBtnHandler(() -> {
            activity.getRootLayout().removeView(dialog);
        });
        // bringToFront keeps the dialog above siblings added earlier to the root layout.
        activity.getRootLayout().addView(dialog);
        dialog.bringToFront();

    }

    private void expandParent(boolean b) {
        // Both branches render the title again from its raw text and then set the line limit.
        // Expanded shows all lines; collapsed shows one line ending in an ellipsis.
        if (b) {
            ivExpandCollapse.setBackgroundResource(R.drawable.question_collapse_btn);
            tvQuesTitle.setTouchableHtmlText(tvQuesTitle.getRawText());
            tvQuesTitle.setMaxLines(Integer.MAX_VALUE);
            tvQuesTitle.setEllipsize(null);
            // The expanded state is stored in the render so that a rebuild restores it.
            wrongBookViewRender.setExpand(true);

        } else {
            ivExpandCollapse.setBackgroundResource(R.drawable.question_expand_btn);
            tvQuesTitle.setTouchableHtmlText(tvQuesTitle.getRawText());
            tvQuesTitle.setMaxLines(1);
            tvQuesTitle.setEllipsize(TextUtils.TruncateAt.END);
            wrongBookViewRender.setExpand(false);

        }
    }

    //父子题
    private void initWrongBookSyn() {
        // A parent question shows the indent, the expand bar and the child area. The parent's text
        // becomes the main title, and the child's type and title were already put into the child
        // views by buildTitleLayout.
        QuestionDTO parent = wrongBookViewRender.getParent();
        if (parent != null) {
            synIndentView.setVisibility(View.VISIBLE);
            expandQuestionLayout.setVisibility(View.VISIBLE);
            childViewLayout.setVisibility(View.VISIBLE);

            // A synthetic parent with resources is shown as an image card instead. It gets the
            // first resource image, a child-count label, and a title click that opens the
            // quick-test view. The expand bar is hidden because that card does not fold.
            if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                sdvQuesImage.setVisibility(View.VISIBLE);
                buildQuesTitleDescribe();
                List<String> urls = getQuesImgStr(parent);
                buildTitle(urls);
                initTitleClickEvent(urls);
                expandQuestionLayout.setVisibility(View.GONE);
            }

            // The raw text must be set before expandParent, because both expand states render the
            // title again from it.
            String qNameStr = StringUtils.trim(parent.getQuestion(), "<p>", "</p>");
            tvQuesTitle.setRawText(qNameStr);

            ivExpandCollapse.setOnClickListener((v) -> {
                if (!wrongBookViewRender.isExpand()) {
                    expandParent(true);
                } else {
                    expandParent(false);
                }
            });
            // Applies the stored state once, without a click, so the first render matches the
            // render's flag.
            expandParent(wrongBookViewRender.isExpand());//设置默认展开还是折叠
        } else {
            // These views are null-checked because not every layout contains them.
            if (synIndentView != null) {
                synIndentView.setVisibility(View.GONE);
            }
            if (expandQuestionLayout != null) {
                expandQuestionLayout.setVisibility(View.GONE);
            }
            if (childViewLayout != null) {
                childViewLayout.setVisibility(View.GONE);
            }

        }
    }

    private List<QuestionDTO> getQuickTestAllWrongQuestion() {
        // Assumes the render has a parent, which holds on every caller's path. Returns the
        // parent's children whose ids are in the wrong-id list for that parent, in the list's
        // order. Example: wrong ids [12,15,99] with children [15,12] give [12,15]. The id 99 is
        // skipped because no child matches.
        List<QuestionDTO> allWrongQues = new ArrayList<>();
        Long parentId = wrongBookViewRender.getParent().getId();
        List<QuestionDTO> childrenQues = wrongBookViewRender.getParent().getChildQuestions();
        // The map is read with an unchecked cast. Its values must be lists of Long ids keyed by
        // the parent id.
        List<Long> allWrongQuesId = (List<Long>) wrongBookViewRender.getQuickTestAllWrongQuesId().get(parentId);
        if (childrenQues != null && childrenQues.size() > 0 && allWrongQuesId != null && allWrongQuesId.size() > 0) {
            $.forEach(allWrongQuesId, (wrongQuesId) -> {
                Optional<QuestionDTO> result = $.find(childrenQues, (child) -> {
                    return child.getId().equals(wrongQuesId);
                });
                if (result.isPresent()) {
                    allWrongQues.add(result.get());
                }
            });
        }
        return allWrongQues;
    }

    /**
     * 设置子题数量描述
     */
    private void buildQuesTitleDescribe() {
        // The favourite view counts all children of the parent, and the wrong book counts only the
        // wrong ones. The count is inserted into the label, so 3 wrong children put 3 in the text.
        tvAllChildQues.setVisibility(View.VISIBLE);
        String quesAmount;
        if (wrongBookViewRender.isFavouriteView()) {
            QuestionDTO parent = wrongBookViewRender.getParent();
            if (parent.getChildQuestions() != null)
                quesAmount = "" + parent.getChildQuestions().size();
            else
                quesAmount = "0";
        } else {
            quesAmount = "" + getQuickTestAllWrongQuestion().size();
        }

        String quesTitleDescribe = "(共" + quesAmount + "小题)";
        tvAllChildQues.setText(quesTitleDescribe);
    }

    private void initTitleClickEvent(List<String> imageUrls) {
        // clean turns clickable off again, so only cards that pass through here react to title
        // taps.
        llQuesTitlecontainer.setClickable(true);
        llQuesTitlecontainer.setOnClickListener(v -> showWrongBookQuickTestView(imageUrls));
    }

    private void showWrongBookQuickTestView(List<String> imageUrls) {
        List<TestQuestionReviewDTO> reviews;
        List<TestQuestionReviewDTO> finalReviews;
        new ArrayList<>();
        // Nothing happens without a wrong-book entry that has a session id. The favourite view
        // passes every review, and the wrong book passes only the reviews of wrong children.
        if (wrongBookViewRender.getWrongBook() != null && wrongBookViewRender.getWrongBook().getSessionId() != null) {
            if (wrongBookViewRender.isFavouriteView()) {
                reviews = wrongBookViewRender.getReviews();

            } else {
                reviews = getWrongReviews();
            }
            // Copied into a variable that is assigned only once, so the subscribe lambda can
            // capture it.
            finalReviews = reviews;
            // Fetches the test session for the current user, then loads extra test info, but
            // passes the session details on unchanged. Image URLs are set on the test before it is
            // shown. Failures are only logged.
            getApiService().getRayServiceJackson()
                    .getTestSessionForReview(AppContext.getUserState().getUid(),
                            wrongBookViewRender.getWrongBook().getSessionId())
                    .flatMap(details -> QuickTestUtils.getTempTestExtraInfo(getApiService().getRayService(), details.getTest())
                            .map((t) -> details))
                    .compose(getActivity().applyOEdTransformers())
                    .subscribe((res) -> {
                        QuickTestUtils.setQuickTestImageUrls(res.getTest(), activity.getApiHost());
                        WrongBookQuickTestViewUtils.showWrongBookQuickTestView(activity, res.getTest(), finalReviews,
                                imageUrls, wrongBookViewRender.getWrongBook().getSessionId(), wrongBookViewRender.isFavouriteView());
                    }, (e) -> {
                        Log.e("oed.std", "Failed to show wrong book quick test view. " + ExceptionUtils.stackTraceToString(e));
                    });
        }
    }

    private List<TestQuestionReviewDTO> getWrongReviews() {
        // For each wrong question in order, finds the review whose question id matches. Ids are
        // compared as long values rather than Long references. Wrong questions without a review
        // are skipped.
        List<TestQuestionReviewDTO> wrongReview = new ArrayList<>();
        List<QuestionDTO> allWrongQues = getQuickTestAllWrongQuestion();
        $.forEach(allWrongQues, (ques) -> {
            Optional<TestQuestionReviewDTO> result =
                    $.find(wrongBookViewRender.getReviews(), (review) -> review.getQuestion().getId().longValue() == ques.getId().longValue());
            if (result.isPresent()) {
                wrongReview.add(result.get());
            }
        });
        return wrongReview;
    }

    private void buildTitle(List<String> imgUrls) {
        // Only the first URL is shown. An empty list leaves the image as clean left it.
        if (imgUrls != null && imgUrls.size() > 0) {
            Uri uri = Uri.parse(imgUrls.get(0));
            sdvQuesImage.setImageURI(uri);
        }
    }

    private List<String> getQuesImgStr(QuestionDTO question) {
        // Null UUIDs are skipped. Each remaining UUID becomes a URL with the (false, true) flags
        // used for full images elsewhere in this class.
        List<String> imgUrls = new ArrayList<>();
        if (question != null && question.getResourceUUIDs() != null) {
            $.forEach(question.getResourceUUIDs(), (uuid) -> {
                if (uuid != null) {
                    String imgUrl = OEdResourceUtils.getResUrl(activity.getApiService(), uuid,
                            false, true);
                    imgUrls.add(imgUrl);
                }
            });
        }
        return imgUrls;
    }

    private void setBaseWrongBookVisibility(int visible) {
        // The header and the delete button are used without null checks, so every layout must
        // contain them. The other views are optional.
        includedHeader.setVisibility(visible);

        if (ivAnalysis != null) {
            ivAnalysis.setVisibility(visible);
        }
        ivWrongDeleteOrRevert.setVisibility(visible);
        if (synIndentView != null) {
            synIndentView.setVisibility(visible);
        }
        if (childViewLayout != null) {
            childViewLayout.setVisibility(visible);
        }
    }

    private void setAnalysisVisibility(int visible) {
        // The lines, the analysis area, the explanation and the base board all follow one flag.
        // Views missing from the current layout are skipped.
        if (horiLine1 != null) {
            horiLine1.setVisibility(visible);
        }
        if (horiLine2 != null) {
            horiLine2.setVisibility(visible);
        }
        if (answerAnalysisArea != null) {
            answerAnalysisArea.setVisibility(visible);
            answerAnalysisArea.invalidate();
        }
        if (layoutJiexi != null) {
            layoutJiexi.setVisibility(visible);
        }
        if (questionBaseboardLayout != null) {//隐藏基板
            questionBaseboardLayout.setVisibility(visible);
            questionBaseboardLayout.invalidate();
        }
        if (horiLine3 != null) {//下面的横线也隐藏
            horiLine3.setVisibility(visible);
        }
    }

    private void toggleAnalysis() {
        // Reads the stored state, flips the views and the fold icon, and writes the inverse back,
        // so later rebuilds and initWrongBookView use the new value.
        boolean show = wrongBookViewRender.isAnalysisShown();
        if (show) {
            setAnalysisVisibility(View.GONE);
            ivAnalysis.setBackgroundResource(R.drawable.fold_btn_off);
        } else {
            setAnalysisVisibility(View.VISIBLE);
            ivAnalysis.setBackgroundResource(R.drawable.fold_btn_on);
        }
        wrongBookViewRender.setAnalysisShown(!show);
    }

    private OEdSvcAwareBaseActivity getActivity() {
        return activity;
    }

    public void refreshFavouriteImage() {
        // Child questions hide the star, because only top-level questions can be favourited here.
        // A null favourite flag is drawn as off.
        if (question.getParentQuestionId() != null) {
            tvReviewQuesStar.setVisibility(View.GONE);
        } else {
            tvReviewQuesStar.setVisibility(View.VISIBLE);
        }

        // Public so the activity can redraw the star after a toggle without rebuilding the card.
        if (question.isFavourite() != null && question.isFavourite()) {
            tvReviewQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            tvReviewQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    public void initWrongBookFavourite() {
        QuestionDTO parent = wrongBookViewRender.getParent();
        // In the wrong book the star is always shown, and its state comes from the wrong-book
        // entry, not from the question.
        tvReviewQuesStar.setVisibility(View.VISIBLE);
        if (wrongBookViewRender.getWrongBook().isFavourite()) {
            tvReviewQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            tvReviewQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    private void buildQuestionType(QuestionType type, TextView view) {
        // Maps each supported type to its label string. Any type not listed falls through to the
        // unsupported label.
        if (type == QuestionType.YESORNO) {
            view.setText(AppContext.getInstance().getResources()
                    .getString(R.string.oed_std_test_objective_type_yesorno));
        } else if (type == QuestionType.SINGLECHOICE) {
            view.setText(AppContext.getInstance().getResources()
                    .getString(R.string.oed_std_test_objective_type_singlechoice));
        } else if (type == QuestionType.MULTICHOICE) {
            view.setText(AppContext.getInstance().getResources()
                    .getString(R.string.oed_std_test_objective_type_multichoice));
        } else if (type == QuestionType.CONNECT) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_connect));
        } else if (type == QuestionType.FILL) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_fill));
        } else if (type == QuestionType.QA) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_qa));
        } else if (type == QuestionType.SINGLEVOTE) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_singlevote));
        } else if (type == QuestionType.MULTIVOTE) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_multivote));
        } else if (type == QuestionType.BOARD) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_board));
        } else if (type == QuestionType.PRE) {
            view.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_res));
        } else {
            // Types without a branch, such as synthetic, get the unsupported label here.
            // buildTitleLayout sets the synthetic label itself.
            view.setText(AppContext.getInstance().getResources()
                    .getString(R.string.oed_std_test_objective_type_unsupported));
        }
    }

    private void buildQuestionTitle(QuestionDTO question, OEdTouchImageTextView title) {
        // A null question text leaves the title untouched. Any exception while building it is
        // caught and shown as a toast.
        if (question.getQuestion() != null) {
            try {
                // Non-fill titles only lose an outer <p> pair. Child questions use the overload
                // with extra sizing arguments.
                if (QuestionType.fromString(question.getType()) != QuestionType.FILL) {//非填空题
                    if (question.getParentQuestionId() != null) {
                        title.setTouchableHtmlText(
                                StringUtils.trim(question.getQuestion(), "<p>", "</p>"),
                                500,
                                0,
                                0,
                                0
                        );
                    } else {
                        title.setTouchableHtmlText(
                                StringUtils.trim(question.getQuestion(), "<p>", "</p>"));
                    }

                } else {
                    // 填空题
                    String questionTitle = question.getQuestion();
                    // Fill titles are split into spans, the review's answers are merged into the
                    // blanks, and the spans are turned into HTML for the fill tag handler. An
                    // empty span list leaves the title as it was.
                    List<FillQuesSpan> fillQuesSpans = FillQuesUtils.splitFillQuesSpans(questionTitle);

                    if (fillQuesSpans != null && !fillQuesSpans.isEmpty()) {
                        FillQuesUtils.postProcessFillQuesSpans(fillQuesSpans, question, review);

                        String fillQuesString = FillQuesUtils.toDisplayString(fillQuesSpans);
                        // Paper mode renders a different string and swaps one resource text for a
                        // hint, since the inline answers are not used in that mode.
                        if (inPaperMode) {
                            fillQuesString = FillQuesUtils.toDisplayStringInPaperMode(fillQuesSpans);
                            fillQuesString = fillQuesString.replace(
                                    AppContext.getInstance().getString(
                                            R.string.in_paper_mode_no_use_answer),
                                    AppContext.getInstance().getString(
                                            R.string.in_paper_mode_replacement_hint));
                        }
                        title.setTouchableHtmlText(fillQuesString, new FillQuesTagHandler(getActivity()));
                    }

                }
            } catch (Exception e) {
                // The message is a fixed literal, not a string resource.
                OEdToastUtils.warn(AppContext.getInstance(), "Failed to load question title");
            }
        }
    }

    private void buildTitleLayout() {
        // A wrong-book child shows the synthetic label, puts its own type and title in the child
        // views, and puts the parent's text in the main title. initWrongBookSyn later sets the
        // parent's text again.
        if (isWrongBookView && wrongBookViewRender.getParent() != null) {//错题，且为父子题
            tvQuesType.setText(AppContext.getInstance().getString(
                    R.string.oed_std_test_objective_type_synthetic));
            QuestionDTO parent = wrongBookViewRender.getParent();
            buildQuestionType(quesType, tvChildQuesType);
            buildQuestionTitle(question, tvChildQuesTitle);
            buildQuestionTitle(wrongBookViewRender.getParent(), tvQuesTitle);

        } else if (isWrongBookView && wrongBookViewRender.getWrongBook().getWrongBookType() == WrongBookType.PRE) {
            // Wrong-book resource entries use the resource's name as the title and set no type
            // label.
            if (wrongBookViewRender.getResourceDTO() != null) {
                tvQuesTitle.setTouchableHtmlText(StringUtils.trim(wrongBookViewRender.getResourceDTO().getName(), "<p>", "</p>"));
            }
        } else {
            buildQuestionType(quesType, tvQuesType);
            buildQuestionTitle(question, tvQuesTitle);
        }
    }

    private void buildQuesBodyLayout() {
        // FILL, QA and BOARD build no choice rows, and they also leave the answer lists empty.
        if (quesType == QuestionType.FILL) {

        } else if (quesType == QuestionType.QA) {

        } else if (quesType == QuestionType.BOARD) {

        } else {
            // Example: question answer "0,2" becomes ["0","2"] and a stored answer "2" becomes
            // ["2"]. Blank strings leave the lists empty.
            if (!StringUtils.isNullOrWhiteSpaces(question.getAnswer())) {
                // Correct answer
                Collections.addAll(correctAnswer, question.getAnswer().split(","));
            }
            if (review != null && review.getAnswer() != null) {
                // User answer
                String userAnswerString = review.getAnswer().getAnswer();
                if (!StringUtils.isNullOrWhiteSpaces(userAnswerString)) {
                    Collections.addAll(userAnswer, userAnswerString.split(","));
                }
            }

            //如果是YESORNO，生成两个选项：是，否
            if (quesType == QuestionType.YESORNO) {
                // 0 - No, 1 - Yes
                LinearLayout yesRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_oed_std_test_ques_choice_item2, null);
                // Yes and no rows compare against the values "1" and "0". The box, the text colour
                // and the right/wrong mark all come from the two answer lists.
                CheckBox yesBox = (CheckBox) yesRow.findViewById(R.id.cbChoiceButton);
                setChoiceButtonImage(correctAnswer, userAnswer, yesBox, "1");

                TextView yesNum = (TextView) yesRow.findViewById(R.id.tvChoiceNum);
                yesNum.setVisibility(View.GONE);

                TextView yesText = (TextView) yesRow.findViewById(R.id.tvChoiceContent);
                yesText.setText(AppContext.getInstance().getString(
                        R.string.oed_std_test_objective_type_yesorno_answer_yes));
                setChoiceTextColor(correctAnswer, userAnswer, yesText, "1");
                ImageView ivRightOrWrong = (ImageView) yesRow.findViewById(R.id.ivRightOrWrong);
                Integer imageRes = getRightOrWrongImageRes(correctAnswer, userAnswer, "1");

                // For a synthetic wrong-book parent with resources, the yes row is drawn against
                // "0" and the no row against "1". The reversal is repeated for the correct answer,
                // the user answer and the error-prone answer in buildAnswerStat.
                if (isWrongBookView && wrongBookViewRender.getParent() != null) {
                    QuestionDTO parent = wrongBookViewRender.getParent();
                    if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                        setChoiceButtonImage(correctAnswer, userAnswer, yesBox, "0");
                        setChoiceTextColor(correctAnswer, userAnswer, yesText, "0");
                        imageRes = getRightOrWrongImageRes(correctAnswer, userAnswer, "0");
                    }
                }

                // A null resource means this option was not chosen, so no mark is shown.
                if (imageRes == null) {
                    ivRightOrWrong.setVisibility(View.GONE);
                } else {
                    ivRightOrWrong.setImageResource(imageRes);
                }
                //==================================================================================


                LinearLayout noRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_oed_std_test_ques_choice_item2, null);
                CheckBox noBox = (CheckBox) noRow.findViewById(R.id.cbChoiceButton);
                setChoiceButtonImage(correctAnswer, userAnswer, noBox, "0");

                TextView noNum = (TextView) noRow.findViewById(R.id.tvChoiceNum);
                noNum.setVisibility(View.GONE);

                TextView noText = (TextView) noRow.findViewById(R.id.tvChoiceContent);
                noText.setText(AppContext.getInstance().getString(
                        R.string.oed_std_test_objective_type_yesorno_answer_no));
                setChoiceTextColor(correctAnswer, userAnswer, noText, "0");
                ivRightOrWrong = (ImageView) noRow.findViewById(R.id.ivRightOrWrong);
                imageRes = getRightOrWrongImageRes(correctAnswer, userAnswer, "0");

                if (isWrongBookView && wrongBookViewRender.getParent() != null) {
                    QuestionDTO parent = wrongBookViewRender.getParent();
                    if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                        setChoiceButtonImage(correctAnswer, userAnswer, noBox, "1");
                        setChoiceTextColor(correctAnswer, userAnswer, noText, "1");
                        imageRes = getRightOrWrongImageRes(correctAnswer, userAnswer, "1");
                    }
                }
                if (imageRes == null) {
                    ivRightOrWrong.setVisibility(View.GONE);
                } else {
                    ivRightOrWrong.setImageResource(imageRes);
                }
                //==================================================================================

                quesChoicesContainer.addView(yesRow);

                quesChoicesContainer.addView(noRow);
            } else if (quesType == QuestionType.SINGLECHOICE
                    || quesType == QuestionType.MULTICHOICE) {
                // Stays true only when every choice is blank after removing an outer <p> pair. A
                // single choice with text switches to full rows with text.
                boolean isEmptyAnswers = true;

                for (int i = 0; i < choices.size(); i++) {
                    ChoiceDTO choice = choices.get(i);

                    String answer = choice.getContent();
                    if (!StringUtils.isNullOrWhiteSpaces(StringUtils.trim(answer, "<p>", "</p>"))) {
                        isEmptyAnswers = false;
                        break;
                    }
                }
                // Text-less choices form a grid for top-level questions, and for child questions
                // that are not short. Each row holds four 180 dp cells after a 50 dp left margin.
                // Example: 6 choices start rows at i=0 and i=4, giving rows of 4 and 2.
                if ((isEmptyAnswers && question.getParentQuestionId() == null) || (isEmptyAnswers && !shortItem)) {//非子题的
                    LinearLayout row = null;
                    for (int i = 0; i < choices.size(); i++) {
                        ChoiceDTO choice = choices.get(i);

                        if (i % 4 == 0) {
                            row = new LinearLayout(getActivity());
                            row.setOrientation(LinearLayout.HORIZONTAL);
                            int marginLeft = activity.dp(50);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(marginLeft, 0, 0, 0);

                            quesChoicesContainer.addView(row, lp);
                        }

                        // Each cell is a full choice item. With isEmptyAnswers true it only shows
                        // the box, the letter and the mark.
                        LinearLayout choiceRow = formChoiceItems(isEmptyAnswers, choice, i);
                        int widthPx = activity.dp(180);
                        int margin = activity.dp(10);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.MATCH_PARENT);
                        lp.setMargins(margin, 0, margin, 0);
                        lp.gravity = Gravity.LEFT;

                        row.addView(choiceRow, lp);
                    }
                    return;

                } else {
                    // With text, each choice takes its own full-width row in list order.
                    for (int i = 0; i < choices.size(); i++) {
                        ChoiceDTO choice = choices.get(i);

                        LinearLayout row = formChoiceItems(isEmptyAnswers, choice, i);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        quesChoicesContainer.addView(row, lp);
                    }
                    return;
                }


            } else if (quesType == QuestionType.SINGLEVOTE
                    || quesType == QuestionType.MULTIVOTE) {
                // Vote options are drawn with a share-of-students bar instead of right/wrong
                // marks.
                for (int i = 0; i < choices.size(); i++) {
                    ChoiceDTO choice = choices.get(i);
                    LinearLayout row = formChoiceItemsForVote(false, choice, i);
                    quesChoicesContainer.addView(row);
                }
            } else if (quesType == QuestionType.CONNECT) {
                // The right options are not drawn as a column. They only appear as chips under
                // left rows in drawConnectionLines.
                buildConnQuesLeftOpts();
            } else if (quesType == QuestionType.PRE) {

            } else {
                // Unknown objective types only show a toast, and the card keeps no body.
                OEdToastUtils.warn(AppContext.getInstance(), "不支持的题型：" + quesType);
            }
        }
    }

    private void buildConnQuesLeftOpts() {

        // Each left option is tagged "left " plus its index, and addAnswerToLeft finds rows by
        // that tag. Labels count from A, so index 1 shows B.
        for (int i = 0; i < leftOpts.size(); i++) {
            int currLeftOptIdx = i;
            ChoiceDTO choice = leftOpts.get(currLeftOptIdx);

            FrameLayout row = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                    R.layout.view_oed_std_test_connect_review_opt_left_item, null);
            row.setTag("left " + i);
            TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);

            char numChar = (char) ('A' + i);
            num.setText(String.valueOf(numChar));

            OEdTouchImageTextView text = (OEdTouchImageTextView) row
                    .findViewById(R.id.tvChoiceContent);
            if (choice.getContent() != null) {
                String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                text.setTouchableHtmlText(choiceStr);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 20 margins are raw pixels, not dp.
            lp.setMargins(0, 20, 0, 20);
            connectLeftContainer.addView(row, lp);
        }
    }

    private void addListenerToOpt(final ViewGroup opt, final View.OnClickListener onClickListener) {
        // The same listener is put on every part of the chip, so a tap anywhere on it opens the
        // option. The inflated layout must contain all seven ids.
        opt.findViewById(R.id.opt_background_container).setOnClickListener(onClickListener);
        opt.findViewById(R.id.tvChoiceNum).setOnClickListener(onClickListener);
        opt.findViewById(R.id.tvChoiceContent).setOnClickListener(onClickListener);
        opt.findViewById(R.id.media_icon_container).setOnClickListener(onClickListener);
        opt.findViewById(R.id.audio_icon).setOnClickListener(onClickListener);
        opt.findViewById(R.id.video_icon).setOnClickListener(onClickListener);
        opt.findViewById(R.id.image_icon).setOnClickListener(onClickListener);
    }

    private LinearLayout formChoiceItemsForVote(boolean isEmptyAnswers, ChoiceDTO choice, int i) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.view_oed_std_test_ques_vote_choice_item, null);
        // Votes have no correct answer, so the user's answers are passed as both lists. The box
        // shows the correct style on chosen options and the off style elsewhere.
        CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
        setChoiceButtonImage(userAnswer, userAnswer, box, "" + i);

        TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
        char numChar = (char) ('A' + i);
        num.setText(String.valueOf(numChar));

        // With isEmptyAnswers false the text is drawn in black. Every call here passes false, so
        // vote text is always shown.
        if (!isEmptyAnswers) {
            // Hide text if no choices' texts
            OEdTouchImageTextView text = (OEdTouchImageTextView) row
                    .findViewById(R.id.tvChoiceContent);
            text.setTextColor(0xff000000);

            if (choice.getContent() != null) {
                String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                if (shortItem) {
                    int maxWidth = activity.dp(300);
                    text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
                } else {
                    text.setTouchableHtmlText(choiceStr);
                }
            }
        }

        // Without a review or its statistics, counts and shares stay zero, and the bar keeps its
        // minimum width.
        TestSessionStatByQuesDTO testSessionStatByQuesDTO = review == null ? null : review.getQuesStat();
        int totalAttendedStdCount = testSessionStatByQuesDTO == null ? 0 : testSessionStatByQuesDTO.getStdAttendedCount();

        Map<String, List<Long>> choiceAnswers = testSessionStatByQuesDTO == null ? null : testSessionStatByQuesDTO.getChoiceAnswers();
        int answeredCount = 0;
        float percentage = 0.0f;
        // Statistics are keyed by the option index as text, and each value lists the students who
        // picked it. A zero attendance count gives a share of 0, so the division never runs with
        // zero.
        if (choiceAnswers != null && choiceAnswers.containsKey("" + i)) { // The key of a choice is the index of the
            // choice, starting from 0
            answeredCount = choiceAnswers.get("" + i).size();
            percentage = totalAttendedStdCount == 0 ? 0 : (float) answeredCount
                    / (float) totalAttendedStdCount;
        }
        Resources r = getResources();
        int minWidth = activity.dp(5);
        int totalWidth;
        // Top-level questions get a 500 dp full bar and child questions 350 dp. The review's own
        // question is checked when a review exists.
        if ((review != null ? review.getQuestion() : question).getParentQuestionId() == null) {
            totalWidth = activity.dp(500);
        } else {
            totalWidth = activity.dp(350);
        }
        View statView = row.findViewById(R.id.ques_stat_percentage);
        ViewGroup.LayoutParams lp = statView.getLayoutParams();
        // Example: 3 of 12 students gives 0.25, so the bar is 125 dp on a 500 dp scale. The bar
        // never goes below 5 dp, so even 0% stays visible.
        int finalWidth = Math.max(minWidth, (int) (totalWidth * percentage));
        lp.width = finalWidth;
        TextView tvQuesStat = (TextView) row.findViewById(R.id.ques_stat_text);
        // The label gets the count and the rounded percentage, here "3" and "25".
        tvQuesStat.setText(String.format(r
                .getString(R.string.oed_test_objective_vote_percent_text), (answeredCount + ""),
                Math.round(percentage * 100) + ""));
        return row;
    }

    private LinearLayout formChoiceItems(boolean isEmptyAnswers, ChoiceDTO choice, int i) {
        // Builds one choice row: the box state, the letter from A, the coloured text unless
        // choices are text-less, and a right/wrong mark on chosen options only.
        LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.view_oed_std_test_ques_choice_item2, null);
        CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
        setChoiceButtonImage(correctAnswer, userAnswer, box, "" + i);

        TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
        char numChar = (char) ('A' + i);
        num.setText(String.valueOf(numChar));

        if (!isEmptyAnswers) {
            // Hide text if no choices' texts
            OEdTouchImageTextView text = (OEdTouchImageTextView) row
                    .findViewById(R.id.tvChoiceContent);
            // Colour follows setChoiceTextColor: correct options are green even when not chosen,
            // and a chosen wrong option is red.
            setChoiceTextColor(correctAnswer, userAnswer, text, "" + i);
            if (choice.getContent() != null) {
                String choiceStr = StringUtils.trim(choice.getContent(), "<p>", "</p>");
                if (shortItem) {
                    int maxWidth = activity.dp(300);
                    text.setTouchableHtmlText(choiceStr, maxWidth, 0, 0, 0);
                } else {
                    text.setTouchableHtmlText(choiceStr);
                }

            }
        }

        ImageView ivRightOrWrong = (ImageView) row.findViewById(R.id.ivRightOrWrong);
        // Options are matched by their index as text, the same form the answer lists use.
        Integer imageRes = getRightOrWrongImageRes(correctAnswer, userAnswer, "" + i);
        if (imageRes == null) {
            ivRightOrWrong.setVisibility(View.GONE);
        } else {
            ivRightOrWrong.setImageResource(imageRes);
        }
        return row;
    }

    private void addAnswerToLeft(String answerPair, int backgroundResource, int idxColor, final AnswerStatus status, final boolean missing) {
        // Expects a "left:right" pair of zero-based indexes. Anything that does not split into
        // exactly two parts is ignored.
        final String[] pair = answerPair.split(":");
        if (pair != null && pair.length == 2) {
            final String left = pair[0];
            final String right = pair[1];
            // A pair whose left index has no tagged row adds nothing.
            final FrameLayout leftRow = (FrameLayout) connectLeftContainer.findViewWithTag("left " + left);
            if (leftRow != null) {
                final FlexboxLayout droppingContainer = (FlexboxLayout) leftRow.findViewById(R.id.droppingContainer);
                // The right index selects the option text from rightOpts. A non-numeric index
                // throws NumberFormatException, which is not caught here.
                final String choiceContent = rightOpts
                        .get(Integer.parseInt(right)).getContent();

                // Chips are numbered from 1. Example: "1:0" adds a chip labelled 1, holding right
                // option 0, under left row B.
                final int rightOptIndex = Integer.parseInt(right) + 1;
                if (leftRow != null && choiceContent != null) {
                    final FrameLayout droppingRow = (FrameLayout) LayoutInflater.from(getActivity()).inflate(
                            R.layout.view_oed_std_test_connect_opt_right_item, null);
                    // The tag is the 1-based chip number. No shown code reads it.
                    droppingRow.setTag(rightOptIndex);
                    droppingRow.findViewById(R.id.opt_background_container).setBackgroundResource(backgroundResource);

                    TextView num = (TextView) droppingRow.findViewById(R.id.tvChoiceNum);
                    num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.textSize(22));
                    num.setText("" + rightOptIndex);
                    num.setTextColor(idxColor);

                    OEdTouchImageTextView text = (OEdTouchImageTextView) droppingRow.findViewById(R.id.tvChoiceContent);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, activity.textSize(18));
                    droppingRow.findViewById(R.id.media_icon_container).setVisibility(View.GONE);

                    String content = StringUtils.trim(choiceContent, "<p>", "</p>");
                    int maxWidth = activity.dp(170);
                    // An option with only an outer <p> pair and no text hides the text view, so
                    // only its number shows.
                    if (!StringUtils.isNullOrWhiteSpaces(content)) {
                        text.setTouchableHtmlText(content, maxWidth, 0, 0, 0);
                    } else {
                        text.setVisibility(View.GONE);
                    }
                    // The missing icon marks a correct pair the student did not give.
                    if (missing) {
                        droppingRow.findViewById(R.id.missing_icon).setVisibility(View.VISIBLE);
                    } else {
                        droppingRow.findViewById(R.id.missing_icon).setVisibility(View.GONE);
                    }

                    // The status icon belongs to the left row, not the chip. Each later chip on
                    // the same row overwrites it, so the last call's status wins.
                    if (status == AnswerStatus.CORRECT) {
                        leftRow.findViewById(R.id.optAnswerStatus).setBackgroundResource(R.drawable.oed_std_right_solid);
                    } else if (status == AnswerStatus.SEMICORRECT) {
                        leftRow.findViewById(R.id.optAnswerStatus).setBackgroundResource(R.drawable.vx);
                    } else {
                        leftRow.findViewById(R.id.optAnswerStatus).setBackgroundResource(R.drawable.oed_std_wrong_solid);
                    }

                    // Tapping the chip opens the option's full text together with the question
                    // number, with the page transition animation turned off.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
                            intent.putExtra("intent_extra_conn_opt_content", choiceContent);
                            intent.putExtra("intent_extra_conn_opt_quesno", quesIndex);
                            getActivity().startSvcAwareActivity(intent);
                            // Disable animation
                            getActivity().overridePendingTransition(0, 0);
                        }
                    };
                    // Chips wrap inside the left row's flexbox with 3 px margins.
                    addListenerToOpt(droppingRow, onClickListener);

                    final FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                            FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(3, 3, 3, 3);
                    droppingContainer.addView(droppingRow, lp);
                }
            }
        }
    }

    private void drawConnectionLines() {
        if (quesType == QuestionType.CONNECT) {
            // Copy-on-write lists are used because the loop below removes items from lists while
            // they are being iterated.
            final List<String> oriAnswer = new CopyOnWriteArrayList<String>(correctAnswer);
            final List<String> missedCorrectAnswer = new ArrayList<String>();
            final List<String> copyOfUserAnswer = new CopyOnWriteArrayList<String>(userAnswer);
            AnswerStatus status = AnswerStatus.WRONG;
            // The overall status is WRONG if any user pair is not correct. It is SEMICORRECT if
            // every user pair is correct but some are missing, and CORRECT if the lists also have
            // equal size.
            if (correctAnswer.containsAll(userAnswer)) {
                status = AnswerStatus.SEMICORRECT;
                if (correctAnswer.size() == userAnswer.size()) {
                    status = AnswerStatus.CORRECT;
                }
            }

            // Each correct pair is either taken out of the user copy or moved to the missed list.
            // Afterwards oriAnswer holds the pairs the student got right, missedCorrectAnswer the
            // correct pairs not given, and copyOfUserAnswer the wrong pairs. Example: correct
            // [0:0,1:1] and user [0:0,1:0] give hit [0:0], missed [1:1], wrong [1:0], and status
            // WRONG.
            for (final String correct : oriAnswer) {
                if (copyOfUserAnswer.contains(correct)) {
                    copyOfUserAnswer.remove(correct);
                } else {
                    missedCorrectAnswer.add(correct);
                    oriAnswer.remove(correct);
                }
            }

            // 1. Correctly answered
            for (String answerPair : oriAnswer) {
                // Order matters because the left row's icon takes the last status. A row with a
                // hit and a wrong pair ends up marked wrong.
                addAnswerToLeft(answerPair, R.drawable.dashed_green_rectangle, Color.parseColor("#333333"), AnswerStatus.CORRECT, false);

            }

            // 2. Missed correct answer
            for (String answerPair : missedCorrectAnswer) {
                // Missed pairs use green chips with the missing icon, and the overall status for
                // the row icon.
                addAnswerToLeft(answerPair, R.drawable.dashed_green_rectangle, Color.parseColor("#333333"), status, true);
            }

            // 3. Wrongly answered
            for (String answerPair : copyOfUserAnswer) {
                // Wrong pairs use red chips with white numbers.
                addAnswerToLeft(answerPair, R.drawable.dashed_red_rectangle, Color.WHITE, AnswerStatus.WRONG, false);
            }
        }
    }

    private void showCorrectChoices() {
        // The wrong book never shows the correct-choice strip. Layouts without it skip the
        // visibility step.
        if (correctChoices != null) {
            if (isWrongBookView) {
                correctChoices.setVisibility(View.GONE);
                return;
            } else {
                correctChoices.setVisibility(View.VISIBLE);
            }
        }

        // Yes/no shows a strip only when there is exactly one correct value, and that value must
        // be "1" or "0".
        if (quesType == QuestionType.YESORNO) {
            if (correctAnswer.size() == 1) {
                LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_oed_std_test_ques_choice_item2, null);
                final CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
                box.setBackground(getResources().getDrawable(R.drawable.oed_std_select_correct));
                TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
                num.setVisibility(View.GONE);

                TextView text = (TextView) row.findViewById(R.id.tvChoiceContent);
                text.setTextColor(Color.rgb(79, 168, 21));

                // 0 - No, 1 - Yes
                if ("1".equalsIgnoreCase(correctAnswer.get(0))) {
                    text.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                } else if ("0".equalsIgnoreCase(correctAnswer.get(0))) {
                    text.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                }
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        activity.dp(180), LinearLayout.LayoutParams.WRAP_CONTENT);
                correctChoices.addView(row, lp);
            }
        } else if (quesType == QuestionType.SINGLECHOICE
                || quesType == QuestionType.MULTICHOICE) {
            if (correctAnswer.size() > 0) {
                Boolean hideCorrectAnswer = false;
                // A "-1" anywhere in the correct answer still lets the loop skip building rows and
                // hides the strip.
                if (correctAnswer.contains("-1")) {
                    hideCorrectAnswer = true;
                }

                // Example: correct ["0","2"] adds rows A and C.
                for (int index = 0; index < correctAnswer.size() && !hideCorrectAnswer; index++) {
                    int i;
                    // A non-numeric index becomes -1 and its row shows the empty marker instead of
                    // a letter.
                    try {
                        i = Integer.parseInt(correctAnswer.get(index));
                    } catch (Exception e) {
                        i = -1;
                        Log.d(TAG, "NumberFormatException: " + e);
                        e.printStackTrace(System.err);
                    }
                    final Boolean invalidAnswer = i < 0;
                    LinearLayout row = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                            R.layout.view_oed_std_test_ques_choice_item2, null);
                    final CheckBox box = (CheckBox) row.findViewById(R.id.cbChoiceButton);
                    box.setBackground(getResources().getDrawable(R.drawable.oed_std_select_correct));
                    final TextView num = (TextView) row.findViewById(R.id.tvChoiceNum);
                    final char numChar = (char) ('A' + i);
                    num.setText(invalidAnswer ? "（空）" : String.valueOf(numChar));
                    final TextView text = (TextView) row.findViewById(R.id.tvChoiceContent);
                    text.setVisibility(View.GONE);

                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            activity.dp(180), LinearLayout.LayoutParams.WRAP_CONTENT);
                    correctChoices.addView(row, lp);
                }

                if (hideCorrectAnswer) {
                    correctChoices.setVisibility(View.GONE);
                }
            }
        } else if (quesType == QuestionType.CONNECT || quesType == QuestionType.FILL  || quesType == QuestionType.QA) {
            // These types show their answer elsewhere, so the strip is hidden where the layout has
            // one.
            if (correctChoices != null) {
                correctChoices.setVisibility(View.GONE);
            }
        } else if (quesType == QuestionType.SINGLEVOTE || quesType == QuestionType.MULTIVOTE) {
            // Vote types have no correct answer to list.
            correctChoices.setVisibility(View.GONE);
        }
    }

    private void buildAnswerStat() {
        // For a synthetic wrong-book parent with resources the whole content area is hidden and no
        // statistics are built.
        if (isWrongBookView && wrongBookViewRender.getParent() != null) { //错题，且为父子题
            QuestionDTO parent = wrongBookViewRender.getParent();
            if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs()) && question != null) {
                llQuesContent.setVisibility(View.GONE);
                return;
            }
        }
        if (llQuesContent != null) {
            llQuesContent.setVisibility(View.VISIBLE);
        }
        // QA, BOARD and PRE show no answer statistics, so only the content area is made visible.
        if (quesType == QuestionType.QA || quesType == QuestionType.BOARD || quesType == QuestionType.PRE) {

        } else {
            if (answerAnalysisArea != null) {
                answerAnalysisArea.setVisibility(View.VISIBLE);
            }
            if (layoutJiexi != null) {
                layoutJiexi.setVisibility(View.VISIBLE);
            }
            if (horiLine1 != null) {
                horiLine1.setVisibility(View.VISIBLE);
            }
            if (horiLine2 != null) {
                // These sections are made visible here. The wrong-book view may hide them again
                // later in initWrongBookView.
                horiLine2.setVisibility(View.VISIBLE);
            }
            if (layoutRightWrongAnswers != null) {
                layoutRightWrongAnswers.setVisibility(View.VISIBLE);
            }

            // A correct value other than "1" or "0" leaves the text as it was.
            if (quesType == QuestionType.YESORNO) {
                // 0 - No, 1 - Yes
                if (!correctAnswer.isEmpty() && "1".equalsIgnoreCase(correctAnswer.get(0))) {
                    tvCorrectAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                } else if (!correctAnswer.isEmpty() && "0".equalsIgnoreCase(correctAnswer.get(0))) {
                    tvCorrectAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                }

                // Mirrors the reversed yes/no reading used for this parent in buildQuesBodyLayout.
                if (isWrongBookView && wrongBookViewRender.getParent() != null) { //错题，且为父子题
                    QuestionDTO parent = wrongBookViewRender.getParent();
                    if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                        if ("0".equalsIgnoreCase(correctAnswer.get(0))) {
                            tvCorrectAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                        } else if ("1".equalsIgnoreCase(correctAnswer.get(0))) {
                            tvCorrectAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                        }
                    }
                }
            } else if (quesType == QuestionType.SINGLECHOICE || quesType == QuestionType.MULTICHOICE) {
                String answers = "";
                Boolean invalidAnswer = false;
                // Example: ["1","3"] gives "B,D". Any negative index replaces the whole text with
                // the empty marker. Non-numeric entries are logged and skipped.
                for (int i = 0; i < correctAnswer.size(); i++) {
                    try {
                        Integer answer = Integer.parseInt(correctAnswer.get(i));
                        if (answer < 0) {
                            invalidAnswer = true;
                        }
                        char numChar = (char) ('A' + answer);

                        if (i == 0) {
                            answers = String.valueOf(numChar);
                        } else {
                            answers += ("," + String.valueOf(numChar));
                        }
                    } catch (NumberFormatException e) {
                        Log.e("oed.std", "" + ExceptionUtils.stackTraceToString(e));
                        e.printStackTrace();
                    }
                }
                tvCorrectAnswer.setText(invalidAnswer ? "（空）" : answers);
            } else if (quesType == QuestionType.CONNECT) {
            } else if (quesType == QuestionType.FILL) {
                // Fill answers appear in the question blanks, so the answer rows are hidden.
                layoutRightWrongAnswers.setVisibility(View.GONE);
            } else if (quesType == QuestionType.SINGLEVOTE || quesType == QuestionType.MULTIVOTE) {
                // Votes have no right or wrong, so the analysis and explanation sections are
                // hidden.
                answerAnalysisArea.setVisibility(View.GONE);
                layoutJiexi.setVisibility(View.GONE);
                horiLine1.setVisibility(View.GONE);
                horiLine2.setVisibility(View.GONE);
            }

            // An empty user answer shows the empty-answer text. Other values keep the same yes/no
            // mapping as the correct answer.
            if (quesType == QuestionType.YESORNO) {
                // 0 - No, 1 - Yes
                if (userAnswer.isEmpty()) {
                    tvYourAnswer.setText(R.string.oed_std_test_objective_type_empty_answer);
                } else if ("1".equalsIgnoreCase(userAnswer.get(0))) {
                    tvYourAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                } else if ("0".equalsIgnoreCase(userAnswer.get(0))) {
                    tvYourAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                }
                if (isWrongBookView && wrongBookViewRender.getParent() != null) { //错题，且为父子题
                    QuestionDTO parent = wrongBookViewRender.getParent();
                    if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                        if (userAnswer.isEmpty()) {
                            tvYourAnswer.setText(R.string.oed_std_test_objective_type_empty_answer);
                        } else if ("0".equalsIgnoreCase(userAnswer.get(0))) {
                            tvYourAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                        } else if ("1".equalsIgnoreCase(userAnswer.get(0))) {
                            tvYourAnswer.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                        }
                    }
                }
            } else if (quesType == QuestionType.SINGLECHOICE
                    || quesType == QuestionType.MULTICHOICE) {
                // Example: ["0","2"] gives "A,C". A non-numeric entry throws here, and nothing
                // catches it.
                String answers = "";
                for (int i = 0; i < userAnswer.size(); i++) {
                    char numChar = (char) ('A' + Integer.parseInt(userAnswer.get(i)));

                    if (i == 0) {
                        answers = String.valueOf(numChar);
                    } else {
                        answers += ("," + String.valueOf(numChar));
                    }
                }
                if (StringUtils.isNullOrWhiteSpaces(answers)) {
                    tvYourAnswer.setText(R.string.oed_std_test_objective_type_empty_answer);
                } else {
                    tvYourAnswer.setText(answers);
                }
            }

            // Fill questions use the stored correct flag when there is one, and otherwise check
            // the answers through FillQuesUtils.
            if (quesType == QuestionType.FILL) {
                boolean correct;
                if (review != null && review.getAnswer() != null && review.getAnswer().getCorrect() != null) {
                    correct = review.getAnswer().getCorrect();
                } else {
                    correct = FillQuesUtils.isUserAnswerCorrect(review);
                }

                if (correct) {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_correct_answer);
                } else {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_wrong_answer);
                }
            } else if (quesType != QuestionType.CONNECT) {
                // The verdict compares the two displayed strings, so answers rendered the same way
                // count as right. Example: "B" against "B" is correct, and "A,C" against "C,A" is
                // wrong.
                if (StringUtils.equals(tvCorrectAnswer.getText().toString(), tvYourAnswer
                        .getText().toString())) {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_correct_answer);
                } else {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_wrong_answer);
                }
            }

            if (quesType == QuestionType.CONNECT) {
                // 1. Correct answers
                String correctAnswersText = null;
                // Pairs are shown with a letter on the left and a 1-based number on the right.
                // Example: "0:2" becomes "A:3".
                for (String pair : correctAnswer) {
                    int index = pair.indexOf(":");
                    String left = pair.substring(0, index);
                    String right = pair.substring(index + 1);

                    right = "" + (Integer.parseInt(right) + 1);
                    char numChar = (char) ('A' + Integer.parseInt(left));

                    if (correctAnswersText == null) {
                        correctAnswersText = numChar + ":" + right;
                    } else {
                        correctAnswersText += ("," + numChar + ":" + right);
                    }
                }

                // 2. User's answers
                String userAnswersText = null;
                for (String pair : userAnswer) {
                    int index = pair.indexOf(":");
                    String left = pair.substring(0, index);
                    String right = pair.substring(index + 1);

                    right = "" + (Integer.parseInt(right) + 1);
                    char numChar = (char) ('A' + Integer.parseInt(left));

                    if (userAnswersText == null) {
                        userAnswersText = numChar + ":" + right;
                    } else {
                        userAnswersText += ("," + numChar + ":" + right);
                    }
                }

                // 3. Statistics
                String text = getActivity().getString(
                        R.string.oed_std_test_objective_review_answer_hint_1).trim();
                // The summary is label, correct list, label, user list, full stop, trimmed after
                // each part. The recorded lengths become span boundaries, so labels are dark and
                // both lists use the accent colour.
                int len1 = text.length();

                if (StringUtils.isNullOrWhiteSpaces(correctAnswersText)) {
                    correctAnswersText = "";
                }
                text += correctAnswersText;
                text = text.trim();
                int len2 = text.length();

                text += getActivity().getString(R.string.oed_std_test_objective_review_answer_hint_2);
                text = text.trim();
                int len3 = text.length();

                if (StringUtils.isNullOrWhiteSpaces(userAnswersText)) {
                    userAnswersText = "";
                }
                text += userAnswersText;
                text = text.trim();
                int len4 = text.length();

                text += "。";
                text = text.trim();
                int len5 = text.length();

                SpannableString commentStr = new SpannableString(text);
                commentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, len1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#BD833F")), len1, len2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), len2, len3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#BD833F")), len3, len4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), len4, len5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                rightWrongAnswersTV.setText(commentStr);

                // The verdict compares the two built texts, so the same pairs in a different order
                // count as wrong.
                if (StringUtils.equals(correctAnswersText, userAnswersText)) {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_correct_answer);
                } else {
                    tvAnswerRightWrong.setText(R.string.oed_std_test_objective_type_wrong_answer);
                }
            }

            // 用时时间
            if (review != null && review.getAnswer() != null && review.getAnswer().getTimeSpent() != null) {

                // 毫秒转换成分秒，秒数向上取整
                long duration = review.getAnswer().getTimeSpent();
                // Milliseconds are rounded up to whole seconds. Examples: 61500 ms is 62 s, shown
                // as 1 min 2 s. 120000 ms shows 2 min. 45000 ms shows 45 s. 0 ms shows 0 min.
                long durationInSec = (long) Math.ceil(duration / 1000.0);
                long minutes = durationInSec / 60;
                long seconds = durationInSec % 60;
                if (minutes == 0 || seconds == 0) {
                    if (seconds == 0) { // xx 分钟
                        tvAnswerTime.setText(String.format(getActivity().getString(
                                R.string.oed_std_test_objective_review_time_min), minutes));
                    } else if (minutes == 0) { // xx 秒
                        tvAnswerTime.setText(String.format(getActivity().getString(
                                R.string.oed_std_test_objective_review_time_sec), seconds));
                    }
                } else { // xx 分钟 yy 秒
                    tvAnswerTime.setText(String.format(getActivity().getString(
                            R.string.oed_std_test_objective_review_time_min_sec), minutes,
                            seconds));
                }
            }

            // 正确率
            try {
                // Correct answers with and without hesitation both count. Integer division
                // truncates: 7+2 of 12 gives 900/12 = 75%. A zero total shows 0%.
                final int correct;
                if (review != null && review.getQuesStat() != null) {
                    correct = review.getQuesStat().getCountAnsweredCorrectNotHesitate();
                } else {
                    correct = 0;
                }
                final int hesitate;
                if (review != null && review.getQuesStat() != null) {
                    hesitate = review.getQuesStat().getCountAnsweredCorrectAndHesitate();
                } else {
                    hesitate = 0;
                }
                final int total;
                if (review != null && review.getQuesStat() != null) {
                    total = review.getQuesStat().getCountAnsweredTotal();
                } else {
                    total = 0;
                }
                int rate = 0;
                if (total != 0) {
                    rate = (int) ((100 * (correct + hesitate)) / total);
                }
                tvCorrectRate.setText(rate + "%");
            } catch (Exception e) {
                Log.e("oed.std", "Failed to calculate correct rate"
                        + ExceptionUtils.stackTraceToString(e));
            }

            // 易错题
            ivFillDi.setVisibility(View.GONE);
            // The fill markers are hidden first, and only the fill branch shows them again.
            ivFillKong.setVisibility(View.GONE);
            // A blank or missing error-prone answer shows the placeholder text instead.
            if (review != null && review.getQuesStat() != null && !StringUtils.isNullOrWhiteSpaces(review.getQuesStat().getErrorProne())) {
                String answer = review.getQuesStat().getErrorProne();
                if (quesType == QuestionType.YESORNO) {
                    // 0 - No, 1 - Yes
                    if ("1".equalsIgnoreCase(answer)) {
                        tvEasyWrong
                                .setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                    } else if ("0".equalsIgnoreCase(answer)) {
                        tvEasyWrong
                                .setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                    }
                    if (isWrongBookView && wrongBookViewRender.getParent() != null) { //错题，且为父子题
                        QuestionDTO parent = wrongBookViewRender.getParent();
                        if ("synthetic".equals(parent.getType()) && !$.isEmpty(parent.getResourceUUIDs())) {
                            if ("0".equalsIgnoreCase(answer)) {
                                tvEasyWrong.setText(R.string.oed_std_test_objective_type_yesorno_answer_yes);
                            } else if ("1".equalsIgnoreCase(answer)) {
                                tvEasyWrong.setText(R.string.oed_std_test_objective_type_yesorno_answer_no);
                            }
                        }
                    }
                } else if (quesType == QuestionType.SINGLECHOICE
                        || quesType == QuestionType.MULTICHOICE
                        || quesType == QuestionType.CONNECT) {
                    // Indexes become letters and are sorted. Example: "2,0" shows "A,C". Connect
                    // questions use the same letter conversion here.
                    List<String> easyWrongList = new ArrayList<String>();
                    for (String s : answer.split(",")) {
                        char numChar = (char) ('A' + Integer.parseInt(s));
                        easyWrongList.add(String.valueOf(numChar));
                    }
                    Collections.sort(easyWrongList);
                    tvEasyWrong.setText(org.apache.commons.lang3.StringUtils.join(easyWrongList, ","));

                } else if (quesType == QuestionType.FILL) {
                    // Fill blanks are numbered from 1. The list is sorted as strings, so "1,9"
                    // becomes ["2","10"] and then shows "10,2".
                    ivFillDi.setVisibility(View.VISIBLE);
                    ivFillKong.setVisibility(View.VISIBLE);
                    List<String> easyWrongList = new ArrayList<String>();
                    for (String s : answer.split(",")) {
                        easyWrongList.add(""+(Integer.parseInt(s) + 1));
                    }
                    Collections.sort(easyWrongList);
                    tvEasyWrong.setText(org.apache.commons.lang3.StringUtils.join(easyWrongList, ","));
                }

            } else {
                tvEasyWrong.setText(R.string.oed_std_test_objective_review_answer_easywrong_empty);
            }
        }
    }

    /**
     * 设置解析
     */
    private void buildJieXi() {
        // Posted so the view has been laid out and has a width. Images are limited to that width
        // minus dp10.
        if (tvJiexi != null) {

            tvJiexi.post(() -> {
                int textViewWidth = tvJiexi.getWidth();
                int padding = getResources().getDimensionPixelSize(R.dimen.dp10);
                int maxImageWidth = textViewWidth - padding;

                // A blank explanation shows the placeholder text instead.
                if (StringUtils.isNullOrWhiteSpaces(question.getAnswerDetails())) {
                    tvJiexi.setText(R.string.oed_std_test_objective_review_jiexi_empty);
                } else {
                    tvJiexi.setTouchableHtmlText(question.getAnswerDetails(), maxImageWidth, 0, 0, 0);
                }
            });
        }
    }

    /**
     * 设置问答题/填空题试卷模式的答案
     */
    private void buildAnswersAndReview() {
        // Handles QA answers, and fill answers in paper mode. The layout used must contain
        // layoutQaAnswers, since it is used without a null check.
        if (quesType == QuestionType.QA || (quesType == QuestionType.FILL && inPaperMode)) {
            final LinearLayout layoutQaAnswers = (LinearLayout) findViewById(R.id.layoutQaAnswers);
            layoutQaAnswers.removeAllViews();

            // Without a stored answer the answer list stays empty and no verdict or score is set.
            if (review != null && review.getAnswer() != null &&
                    !StringUtils.isNullOrWhiteSpaces(review.getAnswer().getAnswer())) {
                List<QaQuestionAnswerItemDTO> items = new ArrayList<>();
                // In paper mode the fill answer's images become image items. An answer without
                // images returns early, before the verdict.
                if (inPaperMode) {
                    final FillQuesAnswerDTO fillQuesAnswer = ConvertUtils.fromJson(
                            review.getAnswer().getAnswer(), FillQuesAnswerDTO.class);
                    if (fillQuesAnswer != null && fillQuesAnswer.getImages() != null &&
                            !fillQuesAnswer.getImages().isEmpty()) {

                        final List<BlankAnswerImageDTO> fillImages = fillQuesAnswer.getImages();
                        final List<QaQuestionAnswerItemDTO> turnedImage = $.map(fillImages, (fImage) -> {
                            final QaQuestionAnswerItemDTO qaQuestionAnswerItemDTO = new QaQuestionAnswerItemDTO();
                            qaQuestionAnswerItemDTO.setFileType("image");
                            qaQuestionAnswerItemDTO.setResourceName(fImage.getResourceName());
                            qaQuestionAnswerItemDTO.setResourceUUID(fImage.getResourceUUID());
                            return qaQuestionAnswerItemDTO;
                        });
                        items.addAll(turnedImage);
                    } else {
                        return;
                    }
                } else {
                    // QA answers are stored as JSON with an item list. An empty list also returns
                    // early.
                    final QaQuestionAnswerDTO qaQuesAnswer = JsonUtils.fromJson(
                            review.getAnswer().getAnswer(), QaQuestionAnswerDTO.class);
                    if (qaQuesAnswer != null && qaQuesAnswer.getItems() != null &&
                            !qaQuesAnswer.getItems().isEmpty()) {
                        items.addAll(qaQuesAnswer.getItems());
                    } else {
                        return;
                    }
                }

                // The list is cleared, then filled in display order. Each image click passes the
                // full list and the tapped URL, which the view keeps as its tag.
                imgUrls.clear();
                // Text opens the full-screen text screen. Images use the thumbnail URL from (true,
                // true). Video plays the (false, false) URL. Audio plays a cached media path.
                $.each(items, (item) -> {
                    if ("text".equalsIgnoreCase(item.getFileType())) {
                        final View view = ResItemUtils.getTextView(item.getText(), false);
                        final FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                        layoutContent.setOnClickListener(v -> {
                            Intent intent = new Intent(getActivity(), OEdConnectOptFullScreenActivity.class);
                            intent.putExtra("intent_extra_conn_opt_content",
                                    item.getText());
                            getActivity().startSvcAwareActivity(intent);
                        });
                        layoutQaAnswers.addView(view);
                    } else if ("image".equalsIgnoreCase(item.getFileType())) {
                        final String url = OEdResourceUtils.getResUrl(getApiService(),
                                item, true, true);
                        final View view = ResItemUtils.getImageView(url, false, ImageView.ScaleType.CENTER_INSIDE);
                        view.setTag(url);
                        view.setOnClickListener(v -> {
                            final Intent intent = new Intent(getOwnContext(),
                                    OEdPopImageGalleryActivity.class);
                            intent.putStringArrayListExtra("images", imgUrls);
                            intent.putExtra("selectedImg", (String) v.getTag());
                            activity.startActivity(intent);
                        });
                        imgUrls.add(url);
                        layoutQaAnswers.addView(view);
                    } else if ("video".equalsIgnoreCase(item.getFileType())) {
                        final View view = ResItemUtils.getVideoView(item.getResourceName(), false);
                        final FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                        layoutContent.setOnClickListener((v) -> {
                            final String src = OEdResourceUtils.getResUrl(getApiService(),
                                    item, false, false);
                            getActivity().openMediaPlayer(src, true);
                        });
                        layoutQaAnswers.addView(view);
                    } else if ("audio".equalsIgnoreCase(item.getFileType())) {
                        final View view = ResItemUtils.getAudioView(item.getResourceName(), false);
                        final FrameLayout layoutContent = (FrameLayout) view.findViewById(R.id.layoutContent);
                        layoutContent.setOnClickListener((v) -> {
                            final String src = OEdResourceUtils.getCachedMediaPath(
                                    getApiService(), item, false);
                            getActivity().openMediaPlayer(src, false);
                        });
                        layoutQaAnswers.addView(view);
                    } else {
                        // Unknown file types are only logged and add no view.
                        Log.w("oed.std", "Unsupported res file type: " + item.getFileType());
                    }
                });

                // Paper mode has no verdict or score, so only QA reaches this part.
                if (!inPaperMode) {
                    final String correctDetails = review.getAnswer().getCorrectDetails();
                    // Stays -1 when the details are blank or not a number, so no icon lights up.
                    // Values 0, 1 and 2 light the wrong, right and partly-right icon.
                    int correct = -1;
                    if (!StringUtils.isNullOrWhiteSpaces(correctDetails)) {
                        try {
                            correct = Integer.parseInt(correctDetails);
                        } catch (NumberFormatException e) {
                            Log.w("oed.std", e);
                        }
                    }
                    switch (correct) {
                        case 0:
                            ((ImageView) findViewById(R.id.ivWrong)).setImageResource(R.drawable.qa_x_on);
                            break;
                        case 1:
                            ((ImageView) findViewById(R.id.ivRight)).setImageResource(R.drawable.qa_v_on);
                            break;
                        case 2:
                            ((ImageView) findViewById(R.id.ivRightWrong)).setImageResource(R.drawable.qa_vx_on);
                            break;
                    }

                    ((TextView) findViewById(R.id.tvScore)).setText(review.getAnswer().getPoint2() == null ?
                            "0.0" : String.format("%.1f", review.getAnswer().getPoint2().floatValue()));
                }
            }
        }
    }

    /**
     * 设置选中状态按钮的背景（单选或多选）
     *
     * @param correctAnswer 正确答案列表
     * @param userAnswer    学生答案列表
     * @param box           选项checkbox
     * @param boxAnswer     选项checkbox中的答案
     */
    @SuppressWarnings("deprecation")
    private void setChoiceButtonImage(List<String> correctAnswer, List<String> userAnswer,
                                      CheckBox box, String boxAnswer) {
        // A chosen option gets the correct or the wrong style, depending on whether it is in the
        // correct list. Every other option is drawn off.
        if (userAnswer.contains(boxAnswer)) {
            if (correctAnswer.contains(boxAnswer)) {
                box.setBackground(getResources().getDrawable(R.drawable.oed_std_select_correct));
            } else {
                box.setBackground(getResources().getDrawable(R.drawable.oed_std_select_wrong));
            }
        } else {
            box.setBackground(getResources().getDrawable(R.drawable.oed_std_select_off));
        }
    }

    private void setChoiceTextColor(List<String> correctAnswer, List<String> userAnswer,
                                    TextView textView, String boxAnswer) {
        // Checks the correct list before the user list. Example: correct ["1"] and user ["2"]
        // colour option 1 green, option 2 red, and the rest black.
        if (correctAnswer.contains(boxAnswer)) {
            textView.setTextColor(Color.rgb(79, 168, 21));
        } else if (userAnswer.contains(boxAnswer)) {
            textView.setTextColor(Color.rgb(196, 50, 50));
        } else {
            textView.setTextColor(0xff000000);
        }
    }

    @SuppressWarnings("deprecation")
    private Integer getRightOrWrongImageRes(List<String> correctAnswer, List<String> userAnswer,
                                            String boxAnswer) {
        // Returns null for options the user did not choose. Callers then hide the mark.
        if (userAnswer.contains(boxAnswer)) {
            return correctAnswer.contains(boxAnswer) ? R.drawable.oed_std_right_solid
                    : R.drawable.oed_std_wrong_solid;
        } else {
            return null;
        }
    }
}
