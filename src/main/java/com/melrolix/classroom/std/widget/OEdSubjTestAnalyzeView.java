/*
 * Shows a subjective test question, the student's blackboard snapshot and an analysis text, with
 * an optional student content image that can be opened beside them as a split. The snapshot is
 * either handed in as a bitmap or looked up by board session id. A lookup tries the AppContext
 * cache, then fetches and renders the session from the server, and if there is no content it
 * launches the blackboard activity for a result. Tapping the snapshot overlays a full-screen
 * viewer on the root layout, which closeSubjBlankboardFullScreen removes. The analysis text is
 * laid out again at half or full screen width whenever the split toggles.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.ScreenParams;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdGestureImageView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardSessionDTO;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class OEdSubjTestAnalyzeView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {

    private OEdTouchImageTextView questionView;
    private ImageView subjBlankboard;

    private LinearLayout questionBlankboard;
    private View questionBlankboardSplit;

    /**
     * Holds the full-screen viewer currently attached to the root layout, if any; the flag below
     * records whether it is showing.
     */
    private OEdFullScreenImageViewer imageViewer = null;
    private boolean isSubjBlankboardFullScreen = false;

    private OEdTouchImageTextView analyzeTextView;
    /**
     * Kept so updateLayout can render the text again at a new width when the split view toggles.
     */
    private String analyzeText;
    private ImageView exitBtn;
    private ImageView ivSplit;
    private ImageView ivAnnotation;
    private OEdGestureImageView stdContentIV;

    /**
     * Must run before any other method, since every view field is assigned here; the context
     * parameter is captured by the annotation handler and cast to OEdPostLoginActivity on click.
     */
    private void inflate(final OEdSvcAwareBaseActivity context) {
        inflate(getContext(), R.layout.view_oed_subjective_test_analyze, this);

        questionView = (OEdTouchImageTextView) findViewById(R.id.questionTextView);
        subjBlankboard = (ImageView) findViewById(R.id.subjBlankboard);
        questionBlankboard = (LinearLayout) findViewById(R.id.questionBlankboard);
        questionBlankboardSplit = findViewById(R.id.questionBlankboardSplit);

        analyzeTextView = (OEdTouchImageTextView) findViewById(R.id.analyzeTextView);
        exitBtn = (ImageView) findViewById(R.id.ivExit);
        ivSplit = (ImageView) findViewById(R.id.ivSplit);
        ivSplit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The student content image's visibility decides the mode: hiding it also hides
                // its splitter and the question_answer panel, and updateLayout then widens the
                // analysis text to the full screen.
                boolean isShow = stdContentIV.getVisibility() == View.VISIBLE;
                if (isShow) {
                    stdContentIV.setVisibility(View.GONE);
                    findViewById(R.id.std_content_splitter).setVisibility(View.GONE);
                    findViewById(R.id.question_answer).setVisibility(View.GONE);
                    ivSplit.setImageResource(R.drawable.bg_btn_analyze_view_split);//切换图标
                } else {
                    stdContentIV.setVisibility(View.VISIBLE);
                    findViewById(R.id.std_content_splitter).setVisibility(View.VISIBLE);
                    findViewById(R.id.question_answer).setVisibility(View.VISIBLE);
                    ivSplit.setImageResource(R.drawable.bg_btn_analyze_view_split_return);//切换图标
                }
                updateLayout();
            }
        });

        ivAnnotation = (ImageView) findViewById(R.id.ivAnnotation);
        ivAnnotation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                OEdPostLoginActivity currActivity = (OEdPostLoginActivity) context;
                if (currActivity != null) {
                    currActivity.showAnnotationBlankboardActivity();
                }
            }
        });


        // The student content panel starts hidden, so the first press of the split button opens
        // it.
        stdContentIV = (OEdGestureImageView) findViewById(R.id.std_content_IV);
        stdContentIV.setVisibility(View.GONE);
        findViewById(R.id.std_content_splitter).setVisibility(View.GONE);
    }

    public void showBlankBoard(boolean isShow) {
        // The blackboard column and its divider are always shown or hidden together.
        questionBlankboard.setVisibility(isShow ? View.VISIBLE : View.GONE);
        questionBlankboardSplit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public FrameLayout getRootLayout() {
        return (FrameLayout) findViewById(R.id.fl_analyze_rool);
    }


    public void setQuestionText(String questionTxt) {
        if (!StringUtils.isNullOrWhiteSpaces(questionTxt)) {
            questionView.setTouchableHtmlText(StringUtils.trim(questionTxt));
        }
    }

    public void setBlankboardSnapshot(Bitmap bitmap) {
        if (bitmap != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Caps the displayed image at half the screen width while keeping the aspect ratio;
            // e.g. on a 1600 px wide screen a 1200x900 bitmap becomes 800x600, since 900*800/1200
            // = 600. Bitmaps no wider than the cap are shown unscaled.
            int maxWidth = (int) (dm.widthPixels * 0.5);
            if (bitmap.getWidth() > maxWidth) {
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, maxWidth,
                        bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
                subjBlankboard.setImageBitmap(bmp);
            } else {
                subjBlankboard.setImageBitmap(bitmap);
            }
            // The full-screen viewer gets the original, unscaled bitmap, not the downscaled copy.
            setOnSnapshotClickListener(bitmap);
        }
    }

    private void setOnSnapshotClickListener(final Bitmap bitmap) {
        subjBlankboard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup layoutRoot = getRootLayout();
                // Removing the previous viewer first means repeated taps replace the overlay
                // rather than stacking new ones.
                if (imageViewer != null) {
                    layoutRoot.removeView(imageViewer);
                }
                imageViewer = new OEdFullScreenImageViewer(getContext());
                imageViewer.setOnCloseListener(new OEdFullScreenImageViewer.OnCloseListener() {
                    @Override
                    public void onClose() {
                        closeSubjBlankboardFullScreen();
                    }
                });
                imageViewer.setBitmap(bitmap);
                isSubjBlankboardFullScreen = true;
                layoutRoot.addView(imageViewer);
                imageViewer.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        });
    }

    /**
     * Returns true only when a viewer was showing and was removed, so a caller can tell whether
     * anything was closed.
     */
    public boolean closeSubjBlankboardFullScreen() {
        if (isSubjBlankboardFullScreen && imageViewer != null) {
            getRootLayout().removeView(imageViewer);
            isSubjBlankboardFullScreen = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks in the AppContext snapshot cache first; on a miss it fetches the board session,
     * rebuilds its widgets from the base board JSON, and renders them at screen size before
     * showing the result.
     */
    public void setBlankboardSnapshot(final Long boardSessionId) {
        Bitmap bitmap = AppContext.getInstance().getOriginalTestSnapshot(boardSessionId);
        if (bitmap != null) {
            setBlankboardSnapshot(bitmap);
        } else {
            // The view's context must be an OEdPostLoginActivity, which supplies the screen size
            // for rendering and the transformers applied before subscribing.
            final OEdPostLoginActivity activity = (OEdPostLoginActivity) getContext();
            getApiService().getFleafServiceJackson().getBoardSession(boardSessionId)
                    .flatMap(new Func1<BoardSessionDTO, Observable<SketchPadViewDTO>>() {
                        @Override
                        public Observable call(BoardSessionDTO boardSessionDTO) {
                            Observable observable;
                            // Blank base board content produces a null item, which passes through
                            // both map steps unchanged and ends in generateSnapshot.
                            if (!StringUtils.isNullOrWhiteSpaces(boardSessionDTO.getBaseBoardContent())) {
                                SketchPadViewDTO wrapperViewDto = JsonUtils.fromJson(boardSessionDTO.getBaseBoardContent(), SketchPadViewDTO.class);
                                observable = BlankboardUtils.loadWidgets(wrapperViewDto, getContext(), AppContext.getInstance().getBoardImageCache());
                            } else {
                                observable = Observable.just(null);
                            }
                            return observable;
                        }
                    })
                    .map(new Func1() {
                        @Override
                        public Object call(Object sketchPadViewDTO) {
                            SketchPadViewDTO wrapperViewDto = (SketchPadViewDTO) sketchPadViewDTO;
                            return wrapperViewDto != null ? BlankboardUtils.getSnapshotBitmap(wrapperViewDto, ScreenParams.getScreenWidth(activity), ScreenParams.getScreenHeight(activity)) : null;
                        }
                    })
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            bitmap = (bitmap != null) ? bitmap : null;
                            if (bitmap != null) {
                                // Caching under the same id lets a later call for this session
                                // take the cache path.
                                AppContext.getInstance().setOriginalTestSnapshot(bitmap, boardSessionId);
                            }
                            return bitmap;
                        }

                    })
                    .compose(activity.<Bitmap>applyOEdTransformers())
                    .subscribe(new Action1() {
                                   @Override
                                   public void call(Object o) {
                                       Bitmap bitmap = (Bitmap) o;
                                       if (bitmap != null) {
                                           // Unlike the cache-hit path, the freshly rendered
                                           // bitmap is set without the half-screen downscale.
                                           subjBlankboard.setImageBitmap(bitmap);
                                           setOnSnapshotClickListener(bitmap);
                                       } else {
                                           // With no server content to draw, the blackboard
                                           // activity is opened to produce the snapshot instead.
                                           generateSnapshot(boardSessionId);
                                       }
                                   }
                               },
                            new Action1() {
                                @Override
                                public void call(Object obj) {
                                    Throwable e = (Throwable) obj;
                                    // A failure in any step warns the user and reports the stack
                                    // trace under the pad_std_sbj_test_load_data_error event,
                                    // leaving the image view unchanged.
                                    OEdToastUtils.warn(getContext(), R.string.oed_std_general_error_loading_data);
                                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_load_data_error", ExceptionUtils.stackTraceToString(e));
                                }
                            }
                    );
        }
    }

    /**
     * Configures a board that can't be exited or reloaded and blocks back presses. The board draws
     * its content from the server, submits through a custom handler without auto-submit, and is
     * marked for snapshot use. The current window is screenshotted into AppContext before launch,
     * and the zero-duration transition override is applied right after the activity starts.
     */
    private void generateSnapshot(long boardSessionId) {
        BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_DISABLE_EXIT)
                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_CUSTOM_SUBMIT_HANDLER)
                .blockBackPress(true)
                .drawBoardContentFromServer(true)
                .autoSubmit(false)
                .forSnapshot(true)
                .build();
        OEdPostLoginActivity activity = (OEdPostLoginActivity) getContext();
        View view = activity.getWindow().getDecorView();
        Bitmap originalScreenShot = BitmapUtil.screenShot(view);
        AppContext.getInstance().setSnapshot(originalScreenShot);
        // unqId is null here, and svcEffective is not svcMaster, so the intent's master-API flag
        // is false.
        startBlankBoardForResult(boardSessionId, null, blankBoardSetting, ApiClient.ServiceType.svcEffective);
        activity.overridePendingTransition(0, 0);
    }

    private void startBlankBoardForResult(Long boardSessionId, String unqId, BlankBoardSetting blankBoardSetting, ApiClient.ServiceType svcType) {
        Intent startActivity = new Intent(getOwnContext(), OEdBlankboardActivity.class);
        startActivity.putExtra("intent_extra_board_session_id", boardSessionId);
        startActivity.putExtra("intent_com_melrolix_std_sync_msg_unq_id", unqId);
        startActivity.putExtra("intent_com_melrolix_std_blank_board_setting", blankBoardSetting);
        startActivity.putExtra("intent_use_master_api", ApiClient.ServiceType.svcMaster.equals(svcType));

        // Request code 10001 identifies this launch when its result comes back.
        startSvcAwareActivityForResult(startActivity, 10001);
    }

    public OEdSubjTestAnalyzeView(OEdSvcAwareBaseActivity context, Bitmap bitmap) {
        super(context);
        inflate(context);
        // A non-null bitmap fills the student content image and shows the split button; with null,
        // the split button is hidden.
        if (bitmap != null) {
            ivSplit.setVisibility(View.VISIBLE);
            stdContentIV.setImageBitmap(bitmap);
        } else {
            ivSplit.setVisibility(View.GONE);
        }
    }

    public OEdSubjTestAnalyzeView(Context context) {
        // The plain Context is cast to OEdSvcAwareBaseActivity, so a context of any other type
        // throws ClassCastException here.
        this((OEdSvcAwareBaseActivity) context, null);
    }


    public void setToolBarVisiblity(int visiblity) {
        ivAnnotation.setVisibility(visiblity);
        exitBtn.setVisibility(visiblity);
        // Also sets the split button's visibility, which overrides the choice the constructor made
        // from the bitmap.
        ivSplit.setVisibility(visiblity);
    }

    public void setAnalyzeText(String text) {
        this.analyzeText = text;
        updateLayout();
    }

    public void updateLayout() {
        // Width is halved when the student content image is visible, then converted to dp with 30
        // subtracted for margins. E.g. a 1920 px screen in split mode starts from 960 px before
        // the conversion. Without stored analysis text nothing is rendered.
        boolean isShow = stdContentIV.getVisibility() == View.VISIBLE;
        int shellWidth = com.melrolix.blankboard.utils.ScreenParams.getScreenWidth(getOwnContext());
        if (isShow) {
            shellWidth /= 2;
        }
        //转换为dp，再减去 30dp 的边距
        shellWidth = AppContext.getInstance().px2dp(shellWidth) - 30;
        if (!StringUtils.isNullOrWhiteSpaces(analyzeText)) {
            analyzeTextView.setTouchableHtmlText(StringUtils.trim(analyzeText), shellWidth, 0, 0, 0);
        }
    }

    public void setExitListener(final AnalyzeFullscreenExitListener listener) {
        // A null listener leaves any earlier exit click handler in place.
        if (listener != null) {
            exitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
    }

    public static interface AnalyzeFullscreenExitListener {
        void onClick();
    }
}
