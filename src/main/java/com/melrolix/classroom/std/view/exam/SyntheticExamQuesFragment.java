/*
 * Shows one composite exam question: the parent question's text and favourite star beside a list
 * of child questions, each drawn by an ExamQuesView, plus an image-answer footer when any child is
 * a QA or FILL question. The parent and child data are read from BehaviorSubjects at the moment of
 * use, so each read sees their latest value. Camera and gallery requests go through the exam
 * activity's startActivityForResult, keyed by question id, and come back through onActivityResult.
 * The picked file is then uploaded, appended to qaAnswer, sent to updateAnswer, and the thumbnails
 * are rebuilt. A scroll position asked for before the list exists is kept in targetScrollPos and
 * applied after the first layout or in onResume. ignoreFirstScrollEvent keeps programmatic scrolls
 * from being reported to the listener.
 */
package com.melrolix.classroom.std.view.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.OEdResUploadAsyncTask;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.ResItemUtils;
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
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.QaQuestionAnswerItemDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.ResourceDTO;

import java.io.File;
import java.util.List;

import rx.subjects.BehaviorSubject;

/**
 * Lint's ValidFragment check is suppressed because the data-carrying constructor takes arguments;
 * only that constructor sets subject and childQuestions, which every later method reads.
 */
@SuppressLint("ValidFragment")
public class SyntheticExamQuesFragment extends BaseObjectiveQuesFragment<OEdExamActivity> {
    private static final String TAG = "SyntheticQuesFragment";

    /**
     * Passed to the exam activity's startActivityForResult and matched again in onActivityResult
     * to tell camera results from gallery picks.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY = 100;
    private static final int REQUEST_CODE_SELECT_EXISTING_IMAGE = 101;

    /**
     * Receives the child question settled on after scrolling; it may stay null, and onScrollToPos
     * checks for that.
     */
    protected SubQuestionScrollListener listener;

    /**
     * Parent question; getData() reads its current value on every call instead of caching it.
     */
    private BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> subject;
    /**
     * One subject per list row; the index in this list is both the adapter position and the
     * position given to onScrollToPos.
     */
    private List<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> childQuestions;
    private LinearLayout syncQuesContainer;
    private FrameLayout splitContainer;
    private  ImageView ivFold;
    private  ImageView ivLine;
    /**
     * Width of the child list, recorded in the first posted layout callback; it stays 0 until
     * then, and CONNECT rows are measured against it.
     */
    private int contentWidth;
    /**
     * Last position reported to the listener, or -1 if none has been reported yet; onResume
     * scrolls back to it.
     */
    private int lastScrollPos = -1;
    /**
     * Position asked for by scrollSubQuestionToPosition and not yet consumed, or -1; it is
     * consumed by the initial layout post or by onResume.
     */
    private int targetScrollPos = -1;
    /**
     * Set just before each programmatic setSelection so the idle event it causes is swallowed
     * once, not reported as a user scroll.
     */
    boolean ignoreFirstScrollEvent = false;
    /**
     * Fixed in the constructor; decides whether onCreateView adds the image-answer footer.
     */
    private boolean containQaChild = false;
    /**
     * True while the parent question pane is shown; each ExamQuesView gets it, and
     * foldOrUnFoldSyncQues flips it and redraws the rows.
     */
    private boolean shortItem = true;

    private OEdTouchImageTextView parentQname;
    private ImageView tvParentQuesStar;
    private View footerView;
    private LinearLayout layoutQaAnswers;
    private LinearLayout layoutRootQaAnswers;
    /**
     * Image answers for this question, parsed from the stored answer JSON in onCreateView or
     * created on the first upload; the items list is edited in place.
     */
    private QaQuestionAnswerDTO qaAnswer;
    private SubQuestionAdapter subQuestionAdapter;


    ListView subQuestions;
    public SyntheticExamQuesFragment() {
    }

    public void setSubQuestionScrollListener(SubQuestionScrollListener listener) {
        this.listener = listener;
    }

    /**
     * containQaChild becomes true as soon as one child's type parses to QA or FILL. Every child
     * subject must already hold a value with a question, because getValue() is dereferenced here
     * with no null checks.
     */
    public SyntheticExamQuesFragment(BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> subject, List<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> childQuestions) {
        this.subject = subject;
        this.childQuestions = childQuestions;
        containQaChild = $.find(this.childQuestions, o -> {
            BehaviorSubject sbj = (BehaviorSubject)o;
            return QuestionType.fromString(((BatchAwareData<ExamQuestionDataDTO>)sbj.getValue()).getData().question.getType()) == QuestionType.QA ||
                    QuestionType.fromString(((BatchAwareData<ExamQuestionDataDTO>)sbj.getValue()).getData().question.getType()) == QuestionType.FILL;
        }).isPresent();
    }

