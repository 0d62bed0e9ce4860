/*
 * A frame layout that shows one subjective test question and its analysis as touchable HTML text,
 * with a favourite star, exit and annotation buttons, and a thumbnail of the student's board. For
 * a board session id, the thumbnail comes from the in-memory snapshot cache first. Failing that,
 * it is rendered from the server's base board content and cached. As a last resort, the board
 * activity is opened in snapshot mode. Tapping the thumbnail lays a full-screen viewer over the
 * root layout, and closeSubjBlankboardFullScreen removes it again, so both share the viewer field
 * and the full-screen flag.
 */
package com.melrolix.classroom.std.widget;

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
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardSessionDTO;

import rx.Observable;

public class OEdSubjTestQuestionAndAnalyzeView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {

    private ImageView subjBlankboard;
    private OEdTouchImageTextView analyzeTextView;
    private OEdTouchImageTextView questionView;
    private ImageView favouriteView;
    private ImageView exitBtn;
    private ImageView ivAnnotation;
    private LinearLayout questionBlankboard;
    private View questionBlankboardSplit;

    /**
     * Shared by the thumbnail click handler and closeSubjBlankboardFullScreen; the flag is set
     * when the viewer is added and cleared when it is removed.
     */
    private OEdFullScreenImageViewer imageViewer = null;
    private boolean isSubjBlankboardFullScreen = false;

    public interface QuestionAnalyzeFullscreenExitListener
    {
        void onClick();
    }

    public interface QuestionFavouriteListener
    {
        void onClick();
    }

    public OEdSubjTestQuestionAndAnalyzeView(final OEdSvcAwareBaseActivity context) {
        super(context);
        // The assignment compiles without a cast, so the base activity type is itself a post-login
        // activity; the lambda captures this reference.
        final OEdPostLoginActivity currActivity = context;
        // Must run before the lookups below, since the child views exist only after inflation.
        inflate(getContext(), R.layout.view_oed_subjective_test_question_and_analyze, this);
        analyzeTextView = (OEdTouchImageTextView) findViewById(R.id.analyzeTextView);
        questionView = (OEdTouchImageTextView) findViewById(R.id.questionTextView);
        subjBlankboard = (ImageView) findViewById(R.id.subjBlankboard);
        favouriteView = (ImageView) findViewById(R.id.subjStar);
        exitBtn = (ImageView) findViewById(R.id.ivExit);
        questionBlankboard = (LinearLayout) findViewById(R.id.questionBlankboard);
        questionBlankboardSplit = findViewById(R.id.questionBlankboardSplit);
        ivAnnotation = (ImageView) findViewById(R.id.ivAnnotation);
        ivAnnotation.setOnClickListener(v -> {
            if(currActivity!=null)
                currActivity.showAnnotationBlankboardActivity();
        });
    }

    /**
     * Only the annotation and exit buttons are toggled; the favourite star keeps its visibility.
     */
    public void setToolBarVisiblity(int visiblity){
        ivAnnotation.setVisibility(visiblity);
        exitBtn.setVisibility(visiblity);
    }

    public void setAnalyzeText(String analyze) {
        // Null or blank input returns early, keeping whatever text was shown before rather than
        // clearing it.
        if (StringUtils.isNullOrWhiteSpaces(analyze))
            return;

        analyzeTextView.setTouchableHtmlText(StringUtils.trim(analyze));
    }

