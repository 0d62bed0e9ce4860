/*
 * Shows one item of a student's board submission and lets the viewer draw a comment over board
 * content and submit it. setBoardContentResItem picks the layout by item type: board content is
 * decoded from a string or fetched from the server, text goes into a scroll view, and media gets a
 * thumbnail plus a play or open button. Clicking the edit button copies the shown bitmap into the
 * SketchPadView at the current zoom and reveals the pen, eraser and move menu. Submitting uploads
 * a snapshot of the pad, posts it with the dialog's text, broadcasts the change and leaves edit
 * mode. setOwnedByCurrentUser and setReadOnly must be called before setBoardContentResItem for
 * their effect on the edit button to apply, and the submit and open-original buttons assume
 * resItem has already been set.
 */
package com.melrolix.classroom.std.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
import com.loopj.android.image.SmartImageTask;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.sketchpadview.ColorPopupView;
import com.melrolix.blankboard.sketchpadview.CommonDef;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.media.GifViewActivity;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.classroom.std.view.presentresource.AudioResourceActivity;
import com.melrolix.classroom.std.view.presentresource.VideoResourceActivity;
import com.melrolix.commons.utils.BitmapUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FontUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdGestureImageView;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardContentCommentDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentResItemDTO;
import com.melrolix.model.BoardContentResItemType;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.UserInfoDTO;

import java.util.HashMap;

/**
 * Holds the item currently shown, its decoded bitmap and the edit-mode flag; every public setter
 * updates view visibility directly, so it must run on the UI thread.
 */
public class OEdBoardCommentPadView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {

    /**
     * No-op adapter for EventHandler whose onEnteringEditMode returns false, so edit mode is never
     * vetoed.
     */
    public static class SimpleEventHandler implements EventHandler {

        @Override
        public void onPostSubmit() {
        }

        @Override
        public boolean onEnteringEditMode() {
            // False lets the edit-button click go ahead and enter edit mode.
            return false;
        }

        @Override
        public void onEnteredEditMode() {
        }

        @Override
        public void onExitEditMode() {
        }

        @Override
        public void onShowAnalyzeButtonClicked(Bitmap originalImage) {
        }

    }

    /**
     * Callbacks for edit mode, submit and the analyze button; each call site checks the handler
     * for null first.
     */
    public interface EventHandler {

        void onPostSubmit();

        /**
         * Called before edit mode starts; returning true cancels the switch and leaves the view
         * unchanged.
         */
        boolean onEnteringEditMode();

        void onEnteredEditMode();

        void onExitEditMode();

        /**
         * Receives bitmapContent, which is only set for board-content items and is null until
         * their content has been decoded.
         */
        void onShowAnalyzeButtonClicked(Bitmap originalImage);

    }

    private RelativeLayout layoutRoot;

    /**
     * Replaced on every setBoardContentResItem call; null means no callbacks are made.
     */
    private EventHandler eventHandler = null;

    /**
     * Read only in setBoardContentResItem, where it decides whether enableEditMode is called at
     * all.
     */
    private boolean ownedByCurrentUser;
    /**
     * Read by initAnalyzeButton during construction, so it must be assigned before that call.
     */
    private boolean fromHistory;

    private OEdGestureImageView ivFullscreen;
    /**
     * Kept equal to the gesture view's latest zoom, pan and rotation by the state listener, so the
     * pad copy made on entering edit mode lines up with what the user sees.
     */
    private Matrix ivFullscreenMatrix;
    private ImageButton ibPlay;
    /**
     * Hidden at start and shown only for items that are neither board content, text, video, audio
     * nor image.
     */
    private final Button ivOpen;
    private SketchPadView padView;
    private FrameLayout layoutProgress;
    private ImageView ivEditMode;
    private Button ivAnalyze;
    /**
     * Set to true when edit mode is entered and cleared only by exitEditMode, which runs only
     * after a successful submit; leaving through the exit buttons does not clear it.
     */
    private boolean isDirty = false;