    private ExamQuestionDataDTO getData() {
        return subject.getValue().getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_oed_std_objective_syn_ques, container, false);
        // The root is tagged with the parent question id, just as each child row is tagged with
        // its own id in getView.
        view.setTag(subject.getValue().getData().question.getId());
        parentQname = (OEdTouchImageTextView) view.findViewById(R.id.parent_question_name);
        final ExamQuestionDataDTO data = getData();
        final String qNameStr = StringUtils.trim(data.question.getQuestion(), "<p>", "</p>");
        // Posted because the text view has no width yet; the HTML is laid out to the real width
        // less 3dp. For example, a 600px view at density 2 gets 594.
        parentQname.post(new Runnable() {
            @Override
            public void run() {
                int width = parentQname.getWidth();
                int margin = getOwnActivity().dp(3);
                width -= margin;
                parentQname.setTouchableHtmlText(qNameStr, width, 0, 0, 0);
            }
        });
        syncQuesContainer = (LinearLayout) view.findViewById(R.id.synQuesContainer);
        splitContainer = (FrameLayout) view.findViewById(R.id.splitContainer);
        ivFold = (ImageView) view.findViewById(R.id.foldOrUnFoldQues);
        ivLine = (ImageView) view.findViewById(R.id.hori_line_above_answer_analysis);
        ivFold.setOnClickListener(v -> {
                foldOrUnFoldSyncQues();
            }
        );
        tvParentQuesStar = (ImageView) view.findViewById(R.id.tvParentQuesStar);
        // The star is hidden here even though its image is still refreshed and given a click
        // handler below.
        tvParentQuesStar.setVisibility(View.GONE);
        tvParentQuesStar.setOnClickListener(v -> getOwnActivity().toggleFavourite(data));
        refreshFavouriteImage();