    public void showBlankBoard(boolean show){
        // The board area and its split line are toggled together; GONE frees their space in the
        // layout.
        questionBlankboard.setVisibility(show ? View.VISIBLE : View.GONE);
        questionBlankboardSplit.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setFavourite(boolean isFavourite) {
        if (isFavourite) {
            favouriteView.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            favouriteView.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    public void setQuestionText(String question) {
        if (StringUtils.isNullOrWhiteSpaces(question))
            return;
        questionView.setTouchableHtmlText(StringUtils.trim(question));
    }

    public FrameLayout getRootLayout() {
        // Looked up again on each call; both adding and removing the full-screen viewer go through
        // this layout.
        return (FrameLayout) findViewById(R.id.test_question_and_analysis_layout);
    }

    /**
     * 退出截图的全屏查看模式
     *
     * @return true - 原先是查看模式，退出了 <br>
     *         false - 原先非查看模式，无需退出
     */
    public boolean closeSubjBlankboardFullScreen() {
        boolean isExit = false;
        // Needs both the flag and a viewer, so a second call returns false; the viewer reference
        // is kept and removed again on the next thumbnail tap.
        if (isSubjBlankboardFullScreen && imageViewer != null) {
            getRootLayout().removeView(imageViewer);
            isSubjBlankboardFullScreen = false;
            isExit = true;
        }
        return isExit;
    }

    /**
     * Replaces any earlier click listener; the captured bitmap is what the full-screen viewer
     * shows.
     */
    private void setOnSnapshotClickListener(final Bitmap snapshot) {
        subjBlankboard.setOnClickListener(v -> {
            ViewGroup layoutRoot = getRootLayout();
            // Removing the old viewer first keeps at most one overlay in the root layout.
            if (imageViewer != null) {
                layoutRoot.removeView(imageViewer);
            }

            imageViewer = new OEdFullScreenImageViewer(getContext());
            // Closing goes through closeSubjBlankboardFullScreen so the flag is reset along with
            // the removal.
            imageViewer.setOnCloseListener(() -> closeSubjBlankboardFullScreen());
            imageViewer.setBitmap(snapshot);
            isSubjBlankboardFullScreen = true;
            layoutRoot.addView(imageViewer);
            // Lifts the viewer above its siblings so it covers the question and analysis.
            imageViewer.bringToFront();
            layoutRoot.requestLayout();
            layoutRoot.invalidate();
        });
    }

    /**
     * Set a pre-generated snapshot for test
     */
    public void setBlankboardSnapshot(Bitmap snapshot) {
        if (snapshot == null)
            return;

        int maxWidth;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Half the screen width, e.g. 1920 px gives 960; a 1600x1200 snapshot becomes 960 x
        // (1200*960/1600) = 960x720, keeping the aspect ratio, while a snapshot of 960 px or
        // narrower is shown unchanged.
        maxWidth = (int) (dm.widthPixels * 0.5);
        if (snapshot.getWidth() <= maxWidth) {
            subjBlankboard.setImageBitmap(snapshot);
        } else {
            Bitmap bmp = Bitmap.createScaledBitmap(snapshot, maxWidth,
                    snapshot.getHeight() * maxWidth / snapshot.getWidth(), true);
            subjBlankboard.setImageBitmap(bmp);
        }
        // The full-size snapshot, not the scaled copy, goes to the full-screen viewer.
        setOnSnapshotClickListener(snapshot);
    }

    /**
     * Tries the cached snapshot for this session; only on a miss does it fetch the session from
     * the server.
     */
    public void setBlankboardSnapshot(Long boardSessionId)
    {
        Bitmap snapshot = AppContext.getInstance().getOriginalTestSnapshot(boardSessionId);
        if(snapshot!=null)
        {
            setBlankboardSnapshot(snapshot);
        }
        else
        {
            // Assumes the hosting context is a post-login activity; it supplies the screen size
            // and the stream transformers.
            OEdPostLoginActivity activity = (OEdPostLoginActivity)getContext();
            // Parses the session's base board content into a sketch pad DTO and loads its widgets
            // through the board image cache; blank content skips loading.
            getApiService().getFleafServiceJackson().getBoardSession(boardSessionId).flatMap( bs -> {
                Observable<SketchPadViewDTO> observable;
                if(!StringUtils.isNullOrWhiteSpaces(bs.getBaseBoardContent()))
                {
                    SketchPadViewDTO viewDTO = JsonUtils.fromJson(bs.getBaseBoardContent(), SketchPadViewDTO.class);
                    observable = BlankboardUtils.loadWidgets(viewDTO, getContext(), AppContext.getInstance().getBoardImageCache());
                }
                else
                {
                    // Emits a single null so the chain still reaches the subscriber, which then
                    // falls back to generateSnapshot.
                    observable = Observable.just(null);
                }
                return observable;
            }).map( padViewDTO -> {
                Bitmap bitmap = null;
                if(padViewDTO!=null)
                {
                    // Rendered at full screen size; a null DTO passes through as a null bitmap.
                    bitmap = BlankboardUtils.getSnapshotBitmap(padViewDTO, ScreenParams.getScreenWidth(activity), ScreenParams.getScreenHeight(activity));
                }
                return bitmap;
            }).map( bitmap -> {
                if(bitmap!=null)
                {
                    // Caching here lets the next call for the same session take the fast path at
                    // the top.
                    AppContext.getInstance().setOriginalTestSnapshot(bitmap, boardSessionId);
                }
                else
                {
                    bitmap = null;
                }
                return bitmap;
            }).compose(activity.applyOEdTransformers()).subscribe( bitmap -> {
                if(bitmap!=null)
                {
                    // Unlike the bitmap overload, the rendered bitmap is set without the
                    // half-width scaling.
                    subjBlankboard.setImageBitmap(bitmap);
                    setOnSnapshotClickListener(bitmap);
                }
                else
                {
                    generateSnapshot(boardSessionId);
                }
            }, e -> {
                // On any failure in the chain the user sees a load warning and the stack trace is
                // reported as an event; the thumbnail is left as it was.
                OEdToastUtils.warn(getContext(), R.string.oed_std_general_error_loading_data);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_load_data_error", ExceptionUtils.stackTraceToString(e));
            });
        }
    }

    private void generateSnapshot(long boardSessionId)
    {
        // Snapshot mode: exit and reload disabled, back press blocked, content drawn from the
        // server, custom submit handling and no auto submit.
        BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_DISABLE_EXIT)
                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_CUSTOM_SUBMIT_HANDLER)
                .blockBackPress(true)
                .drawBoardContentFromServer(true)
                .autoSubmit(false)
                .forSnapshot(true)
                .build();

        OEdPostLoginActivity activity = (OEdPostLoginActivity)getContext();
        View view = activity.getWindow().getDecorView();
        // A screenshot of the current window is stored in the app context before the board
        // activity starts.
        Bitmap snapshot = BitmapUtil.screenShot(view);
        AppContext.getInstance().setSnapshot(snapshot);
        startBlankBoardForResult(boardSessionId, null, blankBoardSetting, ApiClient.ServiceType.svcEffective);
        // Zero animations make the switch to the board activity instant; it must follow the start
        // call to apply to it.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Passes the session id, message id (null from generateSnapshot) and settings as extras; the
     * master-API flag is true only for svcMaster, so svcEffective sends false.
     */
    private void startBlankBoardForResult(Long boardSessionId, String msgUnqid, BlankBoardSetting blankBoardSetting, ApiClient.ServiceType svcType) {
        Intent startActivity = new Intent(getOwnContext(), OEdBlankboardActivity.class);
        startActivity.putExtra("intent_extra_board_session_id", boardSessionId);
        startActivity.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqid);
        startActivity.putExtra("intent_com_melrolix_std_blank_board_setting", blankBoardSetting);
        startActivity.putExtra("intent_use_master_api", ApiClient.ServiceType.svcMaster.equals(svcType));
        // The result for request code 10001 is handled by the owning activity, not by this view.
        startSvcAwareActivityForResult(startActivity, 10001);

    }

    public void setExitListener(final QuestionAnalyzeFullscreenExitListener listener)
    {
        // A null listener leaves any earlier click listener in place.
        if(listener!=null)
        {
            exitBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
    }

    public void setFavouriteListener(final QuestionFavouriteListener listener)
    {
        // Same rule as the exit listener: null does not clear an existing handler.
        if(listener!=null)
        {
            favouriteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick();
                }
            });
        }
    }

}