    private LinearLayout layoutEditMenu;
    private ImageView ivExit;
    private ImageView ivRank;
    private ImageView ivEraser;
    private ImageView ivPen;
    private ImageView ivMove;
    private ImageView ivSubmit;
    private ColorPopupView colorPopupView;
    private ImageView ivViewExit;

    private OEdTextView stuInfoTV;
    private ImageView ivOpenOrigImage;

    private UserInfoDTO stdInfo = null;

    private BoardContentResItemDTO resItem = null;
    /**
     * Decoded board image. It is set only on the board-content paths and is not cleared when a
     * later item of another type is shown.
     */
    private Bitmap bitmapContent;

    /**
     * Null hides the rank icon; see showIvRankIfPossible for how the values 0 to 2 map to icons.
     */
    private Integer rank = null;

    /**
     * When true, the edit button is hidden for board content. setBoardContentResItem reads it, so
     * set it first or call setReadOnly again afterwards.
     */
    private boolean readOnly = false;

    private ScrollView svText;
    private TextView tvText;

    /**
     * Inflates the layout into this view, finds the child views, then wires the buttons.
     * fromHistory is assigned before initAnalyzeButton reads it.
     */
    public OEdBoardCommentPadView(OEdSvcAwareBaseActivity context, boolean fromHistory) {
        super(context);
        inflate(getContext(), R.layout.view_oed_board_content_pad_view, this);
        this.fromHistory = fromHistory;
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
        ivFullscreenMatrix = new Matrix();
        ivFullscreen = (OEdGestureImageView) findViewById(R.id.ivFullscreen);
        // Allows up to tenfold zoom, panning, double tap and restricted rotation; the image fits
        // inside and is centered, with no overscroll.
        ivFullscreen.getController().getSettings()
                .setMaxZoom(10f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(true)
                .setRestrictRotation(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(10f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);
        // Each gesture state change is copied into ivFullscreenMatrix, which the edit-button click
        // later passes to the pad.
        ivFullscreen.setStateChangeListener(new OEdGestureImageView.ImageStateChangeListener() {


            @Override
            public boolean onStateChange(State state) {
                // Writes the state's transform into the shared matrix in place, so no new Matrix
                // is made per gesture.
                state.get(ivFullscreenMatrix);
                return false;
            }

        });
        ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        ivOpen = (Button) findViewById(R.id.ivOpen);
        padView = (SketchPadView) findViewById(R.id.padView);
        layoutProgress = (FrameLayout) findViewById(R.id.layoutProgress);
        ivEditMode = (ImageView) findViewById(R.id.ivEditMode);
        ivAnalyze = (Button) findViewById(R.id.ivAnalyzeMode);
        ivAnalyze.setTypeface(FontUtils.getW5Font(context));
        svText = (ScrollView) findViewById(R.id.svText);
        tvText = (TextView) findViewById(R.id.tvText);

        ivOpenOrigImage = (ImageView) findViewById(R.id.ivOpenOrigImage);
        layoutEditMenu = (LinearLayout) findViewById(R.id.layoutEditMenu);
        ivExit = (ImageView) findViewById(R.id.ivExit);
        ivRank = (ImageView) findViewById(R.id.ivRank);
        ivEraser = (ImageView) findViewById(R.id.ivEraser);
        ivPen = (ImageView) findViewById(R.id.ivPen);
        ivMove = (ImageView) findViewById(R.id.ivMove);
        ivSubmit = (ImageView) findViewById(R.id.ivSubmit);
        colorPopupView = (ColorPopupView) findViewById(R.id.colorPopupView);
        ivViewExit = (ImageView) findViewById(R.id.exitBtn);

        stuInfoTV = (OEdTextView) findViewById(R.id.wb_stu_info_tv);

        // initEditButton sets the first visibility state (pad, menu and popup hidden) and
        // initPadView disables drawing, so the view starts in view-only mode.
        initAnalyzeButton();
        initOpenOrigImageButton();
        initEditButton();
        initExitButton();
        initEraserButton();
        initPenButton();
        initMoveButton();
        initSubmitButton();
        initPadView();
        initViewExitButton();
    }

    public void setOwnedByCurrentUser(boolean ownedByCurrentUser) {
        this.ownedByCurrentUser = ownedByCurrentUser;
    }

    /**
     * Stores the student for the student id in broadcasts. A null or blank name shows a warning
     * toast and hides the label; otherwise the name, cut with limit 7, is formatted with position
     * and total, for example position 3 of 12. The else branch does not make the label visible
     * again.
     */
    public void setStuInfo(UserInfoDTO userInfo, int currPos, int totalCount) {
        stdInfo = userInfo;
        if (userInfo == null || StringUtils.isNullOrWhiteSpaces(userInfo.getName())) {
            OEdToastUtils.warn(AppContext.getInstance(), R.string.subjective_test_board_session_interacts_get_std_info_failed);
            stuInfoTV.setText("");
            stuInfoTV.setVisibility(View.GONE);
        } else {
            stuInfoTV.setText(String.format(getResources().getString(R.string.oed_std_test_subjective_review_std_info), StringUtils.cutString(userInfo.getName(), 7), currPos, totalCount));
        }
    }

    /**
     * Colour and width chosen in the popup reach the pad only here, when a visible popup is
     * closed; a hidden popup leaves the pad's stroke unchanged.
     */
    private void dismissColorPopupView() {
        if (colorPopupView.getVisibility() == VISIBLE) {
            padView.setStrokeColor(colorPopupView.getStrokeColor());
            padView.setStrokeSize(colorPopupView.getStrokeWidth(), 1);
            colorPopupView.setVisibility(GONE);
        }
    }

    /**
     * Opens the full image in a separate activity: GIFs go to GifViewActivity by resource id,
     * other images to ImageViewActivity by id and UUID. Non-image items and a null resItem are
     * ignored.
     */
    private void initOpenOrigImageButton() {
        ivOpenOrigImage = (ImageView) findViewById(R.id.ivOpenOrigImage);
        ivOpenOrigImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is only visible for images, and this check guards stale clicks after
                // the item changes.
                if (resItem != null && resItem.getResType() == BoardContentResItemType.IMAGE) {
                    if ("gif".equalsIgnoreCase(resItem.getResSuffix())) {
                        String url = OEdResourceUtils.getResUrl(getApiService(), resItem.getResId(), false, true);
                        Intent intent = new Intent(getContext(), GifViewActivity.class);
                        intent.putExtra("image_url", url);
                        getContext().startActivity(intent);
                    } else {
                        String url = OEdResourceUtils.getResUrl(getApiService(), resItem.asResourceIdAndUUID(), true, true);
                        Intent intent = new Intent(getContext(), ImageViewActivity.class);
                        intent.putExtra("image_url", url);
                        getContext().startActivity(intent);
                    }
                }
            }

        });

    }

    /**
     * Shows the analyze button only when review is switched on for the board session, or the view
     * came from history, and the subjective test is not temporary.
     */
    @SuppressWarnings("AccessStaticViaInstance")
    private void initAnalyzeButton() {
        boolean isTemp = AppContext.getInstance().getSubjTest().getIsTemp();

        BoardSessionDTO boardSession = AppContext.getBoardSession();
        // getReviewOn is checked for null before it is unboxed, so a session without that flag
        // counts as review off.
        if (((boardSession != null && boardSession.getReviewOn() != null && boardSession.getReviewOn()) || fromHistory) && !isTemp) {
            ivAnalyze.setVisibility(View.VISIBLE);
            ivAnalyze.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (eventHandler != null) {
                        eventHandler.onShowAnalyzeButtonClicked(bitmapContent);
                    }
                }

            });
        } else {
            ivAnalyze.setVisibility(View.GONE);
        }
    }

    /**
     * Drawing stays off until edit mode is entered; any touch on the pad closes the colour popup
     * and so applies the chosen colour.
     */
    private void initPadView() {
        padView.setDrawStrokeEnable(false);
        padView.setTouchViewListener(new SketchPadView.OnTouchViewListener() {

            @Override
            public void onTouch() {
                dismissColorPopupView();
            }
        });
    }

    /**
     * Selects stroke type 2 and highlights only the eraser icon, resetting the pen and move icons.
     */
    private void initEraserButton() {
        ivEraser.setImageResource(R.drawable.comment_eraser_up);
        ivEraser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ivPen.setImageResource(R.drawable.comment_pen_up);
                ivMove.setImageResource(R.drawable.comment_move_up);
                ivEraser.setImageResource(R.drawable.comment_eraser_dn);
                padView.setStrokeType(2);
                // isShown also requires every ancestor to be visible, which is stricter than the
                // visibility check inside dismissColorPopupView.
                if (colorPopupView.isShown()) {
                    dismissColorPopupView();
                }
            }
        });
    }

    /**
     * Sets the view-only state and the click that switches to edit mode.
     */
    private void initEditButton() {
        padView.setVisibility(GONE);
        layoutEditMenu.setVisibility(GONE);
        colorPopupView.setVisibility(GONE);
        ivOpen.setVisibility(GONE);

        ivFullscreen.setVisibility(VISIBLE);
        ibPlay.setVisibility(VISIBLE);

        ivEditMode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Edit mode is entered when there is no handler or the handler does not veto it.
                if (eventHandler == null || !eventHandler.onEnteringEditMode()) {
                    ivEditMode.setVisibility(View.GONE);
                    ivFullscreen.setVisibility(View.GONE);
                    ibPlay.setVisibility(View.GONE);
                    ivRank.setVisibility(View.GONE);
                    ivAnalyze.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.GONE);
                    ivViewExit.setVisibility(View.GONE);

                    // Old widgets are cleared before the bitmap is copied in with the current
                    // matrix; without board content the pad just gets the board background colour.
                    padView.clearWidgets();

                    if (bitmapContent != null) {
                        padView.getWidgetFromBitmap(bitmapContent, ivFullscreenMatrix);
                    } else {
                        padView.setBkColor(BlankBoardFragment.BK_COLOR);
                    }

                    layoutEditMenu.setVisibility(View.VISIBLE);
                    padView.setVisibility(VISIBLE);
                    padView.setDrawStrokeEnable(true);

                    // set default pen color
                    ivPen.performClick();
                    colorPopupView.setStrokeColor(CommonDef.COMMENT_STROKE_COLOR);
                    padView.setStrokeColor(colorPopupView.getStrokeColor());

                    // Marks the view dirty before telling the handler, so isViewDirty already
                    // returns true inside onEnteredEditMode.
                    isDirty = true;
                    if (eventHandler != null) {
                        eventHandler.onEnteredEditMode();
                    }
                }
            }
        });
    }

    /**
     * Hides the menu and disables drawing but leaves the pad visible and the fullscreen image
     * hidden, so the annotated pad stays on screen after submit.
     */
    private void exitEditMode() {
        layoutEditMenu.setVisibility(View.GONE);
        ivEditMode.setVisibility(View.VISIBLE);
        padView.setDrawStrokeEnable(false);
        ivViewExit.setVisibility(VISIBLE);
        // Restores the rank icon that entering edit mode hid, based on the current rank.
        showIvRankIfPossible();
        isDirty = false;

        if (eventHandler != null) {
            eventHandler.onExitEditMode();
        }
    }

    /**
     * A short click selects stroke type 1 and closes the popup; a long click also selects the pen
     * but opens the popup instead.
     */
    private void initPenButton() {
        ivPen.setImageResource(R.drawable.comment_pen_up);
        ivPen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Change pen button icon and set it to active stroke type
                ivMove.setImageResource(R.drawable.comment_move_up);
                ivEraser.setImageResource(R.drawable.comment_eraser_up);
                ivPen.setImageResource(R.drawable.comment_pen_dn);
                padView.setStrokeType(1);

                if (colorPopupView.isShown()) {
                    dismissColorPopupView();
                }
            }

        });

        // show color selection popup window on long click
        ivPen.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the short-click listener does not also
            // run and close the popup it just opened.
            @Override
            public boolean onLongClick(View v) {
                // Change pen button icon and set it to active stroke type
                ivMove.setImageResource(R.drawable.comment_move_up);
                ivEraser.setImageResource(R.drawable.comment_eraser_up);
                ivPen.setImageResource(R.drawable.comment_pen_dn);
                padView.setStrokeType(1);

                // Show the color selection window for pen color selection
                colorPopupView.setVisibility(VISIBLE);
                return true;
            }

        });

    }

    /**
     * Selects stroke type 3; dismissColorPopupView is called without a check because it does
     * nothing when the popup is hidden.
     */
    private void initMoveButton() {
        ivMove.setImageResource(R.drawable.comment_move_up);
        ivMove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPen.setImageResource(R.drawable.comment_pen_up);
                ivEraser.setImageResource(R.drawable.comment_eraser_up);
                dismissColorPopupView();
                ivMove.setImageResource(R.drawable.comment_move_dn);
                padView.setStrokeType(3);
            }
        });
    }

    private void initExitButton() {
        ivExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Applies any open popup choice, then hands off to the activity's back handling; the context
     * must be an Activity or the cast fails.
     */
    private void exit() {
        dismissColorPopupView();
        ((Activity) getContext()).onBackPressed();
    }

    private void initViewExitButton() {
        ivViewExit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    /**
     * Opens the comment dialog over the pad; adding a comment uploads the pad snapshot and posts
     * it with the text. The suppression covers the instance access to INPUT_METHOD_SERVICE below.
     */
    @SuppressWarnings("AccessStaticViaInstance")
    private void initSubmitButton() {
        ivSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissColorPopupView();
                // Read on the UI thread and captured, so the background task does not call back
                // into the view for it.
                final String apiHost = getApiHost();

                // The dialog is a child of layoutRoot. Success or exit removes it, but a failed
                // submit leaves it in place so the user can retry.
                final OEdBoardCommentDialog dialog = new OEdBoardCommentDialog(getContext());
                dialog.setHintRes(R.string.subjective_test_board_session_interacts_add_text_comment);
                dialog.setAddCommentHandler(new OEdBoardCommentDialog.AddCommentHandler() {

                    @Override
                    public void onAddComment(final String comment) {
                        new AsyncTask<Void, Void, Boolean>() {

                            Bitmap bitmap = null;

                            @Override
                            protected void onPreExecute() {
                                OEdActivity activity = (OEdActivity) getContext();
                                if (activity != null) {
                                    activity.startLoading();
                                }

                                // The snapshot is taken on the UI thread before the upload starts,
                                // so later strokes are not included.
                                bitmap = padView.getCanvasSnapshot();
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                try {
                                    HttpUtils httpUtils = AppContext.getHttpUtils();
                                    // The upload response is parsed into a ResourceDTO whose id
                                    // and md5 tie the stored image to the comment.
                                    String result = httpUtils.httpPostWithBitmap(apiHost + "api/a/resource/upload", bitmap);
                                    ResourceDTO resourceDTO = JsonUtils.fromJson(result, ResourceDTO.class);

                                    BoardContentCommentDTO dto = new BoardContentCommentDTO();
                                    dto.setUserId(AppContext.getUserState().getUid());
                                    // resItem is read on the background thread, so it is whatever
                                    // item is current when the request is built.
                                    dto.setBoardContentId(resItem.getBoardContentId());
                                    dto.setComment(comment);

                                    dto.setImgResId(resourceDTO.getId());
                                    dto.setImgResUuid(resourceDTO.getMd5());
                                    httpUtils.httpPostWithObject(apiHost + "api/a/boardcontent/comment", dto);

                                    return true;
                                } catch (Exception e) {
                                    Log.e("oed.std", "Failed to submit board image-text comment. " + ExceptionUtils.stackTraceToString(e));
                                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "failed-to-submit-board-image-text-comment", ExceptionUtils.stackTraceToString(e));
                                }

                                return false;
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                OEdActivity activity = (OEdActivity) getContext();
                                if (activity != null) {
                                    activity.finishLoading();
                                }

                                // A true result closes the dialog, broadcasts the change, leaves
                                // edit mode and notifies the handler, in that order.
                                if (result != null && result) {
                                    dialog.setAddCommentHandler(null);
                                    layoutRoot.removeView(dialog);

                                    // The optional student id lets receivers of the broadcast tell
                                    // which student's board got a comment.
                                    Intent intent = new Intent("intent_com_melrolix_std_board_content_comment_added");
                                    if (stdInfo != null) {
                                        intent.putExtra("intent_extra_student_id", stdInfo.getUid());
                                    }

                                    getContext().sendBroadcast(intent);

                                    // The handler receives onExitEditMode before onPostSubmit.
                                    exitEditMode();
                                    if (eventHandler != null) {
                                        eventHandler.onPostSubmit();
                                    }
                                } else {
                                    // The failure toast is shown only while this view is on screen
                                    // and the activity is null or still alive.
                                    if (isShown()) {
                                        if (activity == null || !activity.isCurrActivityDead()) {
                                            OEdToastUtils.warn(AppContext.getInstance(), R.string.subjective_test_board_session_interacts_add_text_comment_failed);
                                        }
                                    }
                                }
                            }
                        }.execute();
                    }

                    @Override
                    public void onExit() {
                        OEdActivity activity = (OEdActivity) getContext();
                        if (activity != null && !activity.isCurrActivityDead() && activity.getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }

                        dialog.setAddCommentHandler(null);
                        layoutRoot.removeView(dialog);
                    }

                });
                // Brought to the front so the dialog sits above the pad and the edit menu, then a
                // layout and redraw are requested.
                layoutRoot.addView(dialog);
                dialog.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        });
    }

    /**
     * Toggles both the enabled state and the icon, so a disabled button also looks disabled.
     */
    private void enableEditMode(boolean enable) {
        ivEditMode.setEnabled(enable);
        if (enable) {
            ivEditMode.setImageResource(R.drawable.comment_pen);
        } else {
            ivEditMode.setImageResource(R.drawable.comment_pen_disable);
        }
    }

    public boolean isViewDirty() {
        return isDirty;
    }

    /**
     * Shows the name and suffix joined by a dot, for example "notes" and "pdf" become "notes.pdf";
     * if either is empty the label is hidden.
     */
    public void setContentName(BoardContentResItemDTO resItem) {
        TextView tvContentName = (TextView) findViewById(R.id.tvContentName);
        if (TextUtils.isEmpty(resItem.getResSuffix()) || TextUtils.isEmpty(resItem.getResName())) {
            tvContentName.setVisibility(View.GONE);
        } else {
            tvContentName.setVisibility(View.VISIBLE);
            tvContentName.setText(resItem.getResName() + "." + resItem.getResSuffix());
        }
    }

    /**
     * Main entry point: stores the item and handler, then sets the views for board content, text,
     * or media. Each branch hides the views the others show, because the same view instance is
     * reused for successive items.
     */
    public void setBoardContentResItem(final BoardContentResItemDTO resItem, EventHandler eventHandler) {
        this.resItem = resItem;
        this.eventHandler = eventHandler;

        if (resItem.getResType() == BoardContentResItemType.BOARD_CONTENT) {
            ivOpenOrigImage.setVisibility(View.GONE);
            layoutEditMenu.setVisibility(View.GONE);
            ivEditMode.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            // When the item is not owned by the current user, the edit button's enabled state and
            // icon are left as they were.
            if (ownedByCurrentUser) {
                enableEditMode(true);
            }

            svText.setVisibility(View.GONE);
            ivFullscreen.setVisibility(VISIBLE);
            ibPlay.setVisibility(GONE);
            ivOpen.setVisibility(GONE);

            // Blank content is fetched asynchronously; inline content is decoded, scaled to full
            // screen, shown, and loaded into the pad right away.
            if (StringUtils.isNullOrWhiteSpaces(resItem.getBoardContent())) {
                // Request content from server
                viewOrigBoardContent();
            } else {
                bitmapContent = BitmapUtil.bitmapFromString(resItem.getBoardContent());
                bitmapContent = BitmapUtils.getFullScreenBitmap(bitmapContent);
                ivFullscreen.setImageBitmap(bitmapContent);
                padView.setBkColor(BlankBoardFragment.BK_COLOR);
                padView.clearWidgets();
                // Unlike the edit-mode copy, no matrix is passed here, because the image has just
                // been loaded and has no zoom yet.
                padView.getWidgetFromBitmap(bitmapContent);
                padView.invalidate();
            }
        } else if (resItem.getResType() == BoardContentResItemType.TEXT) {
            ivOpenOrigImage.setVisibility(View.GONE);
            layoutEditMenu.setVisibility(View.GONE);
            ivEditMode.setVisibility(View.GONE);
            if (ownedByCurrentUser) {
                enableEditMode(false);
            }

            ivFullscreen.setVisibility(GONE);
            ibPlay.setVisibility(GONE);
            ivOpen.setVisibility(GONE);
            padView.setVisibility(View.GONE);

            svText.setVisibility(View.VISIBLE);
            tvText.setText(resItem.getText());
        } else {
            ivOpenOrigImage.setVisibility(View.VISIBLE);
            layoutEditMenu.setVisibility(View.GONE);
            ivEditMode.setVisibility(View.GONE);
            if (ownedByCurrentUser) {
                enableEditMode(false);
            }

            ivFullscreen.setVisibility(GONE);
            ibPlay.setVisibility(GONE);
            ivOpen.setVisibility(GONE);
            padView.setVisibility(View.GONE);

            svText.setVisibility(View.GONE);

            // Keeps the open-original button only for images, overriding the VISIBLE set at the
            // top of this branch.
            refreshOpenOrigImageButtonStatus();

            if (resItem.getResType() == BoardContentResItemType.VIDEO) {
                ivFullscreen.setVisibility(VISIBLE);
                ivFullscreen.setImageUrl(
                        OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItem.asResourceIdAndUUID()));
                ibPlay.setVisibility(VISIBLE);
                ibPlay.setBackgroundResource(R.drawable.play_big);
                // swf files get no play handler
                if (!"swf".equalsIgnoreCase(resItem.getResSuffix())) {
                    ibPlay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = OEdResourceUtils.getResUrl(getApiService(), resItem.asResourceIdAndUUID(), false, false);
                            Intent i = new Intent(getContext(), VideoResourceActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            i.putExtra("video_uri", url);
                            getContext().startActivity(i);
                        }
                    });
                }
            } else if (resItem.getResType() == BoardContentResItemType.AUDIO) {
                ibPlay.setVisibility(VISIBLE);
                ibPlay.setBackgroundResource(R.drawable.bg_btn_present_resource_play);
                ibPlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = OEdResourceUtils.getResUrl(getApiService(), resItem.asResourceIdAndUUID(), false, false);
                        Intent i = new Intent(getContext(), AudioResourceActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        i.putExtra("audio_uri", url);
                        getContext().startActivity(i);
                    }
                });
            } else if (resItem.getResType() == BoardContentResItemType.IMAGE) {
                // The progress overlay stays up until the thumbnail load completes.
                String url = OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItem.asResourceIdAndUUID());
                layoutProgress.setVisibility(VISIBLE);
                ivFullscreen.setVisibility(VISIBLE);
                ivFullscreen.setImageUrl(url, new SmartImageTask.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        layoutProgress.setVisibility(GONE);
                    }
                }, true);
            } else {
                // Other file types show a thumbnail and an open button that opens or downloads the
                // full file by resource id.
                String url = OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItem.asResourceIdAndUUID());
                layoutProgress.setVisibility(VISIBLE);
                ivFullscreen.setVisibility(VISIBLE);
                ivOpen.setVisibility(VISIBLE);
                ivFullscreen.setImageUrl(url, new SmartImageTask.OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        layoutProgress.setVisibility(GONE);
                    }
                }, true);

                ivOpen.setOnClickListener(v -> OEdResourceUtils.openOrDownloadResFile(
                        resItem.getResName(),
                        resItem.getResSuffix(),
                        OEdResourceUtils.getResUrl(getApiService(), resItem.getResId(), false, false),
                        true,
                        getOwnContext()));
            }
        }
    }

    /**
     * Stores the rank and updates the icon at once.
     */
    public void setRank(Integer rank) {
        this.rank = rank;
        showIvRankIfPossible();
    }

    /**
     * Rank 0 shows comment_rank_x_on, 1 shows comment_rank_vx_on, and 2 shows comment_rank_v_on.
     * Any other value, such as 5, hides the icon but still sets the comment_rank_v_on image.
     */
    private void showIvRankIfPossible() {
        if (rank == null) {
            ivRank.setVisibility(GONE);
        } else {
            ivRank.setVisibility(rank >= 0 && rank <= 2 ? VISIBLE : GONE);
            ivRank.setImageResource(
                    rank == 0
                            ? R.drawable.comment_rank_x_on
                            : (rank == 1 ? R.drawable.comment_rank_vx_on : R.drawable.comment_rank_v_on));
        }

    }

    /**
     * Updates the edit button at once, whatever the current item's type.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        ivEditMode.setVisibility(readOnly ? GONE : VISIBLE);
    }

    /**
     * Only image items keep the open-original button.
     */
    private void refreshOpenOrigImageButtonStatus() {
        if (resItem.getResType() == BoardContentResItemType.IMAGE) {
            ivOpenOrigImage.setVisibility(View.VISIBLE);
        } else {
            ivOpenOrigImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches board content for the current item, sending the user id and board content id, and
     * parses the reply with an ObjectMapper. The item is captured first so a late reply for an
     * older item can be detected.
     */
    private void viewOrigBoardContent() {
        final String apiHost = getApiHost();
        final BoardContentResItemDTO requestedItem = resItem;

        new AsyncTask<Long, Void, BoardContentDTO>() {

            @Override
            protected void onPreExecute() {
                layoutProgress.setVisibility(VISIBLE);
            }

            @Override
            protected BoardContentDTO doInBackground(Long... params) {
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    String result = httpUtils.httpPostForString(
                            apiHost + "api/a/boardcontent/viewm", new HashMap<String, Object>() {{
                                put("userId", AppContext.getUserState().getUid());
                                put("boardContentId", requestedItem.getBoardContentId());
                            }});
                    return ConvertUtils.newObjectMapper().readValue(result, BoardContentDTO.class);
                } catch (Exception e) {
                    Log.e("oed.std", "Failed to submit board view data and download board content. " + ExceptionUtils.stackTraceToString(e));
                }
                return null;
            }

            @Override
            protected void onPostExecute(BoardContentDTO result) {
                layoutProgress.setVisibility(GONE);
                // If the item changed while the request ran, the content is only cached on the old
                // item, so showing it again skips the fetch; the views are not touched.
                if (requestedItem != resItem) {
                    if (result != null) {
                        requestedItem.setBoardContent(result.getBoardContent());
                    }
                    return;
                }
                if (result != null) {
                    resItem.setBoardContent(result.getBoardContent());
                    // Caching on resItem means the next setBoardContentResItem for this item
                    // decodes it inline. If decoding yields null, the pad is cleared and the
                    // fullscreen image is left as it was.
                    bitmapContent = BitmapUtil.bitmapFromString(result.getBoardContent());

                    padView.clearWidgets();
                    if (bitmapContent != null) {
                        bitmapContent = BitmapUtils.getFullScreenBitmap(bitmapContent);
                        ivFullscreen.setImageBitmap(bitmapContent);
                        padView.setBkColor(BlankBoardFragment.BK_COLOR);
                        padView.getWidgetFromBitmap(bitmapContent);
                    }
                    padView.invalidate();

                    // The viewed broadcast is sent only when the fetch succeeded, with the student
                    // id if one was set.
                    Intent intent = new Intent("intent_com_melrolix_std_board_content_viewed");
                    if (stdInfo != null) {
                        intent.putExtra("intent_extra_student_id", stdInfo.getUid());
                    }

                    getContext().sendBroadcast(intent);
                }
            }

        }.execute();
    }

}