        subQuestions = (ListView) view.findViewById(R.id.lvSubQuestions);
        subQuestionAdapter = new SubQuestionAdapter();
        subQuestions.setAdapter(subQuestionAdapter);
        // The footer follows the last child row, so its list position equals
        // childQuestions.size(); onScrollToPos turns that position into null data.
        if (containQaChild) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_oed_std_exam_syn_qa_footer, subQuestions, false);
            footerView.findViewById(R.id.ivCamera).setOnClickListener(v -> captureImageToAdd(getData()));
            footerView.findViewById(R.id.ivPicture).setOnClickListener(v -> selectExistingImageToAdd(data));
            subQuestions.addFooterView(footerView);
            layoutQaAnswers = (LinearLayout) footerView.findViewById(R.id.layoutQaAnswers);
            layoutRootQaAnswers = (LinearLayout) footerView.findViewById(R.id.examQaAnswerContainer);
            // If the stored answer parses to nothing or to no items, the answer block stays
            // hidden; qaAnswer may stay null until an upload creates it.
            qaAnswer = JsonUtils.fromJson(data.userAnswer.getAnswer(), QaQuestionAnswerDTO.class);
            if (qaAnswer != null && !qaAnswer.getItems().isEmpty()) {
                layoutRootQaAnswers.setVisibility(View.VISIBLE);
                renderQaAnswers(true, data);
            } else {
                layoutRootQaAnswers.setVisibility(View.GONE);
            }
        }

        subQuestions.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state is handled. A user scroll reports the first visible row, or
                // the one after it when more than two rows are visible. First 3 and last 6 reports
                // 4; first 3 and last 4 reports 3.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (ignoreFirstScrollEvent) {
                        ignoreFirstScrollEvent = false;
                    } else {
                        subQuestions.post(() -> {
                            int childPos = view.getFirstVisiblePosition();
                            int lastPos = view.getLastVisiblePosition();
                            if (lastPos > childPos + 1) {
                                childPos++;
                            }
                            Log.i(TAG, "on scroll to " + childPos);
                            onScrollToPos(childPos);
                        });
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ignore
            }
        });

        // Runs after the first layout: it records the list width for CONNECT measurement and
        // applies any position requested before the view existed, then clears it so it runs once.
        subQuestions.post(() -> {
            contentWidth = subQuestions.getWidth();
            if(targetScrollPos >= 0) {
                ignoreFirstScrollEvent = true;
                Log.i(TAG, "init will scroll to " + targetScrollPos);
                subQuestions.setSelection(targetScrollPos);
                targetScrollPos = -1;
            }
        });

        initDataActions();
        return view;
    }

    /**
     * Toggles the parent pane. Hiding it left-aligns the split handle, drops the divider and gives
     * the list weight 2; showing it restores center gravity and weight 1. notifyDataSetChanged
     * rebuilds the rows with the new shortItem.
     */
    private void foldOrUnFoldSyncQues(){
        if(syncQuesContainer.getVisibility() == View.VISIBLE){
            syncQuesContainer.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)splitContainer.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            splitContainer.setLayoutParams(lp);
            ivFold.setBackgroundResource(R.drawable.unfold_ques);
            ivLine.setVisibility(View.GONE);
            shortItem = false;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
            lp1.weight = 2.0f;
            subQuestions.setLayoutParams(lp1);
        } else {
            syncQuesContainer.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) splitContainer.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            splitContainer.setLayoutParams(lp);
            ivFold.setBackgroundResource(R.drawable.fold_ques);
            ivLine.setVisibility(View.VISIBLE);
            shortItem = true;
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) subQuestions.getLayoutParams();
            lp1.weight = 1.0f;
            subQuestions.setLayoutParams(lp1);
        }
        subQuestionAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the exam activity, not by the framework, with the params stored when the request
     * started. Results other than RESULT_OK are dropped.
     */
    public void onActivityResult(OEdExamActivity.StartActivityParams params, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY) {
                // from camera
                String filePath = params.currentImgFilePath;
                // The camera writes to the file path stored in params by captureImageToAdd,
                // because the intent carried it as EXTRA_OUTPUT.
                uploadResourceFile(filePath, false, true);
            } else if (requestCode == REQUEST_CODE_SELECT_EXISTING_IMAGE) {
                // from existing
                Uri uri = data.getData();
                // A gallery pick carries no params, so the path is resolved from the returned
                // content URI.
                String filePath = FileUtils.getAbsolutePathFromUri(getActivity(), uri);
                uploadResourceFile(filePath, false, true);
            }

        }
    }

    /**
     * Uploads the file in an async task. A null resource in the callback, as on a failed upload,
     * adds nothing to the answer.
     */
    private void uploadResourceFile(String resFilePath, boolean compress, boolean useResPlaceholder) {
        OEdResUploadAsyncTask task = new OEdResUploadAsyncTask(getActivity(), resFilePath, compress, useResPlaceholder);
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
     * Turns the uploaded resource into an answer item, using its md5 as the resource UUID, and
     * appends it. The answer is saved only when the parent data is present.
     */
    private void onResItemUploaded(ResourceDTO res) {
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
        ExamQuestionDataDTO data = getData();
        if (data != null) {
            onQaAnswerUpdated(data);
        }
    }

    /**
     * Sends the whole qaAnswer for this question's index to the activity; the thumbnails are
     * rebuilt in the completion callback, not right away.
     */
    private void onQaAnswerUpdated(ExamQuestionDataDTO data) {
        ((OEdExamActivity)getActivity()).updateAnswer(data.index, new ExamQuestionAnswer(qaAnswer), () -> {
            renderQaAnswers(true, data);
        });

    }

    /**
     * Rebuilds every thumbnail from qaAnswer and hides the block when there are no items. Only
     * items of file type "image" (any case) are drawn; other types are only logged.
     */
    private void renderQaAnswers(boolean scrollToEnd, ExamQuestionDataDTO data) {
        layoutQaAnswers.removeAllViews();
        if (qaAnswer == null || qaAnswer.getItems().isEmpty()) {
            layoutRootQaAnswers.setVisibility(View.GONE);
            return;
        }

        layoutRootQaAnswers.setVisibility(View.VISIBLE);
        $.each(qaAnswer.getItems(), o -> {
            final QaQuestionAnswerItemDTO item = (QaQuestionAnswerItemDTO)o;
            if ("image".equalsIgnoreCase(item.getFileType())) {
                // add image
                String url = OEdResourceUtils.getResUrl(getApiService(), item.getId(), true, true);
                View view = ResItemUtils.getImageView(url, false, ImageView.ScaleType.CENTER_INSIDE);
                ImageView ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                ivDelete.setVisibility(View.VISIBLE);
                // Captures this item so its delete button removes exactly this entry.
                ivDelete.setOnClickListener(v -> onResItemDeleted(item, data));

                FrameLayout layoutContent = (FrameLayout)view.findViewById(R.id.layoutContent);
                layoutContent.setOnClickListener(v -> {
                    // Tapping a thumbnail opens the app's image-gallery scheme with formula=false
                    // and the resource URL as source.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                               Uri.parse("com.melrolix.classroom.std.imagegallery://?formula=false&source=" + url));
                    startActivity(intent);
                });

                layoutQaAnswers.addView(view);
            } else {
                Log.w("oed.std", "Unsupported res file type: " + item.getFileType());
            }
        });
    }

    /**
     * Removes the item only if it is still in the list, so a second tap on a stale view changes
     * nothing, then saves and re-renders.
     */
    private void onResItemDeleted(QaQuestionAnswerItemDTO item, ExamQuestionDataDTO data) {
        if (qaAnswer != null && !qaAnswer.getItems().isEmpty() && qaAnswer.getItems().contains(item)) {
            qaAnswer.getItems().remove(item);
            onQaAnswerUpdated(data);
        }
    }

    /**
     * Needs a usable camera and a new JPEG file. If creating the file throws, the storage base dir
     * and stack trace are reported, and a toast is shown because imgFile stays null.
     */
    private void captureImageToAdd(ExamQuestionDataDTO data) {
        if (data == null) {
            return;
        }
        if (!SystemUtils.isCameraUsable()) {
            OEdToastUtils.warn(getActivity(), R.string.capture_image_failed);
            return;
        }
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
            // The file path travels in params so onActivityResult can find the photo, since the
            // camera reply does not return it.
            OEdExamActivity.StartActivityParams params = new OEdExamActivity.StartActivityParams();
            params.currentImgFilePath = imgFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
            ((OEdExamActivity)getActivity()).startActivityForResult(data.question.getId(), params, intent, REQUEST_CODE_CAPTURE_IMAGE_ACTIVITY);
        } else {
            OEdToastUtils.warn(getActivity(), R.string.failed_to_create_image_file);
        }
    }

    /**
     * Opens the system picker on external images; params are null because the path comes back in
     * the result URI.
     */
    private void selectExistingImageToAdd(ExamQuestionDataDTO data) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((OEdExamActivity)getActivity()).startActivityForResult(data.question.getId(), null, intent, REQUEST_CODE_SELECT_EXISTING_IMAGE);
    }

    private void initDataActions() {
        // Favourite
        subject.map(bs -> bs.getData().question.isFavourite())
                .distinctUntilChanged()
                .compose(applyOEdTransformers(false))
                .subscribe(v -> {
                    refreshFavouriteImage();
                }, e -> {
                    // ignore
                });

    }

    /**
     * Reports a position only if it differs from the last one reported. A position outside the
     * child list, such as the footer's position 5 with five children, is reported as null data.
     */
    final void onScrollToPos(int newPos) {
        if (newPos != lastScrollPos) {
            lastScrollPos = newPos;
            if (listener != null) {
                ExamQuestionDataDTO data = null;
                if (newPos >= 0 && newPos < childQuestions.size()) {
                    data = childQuestions.get(newPos).getValue().getData();
                }
                listener.onScrollTo(data);
            }
        }
    }

    @Override
    public void refreshFavouriteImage() {
        ExamQuestionDataDTO data = getData();
        if (data.question.isFavourite()) {
            tvParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            tvParentQuesStar.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(targetScrollPos != -1 || lastScrollPos != -1){
            final int cachedPosition = targetScrollPos != -1 ? targetScrollPos : lastScrollPos;
            targetScrollPos = -1;
            subQuestions.post(() -> {
                ignoreFirstScrollEvent = true;
                subQuestions.setSelection(cachedPosition);
            });
        }
        getOwnActivity().consumeStartActivityResult(subject.getValue().getData().question, null);
    }

    @Override
    public void scrollSubQuestionToPosition(int position) {
        targetScrollPos = position;
        if (null != subQuestions) {
            subQuestions.post(() -> {
                Log.i(TAG, "scroll to index: " + position);
                ignoreFirstScrollEvent = true;
                subQuestions.setSelection(position);
            });
        }


    }

    /**
     * Implemented by the owner of setSubQuestionScrollListener; data is null when the settled
     * position is not a child row.
     */
    public interface SubQuestionScrollListener {
        public void onScrollTo(ExamQuestionDataDTO data);
    }

    /**
     * One row per child subject, in three view types. getItem and getItemId both return the
     * position itself.
     */
    class SubQuestionAdapter extends BaseAdapter{
        private static final int TYPE_DEFAULT = 0;
        private static final int TYPE_CONNECT = 1;
        private static final int TYPE_QA = 2;
        private static final int TYPE_COUNT = TYPE_QA + 1;

        @Override
        public int getCount() {
            return childQuestions.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> quesSubject = childQuestions.get(position);
            if (null != quesSubject && null != quesSubject.getValue() &&
                    null != quesSubject.getValue().getData() && null != quesSubject.getValue().getData().question) {
                QuestionType quesType = QuestionType.fromString(quesSubject.getValue().getData().question.getType());
                if (quesType == QuestionType.CONNECT) {
                    type = TYPE_CONNECT;
                } else if(quesType == QuestionType.QA) {
                    type = TYPE_QA;
                }

            }

            return type;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> childSubject = childQuestions.get(position);
            if (null == convertView) {
                 convertView = new ExamQuesView(SyntheticExamQuesFragment.this, childSubject, shortItem);
            } else {
                if (isCurrentConvertViewTypeNotMatch(convertView, childSubject)) {
                    convertView = new ExamQuesView(SyntheticExamQuesFragment.this, childSubject, shortItem);
                } else {
                    ((ExamQuesView)convertView).buildView(SyntheticExamQuesFragment.this, childSubject, shortItem);
                }
            }


            if (null != childSubject.getValue() && null != childSubject.getValue().getData()) {
                ExamQuestionDataDTO childData = childSubject.getValue().getData();
                final QuestionDTO child = childData.question;

                boolean isLast = position == getCount() - 1;
                if(childQuestions.get(position).getValue().getData().questionType == QuestionType.CONNECT) {
                    // Measured at the exact list width with an unspecified height, so the height
                    // is the row's natural height. Before the first layout, contentWidth is 0.
                    convertView.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY), 0);
                    final int height = convertView.getMeasuredHeight();
                    int margin = getOwnActivity().dp(130);
                    // max is the activity's content height less 130dp. A shorter CONNECT row that
                    // is last in the list is stretched to max after a post, so it fills the
                    // visible area.
                    final int max = getOwnActivity().getContentHeight() - margin;
                    final View viewInstance = convertView;
                    if (height < max && height > 0) {
                        if (isLast) {
                            convertView.post(() -> {
                                ViewGroup.LayoutParams params = viewInstance.getLayoutParams();
                                params.height = max;
                                viewInstance.requestLayout();
                            });
                        }
                    }
                    // Rows taller than max get auto-scroll while dragging. viewHeight holds the
                    // row's top offset, not a height.
                    if (height > max && max > 0) {
                        ((ExamQuesView) convertView).setConnQuestionDragListener(new ExamQuesView.ConnQuestionDragListener() {
                            @Override
                            public void onDrag(int y) {
                                int dragDownMargin = getOwnActivity().dp(50);
                                int autoScrollValue = getOwnActivity().dp(30);
                                int viewHeight = viewInstance.getTop();
                                // drag up
                                if ((y + viewHeight) < dragDownMargin && viewHeight < 0) {
                                    subQuestions.smoothScrollBy(-autoScrollValue, 100);
                                } else {
                                    // drag down
                                    int bottomDistant;
                                    if (viewHeight > 0) {
                                        bottomDistant = max - viewHeight - y;
                                    } else {
                                        bottomDistant = max - y;
                                    }

                                    if (bottomDistant < dragDownMargin) {
                                        subQuestions.smoothScrollBy(autoScrollValue, 100);
                                    }
                                }

                            }

                            @Override
                            public void onDragEnd() {

                            }
                        });
                    }

                }


                convertView.setTag(child.getId());
            }

            return convertView;
        }

        /**
         * Returns true, meaning build a new view, when the recycled view has no type or the child
         * has no data. It returns false (reuse) only for three pairs: a TYPE_DEFAULT view with a
         * CONNECT child, a TYPE_CONNECT view with a QA or FILL child, and a TYPE_QA view with a
         * child that is none of QA, FILL or CONNECT. Every other pair returns true.
         */
        private boolean isCurrentConvertViewTypeNotMatch(View view, BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> childSubject) {
            if (((ExamQuesView)view).getType()==null){
                return true;
            } else if (null != childSubject.getValue() && null != childSubject.getValue().getData()) {
                if(((ExamQuesView)view).getType() == TYPE_DEFAULT && childSubject.getValue().getData().questionType == QuestionType.CONNECT) {
                    return false;
                } else if(((ExamQuesView)view).getType() == TYPE_CONNECT && (childSubject.getValue().getData().questionType == QuestionType.QA ||
                        childSubject.getValue().getData().questionType == QuestionType.FILL)) {
                    return false;
                } else if(((ExamQuesView)view).getType() == TYPE_QA && !(childSubject.getValue().getData().questionType == QuestionType.QA
                        || childSubject.getValue().getData().questionType == QuestionType.FILL ||
                        childSubject.getValue().getData().questionType == QuestionType.CONNECT)) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }
    }



}
