/*
 * Hosts a drawing pad (SketchPadView) with a draggable floating toolbox, a collapsible top panel,
 * an attachment strip and header buttons, and routes button clicks to handler objects the host
 * supplies. The host sets flags, handlers and content through setters. The enable/disable flags
 * take effect only when a refresh method runs, and onResume schedules those refreshes through the
 * internal Handler 500 ms later. Images reach the pad from the camera, the system content picker,
 * album popups and lists of initial resources. Picked bitmaps load on an RxJava io thread and are
 * handed to the pad on the main thread, with the loading and unloading handlers around the work.
 */
package com.melrolix.blankboard.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.dialog.OEdSketchWidgetOperateView;
import com.melrolix.blankboard.interfaces.BlankboardAttachmentHandler;
import com.melrolix.blankboard.interfaces.BlankboardEventHandler;
import com.melrolix.blankboard.interfaces.BlankboardExitHandler;
import com.melrolix.blankboard.interfaces.BlankboardFavouriteHandler;
import com.melrolix.blankboard.interfaces.BlankboardReloadHandler;
import com.melrolix.blankboard.interfaces.BlankboardSnapshotHandler;
import com.melrolix.blankboard.interfaces.BlankboardSubmittedHandler;
import com.melrolix.blankboard.interfaces.IFileCache;
import com.melrolix.blankboard.interfaces.LoadingHandler;
import com.melrolix.blankboard.popupwindows.AlbumPopupWindow;
import com.melrolix.blankboard.popupwindows.AttachmentPopupWindow;
import com.melrolix.blankboard.popupwindows.BasePopupWindow;
import com.melrolix.blankboard.sketchpadview.AutoLayoutBitmapInfo;
import com.melrolix.blankboard.sketchpadview.BackColorPopupWindow;
import com.melrolix.blankboard.sketchpadview.BackColorPopupWindow.onBackgroundChangeListener;
import com.melrolix.blankboard.sketchpadview.ColorPopupWindow;
import com.melrolix.blankboard.sketchpadview.ColorPopupWindow.onStrokeChangeListener;
import com.melrolix.blankboard.sketchpadview.EraserPopupwindow;
import com.melrolix.blankboard.sketchpadview.EraserPopupwindow.onEraserWidthChangeListener;
import com.melrolix.blankboard.sketchpadview.ImageResource;
import com.melrolix.blankboard.sketchpadview.MaterialAssignPopupWindow;
import com.melrolix.blankboard.sketchpadview.MaterialLibraryPopupWindow;
import com.melrolix.blankboard.sketchpadview.MetricPopupwindow;
import com.melrolix.blankboard.sketchpadview.PictureCameraPopupWindow;
import com.melrolix.blankboard.sketchpadview.PictureResourcePopupWindow;
import com.melrolix.blankboard.sketchpadview.PositionDetails;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.sketchpadview.WaterfallImageResource;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.blankboard.utils.CToast;
import com.melrolix.blankboard.utils.PathUtils;
import com.melrolix.blankboard.utils.ScreenParams;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.commons.Contants;
import com.melrolix.commons.Ref;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.MediaUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Fragment that owns the pad and its surrounding controls. Most view fields are set only in
 * onCreateView, so the methods that touch them (setFavourite, setCollapseContent,
 * addAttachmentView, the refresh methods) need the view to exist first; the setters for flags,
 * handlers and pending content can be called earlier.
 */
public class BlankBoardFragment extends Fragment {
    /**
     * Tag used when logging a popup-dismiss failure in onPause.
     */
    public final static String            LOG_TAG                   = "com.melrolix";

    /**
     * Background colour set on the pad when the view is created and again whenever clearBoard
     * resets the board.
     */
    public static final int               BK_COLOR                  = Color.rgb(0x66, 0x66, 0x66);

    /** Broadcast when a board with a custom submit handler is submitted; extra SEND_BLANKBOARD_STATE (boolean). */
    public static final String INTENT_COM_OED_STD_BLANK_BOARD = "intent_com_melrolix_std_blank_board";
    public static final String SEND_BLANKBOARD_STATE = "send_blankboard_state";

    /**
     * Absolute path of the file the camera was told to write into; set in onTakePhotoForTuya and
     * read back when the capture result arrives in onActivityResult.
     */
    private String mCurrentPhotoPath;
    /**
     * Request code for the ACTION_GET_CONTENT picker started by the attach tool; onActivityResult
     * sorts the chosen item by MIME type.
     */
    private static final int REQUEST_CODE_SELECT_EXISTING_MEDIA = 101;
    private static final int REQUEST_CODE_AUDIO_RECORD = 103;

    public final static int           ALBUM_FOR_BG		= 1;
    /**
     * Request code for the camera intent; onActivityResult matches it to load the file at
     * mCurrentPhotoPath.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public final static int TAKEPHOTO_FOR_BG = 2;
    /**
     * Decides where a captured photo goes: TAKEPHOTO_FOR_BG makes it the pad background, any other
     * value adds it as a widget. Because it is static, every instance of this fragment reads and
     * writes the same value. onTakePhotoForTuya resets it to TAKEPHOTO_FOR_TUYA on each capture.
     */
    public static int TAKEPHOTO_FUNCTION = BlankBoardFragment.TAKEPHOTO_FOR_TUYA;
    private BlankboardExitHandler handlerExit;
    private BlankboardSubmittedHandler handlerSubmit;
    private BlankboardFavouriteHandler handlerFavourite;
    private BlankboardSnapshotHandler handlerSnapshot;
    private BlankboardAttachmentHandler handlerAttachment;
    private BlankboardReloadHandler handlerReload;

    public final static int TAKEPHOTO_FOR_TUYA = 3;

    /**
     * Static registry of popup windows keyed by string. This class only reads it: hidePopupWindows
     * dismisses each non-null entry, and getMapPopupWindow returns the live map itself, not a
     * copy.
     */
    private static Map<String, BasePopupWindow> mapPopupWindow  = new HashMap<String, BasePopupWindow>();

    private SketchPadView                 padView;

    /**
     * Tool buttons of the floating toolbox. All but toolColor are keys of toolBgMap, so
     * setToolPressed highlights them; toolColor is used only as the anchor position for the colour
     * popup.
     */
    private FrameLayout                   toolColor, toolPicture, toolTakePhoto, toolDraw, toolAudio, toolMetric,
            toolEraser, toolFont, toolUndo, toolMove, toolTrash, toolAttach;
    /**
     * Tool highlighted before lastTool. The pad touch listener uses it to move the highlight back
     * when lastTool is the trash tool.
     */
    private FrameLayout lastToolButTwo;
    /**
     * Tool whose highlight image is currently visible; null until the first setToolPressed call in
     * initPopupToolbox.
     */
    private FrameLayout lastTool;
    /**
     * Text-entry box for marks, handed to the pad in onCreateView. It is hidden whenever a tool
     * changes, an image popup opens, undo runs or the pad is cleared.
     */
    private EditText                      m_mark;

    private Button                        bnColor;
    private View                          viewMain;
    private View viewToolbox;
    private RelativeLayout rootLayoutAttach;
    private LinearLayout  layoutAttachments;
    private ImageView     showAttachView;

    private ImageView favouriteView ;

    private ImageView ivExit;

    /**
     * Cache handed to the pad once, in onCreateView, so it must be set before the view is created
     * to reach the pad.
     */
    private IFileCache iFileCache;

    public void setGenerateSnapshot(boolean mGenerateSnapshot) {
        this.generateSnapshot = mGenerateSnapshot;
    }

    /**
     * Appends to, rather than replaces, the pending initial images; a null list is ignored.
     * onResume schedules loadInitContent while the list is non-empty, and the list is emptied
     * after loading or by clearBoard.
     */
    public void addInitImageResources(List<ImageResource> initImageResources){
        if(initImageResources!=null){
            this.initImageResources.addAll(initImageResources);
        }
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect layout; null keeps the
     * previous details. The details are used only when their count equals the number of initial
     * images; otherwise the images are laid out automatically.
     */
    public void setPositionDetails(List<PositionDetails> positionDetails){
        if(positionDetails != null)
            this.positionDetails = new ArrayList<PositionDetails>(positionDetails);
    }

    public void setExitHandler(BlankboardExitHandler handlerExit) {
        this.handlerExit = handlerExit;
    }

    public BlankboardExitHandler getExitHandler(){
        return handlerExit;
    }

    public void setSubmitHandler(BlankboardSubmittedHandler handlerSubmit) {
        this.handlerSubmit = handlerSubmit;
    }

    public void setReloadHandler(BlankboardReloadHandler handlerReload) {
        this.handlerReload = handlerReload;
    }

    private BlankboardEventHandler eventHandler;

    public void setEventHandler(BlankboardEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setHandlerFavourite(BlankboardFavouriteHandler handlerFavourite) {
        this.handlerFavourite = handlerFavourite;
    }

    public void setHandlerSnapshot(BlankboardSnapshotHandler handlerSnapshot){
        this.handlerSnapshot = handlerSnapshot;
    }

    public void setHandlerAttachment(BlankboardAttachmentHandler handlerAttachment) {
        this.handlerAttachment = handlerAttachment;
    }

    /**
     * Exposes the internal Handler so callers can send the public message codes below (for example
     * ADD_INIT_CONTENT or CLICK_TOOL_DRAW) and have them run through the same activity-alive
     * check.
     */
    public Handler getHandler() {
        return handler;
    }

    private ImageView ivSubmit;

    /**
     * Maps each tool button to its highlight image. setToolPressed shows one entry and hides the
     * previous one, and returns early for a button missing from the map.
     */
    private Map<FrameLayout, ImageView> toolBgMap = new HashMap<FrameLayout, ImageView>();
    private ImageView ivReload;
    /**
     * Header visibility flags. Exit and submit start shown and reload starts hidden. Changing a
     * flag has no visible effect until the matching refresh method runs.
     */
    private boolean isExitEnabled = true;
    private boolean isSubmitEnabled = true;
    private boolean isReloadEnabled = false;
    private RelativeLayout layoutRoot;
    private LoadingHandler loadingHandler;
    private LoadingHandler unloadingHandler;
    private Long courseId;
    private TextView tvQuestionTitle;
    /**
     * Applied to the title view in onResume and in refreshShowQuestionTitle.
     */
    private boolean showQuestionTitle = false;
    /**
     * Whether the collapsible panel root is shown. It is read only when a SHOW_HIDE_COLLAPSE_PANEL
     * message is handled.
     */
    private boolean isCollapsePanelVisible = false;
    private ImageView ivCollapseIcon;
    private ScrollView svCollapseContent;
    private FrameLayout layoutCollapseContent;
    /**
     * Height animation of the collapse panel that is still running. It is cleared when the
     * animation ends and cancelled by setCollapseContent.
     */
    private ValueAnimator curAnimator = null;
    /**
     * Height of the collapse scroll view saved just before it was collapsed; -1 means none.
     * showCollapsePanelContent animates back to it (at least 250 px) and then resets it.
     */
    private int heightBeforeCollapse = -1;
    private ImageView ivCollapseContentBg;
    private RelativeLayout layoutCollapseRoot;

    /**
     * Transparent overlay over the collapse area. It detects vertical swipes that start near the
     * collapse icon.
     */
    private GestureOverlayView gestureView;

    private boolean isFavouriteEnabled = false;

    /**
     * attachOpen tracks whether the attachment list is expanded. enableAttach controls the
     * attachment strip, the attach and audio tools, and whether the take-photo tool shows a
     * chooser popup or goes straight to the camera.
     */
    private boolean attachOpen = false;
    private boolean enableAttach = true;


    /**
     * Pending state filled by the setters before loading. initImageResources and positionDetails
     * are used together by layoutWaterfallOrdered and emptied together after loadInitContent or
     * clearBoard.
     */
    private boolean generateSnapshot = false;
    private List<ImageResource> initImageResources = new ArrayList<>();
    private List<PositionDetails> positionDetails = new ArrayList<>();

    /**
     * Runs UI refreshes by message code. Every message is dropped when the activity is gone,
     * finishing or destroyed, so the delayed refreshes that onResume posts never touch views of a
     * dead activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;
            switch (msg.what) {
                case ENABLE_DISABLE_EXIT_BTN:
                    refreshExitButton();
                    break;
                case ENABLE_DISABLE_SUBMIT_BTN:
                    refreshSubmitButton();
                    break;
                case SHOW_HIDE_COLLAPSE_PANEL:
                    // Showing the panel root also expands its content; hiding it only removes the
                    // root and leaves the content state as it is.
                    if (isCollapsePanelVisible) {
                        layoutCollapseRoot.setVisibility(View.VISIBLE);
                        showCollapsePanelContent();
                    } else {
                        layoutCollapseRoot.setVisibility(View.GONE);
                    }
                    break;
                case ENABLE_DISABLE_RELOAD_BTN:
                    refreshReloadButton();
                    break;
                case CLICK_TOOL_DRAW:
                    setToolPressed(toolDraw, 1);
                    break;
                case ADD_INIT_CONTENT:
                    loadInitContent();
                    break;
                default:
                    break;

            }
        }
    };
    /**
     * Message codes accepted by the handler. They are public so hosts can send them through
     * getHandler.
     */
    public static final int ENABLE_DISABLE_EXIT_BTN = 11;
    public static final int ENABLE_DISABLE_SUBMIT_BTN = 12;
    public static final int SHOW_HIDE_COLLAPSE_PANEL = 13;
    public static final int ENABLE_DISABLE_RELOAD_BTN = 14;
    public static final int CLICK_TOOL_DRAW = 15;
    public static final int ADD_INIT_CONTENT = 16;
    /**
     * Toolbox width captured when a drag starts. The drag clamps X to screen width minus this
     * value so the toolbox stays on screen horizontally.
     */
    private int toolboxMinWidth = 0;

    /**
     * Posts the four refreshes 500 ms later instead of running them now, and applies the title
     * visibility at once. It needs onCreateView to have run, because tvQuestionTitle is
     * dereferenced without a null check. Pending initial images are loaded through the same
     * delayed path.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(ENABLE_DISABLE_EXIT_BTN, 500L);
        handler.sendEmptyMessageDelayed(ENABLE_DISABLE_SUBMIT_BTN, 500L);
        handler.sendEmptyMessageDelayed(SHOW_HIDE_COLLAPSE_PANEL, 500L);
        handler.sendEmptyMessageDelayed(ENABLE_DISABLE_RELOAD_BTN, 500L);
        tvQuestionTitle.setVisibility(showQuestionTitle ? View.VISIBLE : View.GONE);
        if(!initImageResources.isEmpty()){
            handler.sendEmptyMessageDelayed(ADD_INIT_CONTENT, 500L);
        }
    }

    /**
     * Clears text-mark focus and dismisses the registered popups. A failure while dismissing is
     * logged and swallowed so the pause always completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (padView != null) {
            padView.clearMarkFocus();
        }
        try {
            hidePopupWindows();
        } catch (Exception e) {
            Log.w(LOG_TAG, "Failed to dismiss popup windows on blankboardfragment pause. " + ExceptionUtils.stackTraceToString(e));
        }
    }

    /**
     * Returns null before the pad view exists; otherwise it returns the pad's current canvas
     * snapshot.
     */
    public Bitmap getSnapshotBitmap() {
        return this.padView == null ? null : this.padView.getCanvasSnapshot();
    }

    /**
     * Changes only the star's background drawable; whether the star is visible is decided
     * separately by refreshFavouriteButton.
     */
    public void setFavourite(boolean isFavourite) {
        if (isFavourite) {
            favouriteView.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            favouriteView.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    /**
     * Clears strokes, widgets and text first. The string is decoded to a bitmap only when it is
     * non-blank, so a null or whitespace-only string leaves the board cleared with its existing
     * background. Nothing happens before the pad exists.
     */
    public void setBkBitmap(String imageString) {
        if (padView != null) {
            clearPadView();
            if (imageString != null && !imageString.trim().isEmpty()) {
                Bitmap bitmap = BitmapUtil.bitmapFromString(imageString);
                padView.setM_isPushBitmap(true);
                padView.setBkBitmap(bitmap);
            }
        }
    }
    /**
     * Replaces the panel content. It also cancels any running slide and resets the scroll view to
     * wrap-content height with no saved height, so the next expand sizes to the new content
     * instead of a stale height.
     */
    public void setCollapseContent(View contentView) {
        layoutCollapseContent.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutCollapseContent.addView(contentView, params);
        if (curAnimator != null) {
            curAnimator.cancel();
            curAnimator = null;
        }
        svCollapseContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        heightBeforeCollapse = -1;
    }

    /**
     * Null before the view exists; otherwise the pad's serialized content.
     */
    public SketchPadViewDTO serializeBoardContent() {
        return this.padView == null ? null : this.padView.serializeContent();
    }

    /**
     * Content held when restoreBoardContent runs before the pad exists; onCreateView applies it
     * and then drops it.
     */
    private SketchPadViewDTO initData;

    /**
     * Always clears first, so passing null just empties the board. If the pad does not exist yet,
     * the data waits in initData until onCreateView.
     */
    public void restoreBoardContent(SketchPadViewDTO initData) {
        this.clearBoard();
        if (initData != null) {
            if (padView != null) {
                padView.deserializeContent(initData);
                this.initData = null;
            } else
                this.initData = initData;
        }

    }

    /**
     * Drops pending initial images and their positions, removes attachment views, and when the pad
     * exists resets its background bitmap and colour to BK_COLOR before clearing strokes and
     * widgets.
     */
    public void clearBoard() {
        initImageResources.clear();
        positionDetails.clear();
        this.cleanAttachment();
        if (this.padView != null) {
            padView.setBkBitmap(null);
            padView.setBkColor(BK_COLOR);
            this.clearPadView();
        }
    }

    public void enableExit() {
        isExitEnabled = true;
    }

    public void disableExit() {
        isExitEnabled = false;
    }

    /**
     * Hidden exit uses GONE, so it gives up its space; the submit button uses INVISIBLE and keeps
     * its space.
     */
    public void refreshExitButton() {
        ivExit.setVisibility(isExitEnabled ? View.VISIBLE : View.GONE);
    }

    public void enableSubmit() {
        isSubmitEnabled = true;
    }

    public void disableSubmit() {
        isSubmitEnabled = false;
    }

    public void refreshSubmitButton() {
        ivSubmit.setVisibility(isSubmitEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Submits without the button's preparation: mark focus, widget selection and the widget
     * operate view are left as they are. Does nothing when no submit handler is set.
     */
    public void performSubmit(boolean showToast) {
        if (handlerSubmit != null) {
            handlerSubmit.handleSubmitBlankboard(getSnapshotBitmap(), showToast);
        }
    }

    public void enableReload() {
        isReloadEnabled = true;
    }

    public void disableReload() {
        isReloadEnabled = false;
    }

    public void refreshReloadButton() {
        ivReload.setVisibility(isReloadEnabled ? View.VISIBLE : View.GONE);
    }

    public void setCollapsePanelState(boolean isCollapsePanelVisible) {
        this.isCollapsePanelVisible = isCollapsePanelVisible;
    }

    public void enableCollapsePanel() {
        this.isCollapsePanelVisible = true;
    }

    public void disableCollapsePanel() {
        this.isCollapsePanelVisible = false;
    }

    /**
     * Sends the message at once instead of delayed, so the panel follows isCollapsePanelVisible on
     * the next handler turn.
     */
    public void refreshCollapsePanel() {
        this.handler.sendEmptyMessage(SHOW_HIDE_COLLAPSE_PANEL);
    }

    /**
     * Records the open state and shows or removes the attachment list; the strip root's visibility
     * is handled separately by onAttachChange.
     */
    private void showAttachments(boolean show) {
        this.attachOpen = show;
        this.layoutAttachments.setVisibility(this.attachOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing before the view exists. Otherwise it removes every attachment view and then
     * hides the strip root because it has no children.
     */
    public void cleanAttachment(){
        if(this.layoutAttachments != null) {
            this.layoutAttachments.removeAllViews();
            onAttachChange();
        }
    }

    /**
     * Inflates once and returns the same viewMain on later calls, so listeners and pad state carry
     * over when the fragment's view is recreated. The order matters: the pad is configured before
     * pending initData is applied, then the toolbox is built (which selects the draw tool), then
     * attachment visibility is applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewMain != null) {
            return viewMain;
        } else {
            viewMain = inflater.inflate(R.layout.sketchpad_layout, null, false);
            rootLayoutAttach = (RelativeLayout) viewMain.findViewById(R.id.rootLayoutAttach);
            layoutAttachments = (LinearLayout) viewMain.findViewById(R.id.layoutAttachments);
            showAttachView = (ImageView) viewMain.findViewById(R.id.showAttach);
            showAttachView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAttachments(!attachOpen);
                }
            });

            m_mark = (EditText) viewMain.findViewById(R.id.mark);
            layoutRoot = (RelativeLayout) viewMain.findViewById(R.id.layoutRoot);
            padView = (SketchPadView) viewMain.findViewById(R.id.viewBoard);
            padView.setParentFragment(this);
            padView.setM_mark(m_mark);
            // Any touch on the pad closes the attachment list. If the trash tool was the last
            // highlighted tool, the highlight moves back to the tool used before it.
            padView.setTouchViewListener(new SketchPadView.OnTouchViewListener() {
                @Override
                public void onTouch() {
                    if (toolTrash == lastTool) {
                        if (lastToolButTwo != null && lastTool != null) {
                            ImageView bgImageView = toolBgMap.get(lastToolButTwo);
                            bgImageView.setVisibility(View.VISIBLE);
                            toolBgMap.get(lastTool).setVisibility(View.INVISIBLE);
                            lastTool = lastToolButTwo;
                        }
                    }
                    showAttachments(false);
                }
            });
            padView.setShowToastAction(new Action1<String>() {
                @Override
                public void call(String s) {
                    CToast.showToast(getActivity(), s);
                }
            });
            padView.setHideWidgetOptViewAction(new Action0() {
                @Override
                public void call() {
                    hideSketchWidgetOperateView();
                }
            });
            padView.setShowWidgetOptViewAction(new Action1<OEdSketchWidgetOperateView>() {
                @Override
                public void call(OEdSketchWidgetOperateView view) {
                    showSketchWidgetOperateView(view);
                }
            });
            padView.setIFileCache(iFileCache);
            padView.setBkColor(BK_COLOR);
            favouriteView = (ImageView) viewMain.findViewById(R.id.subjStar);

            favouriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (padView != null) {
                        padView.clearMarkFocus();
                    }
                    if (handlerFavourite != null) {
                        handlerFavourite.toggleBlankboardFavourite();
                    }

                }
            });

            ivExit = (ImageView) viewMain.findViewById(R.id.ivExit);
            ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(padView!=null) {
                        padView.clearMarkFocus();
                }
                    if (handlerExit != null) {
                        handlerExit.handleExitBlankboard();
                    }
                }
            });

            ivSubmit = (ImageView) viewMain.findViewById(R.id.ivSubmit);
            // Clears focus, widget selection and the operate view before the snapshot is taken,
            // then passes true for the toast flag.
            ivSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(padView !=null){
                        padView.clearMarkFocus();
                        padView.clearAllSelectedWidget();
                        hideSketchWidgetOperateView();
                    }
                    if (handlerSubmit != null) {
                        handlerSubmit.handleSubmitBlankboard(getSnapshotBitmap(), true);
                    }
                }
            });
            ivReload = (ImageView) viewMain.findViewById(R.id.ivReload);
            ivReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(padView!=null){
                        padView.clearMarkFocus();
                    }
                    if (handlerReload != null) {
                        handlerReload.handleReloadBlankboard();
                    }
                }
            });

            layoutCollapseRoot = (RelativeLayout) viewMain.findViewById(R.id.layoutCollapseRoot);
            svCollapseContent = (ScrollView) viewMain.findViewById(R.id.svCollapseContent);
            ivCollapseIcon = (ImageView) viewMain.findViewById(R.id.ivCollapseIcon);
            // Toggles on isShown, which is false both when the scroll view is gone and when a
            // parent is hidden; in either case the click expands the panel.
            ivCollapseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(padView!=null){
                        padView.clearMarkFocus();
                    }
                    if (svCollapseContent.isShown()) {
                        hideCollapsePanelContent();
                    } else {
                        showCollapsePanelContent();
                    }
                }
            });
            layoutCollapseContent = (FrameLayout) viewMain.findViewById(R.id.layoutCollapseContent);
            ivCollapseContentBg = (ImageView) viewMain.findViewById(R.id.ivCollapseContentBg);
            gestureView = (GestureOverlayView) viewMain.findViewById(R.id.layoutCollapseOverlay);
            // Turns a vertical swipe that starts near the collapse icon into expand or collapse.
            // The start counts as near when it lies within 50 px left or right and 5 px above or
            // below the icon; for an icon at top 100 and height 40, start Y from 95 to 145
            // qualifies.
            gestureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
                private int MAGIC_BOUND_Y = 5;
                private int MAGIC_BOUND_X = 50;

                // Compares raw screen coordinates from the event with the icon's on-screen
                // location, so layout offsets do not affect the test.
                private boolean isInBtnBound(float x, float y) {
                    int[] location = new int[2];
                    ivCollapseIcon.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];

                    return x >= left - MAGIC_BOUND_X &&
                            x <= left + ivCollapseIcon.getWidth() + MAGIC_BOUND_X &&
                            y >= top - MAGIC_BOUND_Y &&
                            y <= top + ivCollapseIcon.getHeight() + MAGIC_BOUND_Y;
                }


                private boolean isFromExpandBtn = false;
                private float startX = 0.0f;
                private float startY = 0.0f;
                private final float MIN_MARGIN_Y = 10;

                @Override
                public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
                    startX = event.getRawX();
                    startY = event.getRawY();
                    isFromExpandBtn = isInBtnBound(startX, startY);
                }

                @Override
                public void onGesture(GestureOverlayView overlay, MotionEvent event) {

                }

                // Only swipes that began near the icon are acted on. A downward move of at least
                // 10 px expands, an upward one collapses, and a shorter move does nothing; for
                // example, from Y 100 to 108 is ignored and to 112 expands.
                @Override
                public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
                    if (isFromExpandBtn) {
                        float endY = event.getRawY();
                        float margin = Math.abs(endY - startY);
                        if (startY < endY && margin >= MIN_MARGIN_Y) {
                            if (!svCollapseContent.isShown()) {
                                showCollapsePanelContent();
                            }
                        } else if (startY > endY && margin >= MIN_MARGIN_Y) {
                            if (svCollapseContent.isShown()) {
                                hideCollapsePanelContent();
                            }
                        }
                    }
                }

                @Override
                public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {

                }
            });
            tvQuestionTitle = (TextView) viewMain.findViewById(R.id.tvQuestionTitle);

            // Content restored before the view existed is applied here with the two-argument
            // deserialize, unlike the one-argument call in restoreBoardContent.
            if (initData != null) {
                padView.deserializeContent(initData, false);
                initData = null;
            }

            this.initPopupToolbox(viewMain);

            this.refreshAttach();

            return viewMain;
        }
    }

    public void setIFileCache(IFileCache iFileCache) {
        this.iFileCache = iFileCache;
    }

    /**
     * Adds the view, makes the strip root visible because it now has a child, and opens the list.
     * The view must exist, since layoutAttachments is used without a null check.
     */
    public void addAttachmentView(View view, LinearLayout.LayoutParams params){
        this.layoutAttachments.addView(view, params);
        onAttachChange();
        showAttachments(true);
    }

    public void removeAttachmentView(View view){
        this.layoutAttachments.removeView(view);
        onAttachChange();
    }

    public void setShowFavourite(boolean show) {
        this.isFavouriteEnabled = show;
    }

    public void refreshFavouriteButton() {
        favouriteView.setVisibility(isFavouriteEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Saves the current height, then animates the scroll view's height to 0. At the end the
     * content and its background are hidden and the gesture overlay's side margins widen to dp280,
     * narrowing the swipe area while collapsed.
     */
    private void hideCollapsePanelContent() {
        if (!svCollapseContent.isShown()) return;

        heightBeforeCollapse = svCollapseContent.getHeight();
        ValueAnimator animator = slideAnimator(svCollapseContent, svCollapseContent.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                svCollapseContent.setVisibility(View.GONE);
                ivCollapseContentBg.setVisibility(View.GONE);
                curAnimator = null;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gestureView.getLayoutParams();
                lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp280), 0, getResources().getDimensionPixelOffset(R.dimen.dp280), 0);
                gestureView.setLayoutParams(lp);
            }
        });
        animator.start();

        curAnimator = animator;
    }

    /**
     * Makes the content visible and sets the overlay margins to dp180. If a height was saved, it
     * animates from 0 to that height, with 250 px as the minimum: a saved 180 opens to 250, a
     * saved 400 opens to 400. With no saved height it snaps to wrap-content. The saved height is
     * then reset to -1.
     */
    private void showCollapsePanelContent() {
        if (svCollapseContent.isShown())
            return;

        svCollapseContent.setVisibility(View.VISIBLE);
        ivCollapseContentBg.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gestureView.getLayoutParams();
        lp.setMargins(getResources().getDimensionPixelOffset(R.dimen.dp180), 0, getResources().getDimensionPixelOffset(R.dimen.dp180), 0);
        gestureView.setLayoutParams(lp);

        if (heightBeforeCollapse > 0) {
            // COMPLEX_UNIT_PX returns the value unchanged, so this is the saved pixel height as an
            // int.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, heightBeforeCollapse,
                    getResources().getDisplayMetrics());
            height = height < 250 ? 250 : height;
            ValueAnimator animator = slideAnimator(svCollapseContent, 0, height);
            curAnimator = animator;
            animator.start();
        } else {
            svCollapseContent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
        heightBeforeCollapse = -1;
    }

    /**
     * Builds a 120 ms integer animator that writes each frame's value into the view's layout
     * height. Callers start it themselves; its own end listener clears curAnimator.
     */
    private ValueAnimator slideAnimator(final View view, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(120);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                curAnimator = null;
            }
        });
        return animator;
    }

    /**
     * Removes any existing operate view first, so at most one tagged view is attached, then pins
     * the new one at the bottom centre of the root layout. A null view is ignored without removing
     * the current one.
     */
    public void showSketchWidgetOperateView(OEdSketchWidgetOperateView view) {
        if (view != null) {
            hideSketchWidgetOperateView();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutRoot.addView(view, lp);
        }
    }

    public void hideSketchWidgetOperateView() {
        // Finds the view by a tag equal to the operate view class's simple name, so only views
        // tagged that way are removed.
        OEdSketchWidgetOperateView operateView = (OEdSketchWidgetOperateView) layoutRoot.findViewWithTag(OEdSketchWidgetOperateView.class.getSimpleName());
        if (operateView != null) {
            layoutRoot.removeView(operateView);
        }
    }

    /**
     * Toolbox position saved when the last drag ended. While null, drags start from the dp22/dp70
     * default offsets.
     */
    private Integer toolboxLastX = null;
    private Integer toolboxLastY = null;
    /**
     * Binds every tool button, registers each highlight image in toolBgMap, attaches the shared
     * drag listener and the click handlers, then selects the draw tool. Stroke types passed to the
     * pad: draw 1, eraser 2, font 4, metric 5, and 3 for picture, camera, move, audio and attach.
     */
    private void initPopupToolbox(View listView) {

        viewToolbox = listView.findViewById(R.id.viewToolbox);

        toolDraw = (FrameLayout) viewToolbox.findViewById(R.id.layoutDraw);
        toolEraser = (FrameLayout) viewToolbox.findViewById(R.id.layoutEraser);
        toolFont = (FrameLayout) viewToolbox.findViewById(R.id.layoutFont);
        toolPicture = (FrameLayout) viewToolbox.findViewById(R.id.layoutPicture);
        toolTakePhoto = (FrameLayout) viewToolbox.findViewById(R.id.layoutTakePhoto);
        toolMetric = (FrameLayout) viewToolbox.findViewById(R.id.layoutMetric);
        toolUndo = (FrameLayout) viewToolbox.findViewById(R.id.layoutUndo);
        toolMove = (FrameLayout) viewToolbox.findViewById(R.id.layoutMove);
        toolTrash = (FrameLayout) viewToolbox.findViewById(R.id.layoutTrash);
        toolColor = (FrameLayout) viewToolbox.findViewById(R.id.layoutColor);
        toolAttach = (FrameLayout) viewToolbox.findViewById(R.id.layoutAttach);
        toolAudio = (FrameLayout) viewToolbox.findViewById(R.id.layoutAudio);

        bnColor = (Button) viewToolbox.findViewById(R.id.bnColor);

        toolBgMap.put(toolDraw, (ImageView) viewToolbox.findViewById(R.id.ivBgDraw));
        toolBgMap.put(toolEraser, (ImageView) viewToolbox.findViewById(R.id.ivBgEraser));
        toolBgMap.put(toolFont, (ImageView) viewToolbox.findViewById(R.id.ivBgFont));
        toolBgMap.put(toolPicture, (ImageView) viewToolbox.findViewById(R.id.ivBgPicture));
        toolBgMap.put(toolMetric, (ImageView) viewToolbox.findViewById(R.id.ivBgMetric));
        toolBgMap.put(toolUndo, (ImageView) viewToolbox.findViewById(R.id.ivBgUndo));
        toolBgMap.put(toolMove, (ImageView) viewToolbox.findViewById(R.id.ivBgMove));
        toolBgMap.put(toolTrash, (ImageView) viewToolbox.findViewById(R.id.ivBgTrash));
        toolBgMap.put(toolTakePhoto, (ImageView) viewToolbox.findViewById(R.id.ivBgTakePhoto));
        toolBgMap.put(toolAttach, (ImageView) viewToolbox.findViewById(R.id.ivBgAttach));
        toolBgMap.put(toolAudio, (ImageView) viewToolbox.findViewById(R.id.ivBgAudio));

        // Screen bounds are captured once. The vertical limit is the screen height minus 100 px,
        // which bounds the top margin of the toolbox.
        final int maxX = ScreenParams.getScreenWidth(this.getActivity());
        final int maxY = ScreenParams.getScreenHeight(this.getActivity()) - 100;

        // Shared by every tool, the colour button and the toolbox itself. It returns false so
        // click and long-click still fire after a drag. DOWN records the finger's start, MOVE
        // places the toolbox at the saved position plus the finger's offset, clamped to the
        // screen, and UP saves the result. Example: saved X 30 and a 500 px move gives 530; on a
        // 1280 px screen with a toolbox 80 px wide, a 1300 px move clamps to 1200.
        OnTouchListener onTouch = new OnTouchListener() {
            int oriX;
            int oriY;
            int newX;
            int newY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    oriX = (int) event.getRawX();
                    oriY = (int) event.getRawY();
                    toolboxMinWidth = viewToolbox.getWidth();
                    newX = toolboxLastX != null ? toolboxLastX.intValue() : getResources().getDimensionPixelOffset(R.dimen.dp22);
                    newY = toolboxLastY != null ? toolboxLastY.intValue() : getResources().getDimensionPixelOffset(R.dimen.dp70);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int deltaX = (int) event.getRawX() - oriX;
                    newX = (toolboxLastX != null ? toolboxLastX.intValue() : getResources().getDimensionPixelOffset(R.dimen.dp22)) + deltaX;

                    int deltaY = (int) event.getRawY() - oriY;
                    newY = (toolboxLastY != null ? toolboxLastY.intValue() : getResources().getDimensionPixelOffset(R.dimen.dp70)) + deltaY;

                    newX = Math.max(Math.min(newX, maxX - toolboxMinWidth), 0);
                    newY = Math.max(Math.min(newY, maxY), 0);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewToolbox.getLayoutParams();
                    params.setMargins(newX, newY, 0, 0);
                    viewToolbox.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                        toolboxLastX = newX;
                        toolboxLastY = newY;
                }

                return false;
            }
        };

        toolDraw.setOnTouchListener(onTouch);
        // A tap selects freehand drawing; a long press also opens the colour and width popup
        // beside the draw tool.
        toolDraw.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                setToolPressed(toolDraw, 1);
            }
        });
        toolDraw.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setToolPressed(toolDraw, 1);
                int[] location = new int[2];
                toolDraw.getLocationOnScreen(location);
                showColorPickupWindow(location);
                return true;
            }
        });

        toolEraser.setOnTouchListener(onTouch);
        toolEraser.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                setToolPressed(toolEraser, 2);
            }
        });
        toolEraser.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The same popup class adjusts eraser width here and text size for the font tool;
                // the boolean picks the mode. On either side of the screen the eraser is selected
                // and the popup opens 20 px above the tool, to the right of the toolbox when the
                // tool is in the left half and to its left otherwise.
                EraserPopupwindow m_color_popupwindow = new EraserPopupwindow(getActivity(),
                        new onEraserWidthChangeListener() {
                            @Override
                            public void eraserWidthChange(int width) {
                                padView.setM_eraserSize(width);
                            }
                        }, true);
                int[] location = new int[2];
                toolEraser.getLocationOnScreen(location);
                if (location[0] <= Contants.screenWidth / 2) {
                    setToolPressed(toolEraser, 2);
                    m_color_popupwindow
                            .showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0] + viewToolbox.getWidth(), location[1] - 20);
                } else {
                    {
                        setToolPressed(toolEraser, 2);
                        m_color_popupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                                location[0] - m_color_popupwindow.getWidth(), location[1] - 20);
                    }
                }
                return true;
            }
        });

        toolFont.setOnTouchListener(onTouch);
        toolFont.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                setToolPressed(toolFont, 4);
            }
        });
        toolFont.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                EraserPopupwindow m_color_popupwindow = new EraserPopupwindow(getActivity(),
                        new onEraserWidthChangeListener() {
                            // Updates the pad's text size and the mark box's font size together so
                            // typed text matches what the pad will draw.
                            @Override
                            public void eraserWidthChange(int width) {
                                padView.setM_textSize(width);
                                m_mark.setTextSize(width);
                            }
                        }, false);
                int[] location = new int[2];
                toolFont.getLocationOnScreen(location);
                if (location[0] <= Contants.screenWidth / 2) {
                    setToolPressed(toolFont, 4);
                    m_color_popupwindow
                            .showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0] + viewToolbox.getWidth(), location[1] - 20);
                } else {
                    {
                        setToolPressed(toolFont, 4);
                        m_color_popupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                                location[0] - m_color_popupwindow.getWidth(), location[1] - 20);
                    }
                }
                return true;
            }
        });

        toolAudio.setOnTouchListener(onTouch);
        // Selects stroke type 3 before asking the attachment handler to record audio; without a
        // handler only the selection changes.
        toolAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolPressed(toolAudio, 3);
                if(handlerAttachment != null){
                    handlerAttachment.handleAudioRecord();
                }
            }
        });

        toolAttach.setOnTouchListener(onTouch);
        toolAttach.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the system for any openable item of any MIME type. The fragment itself
                // starts the activity, so the choice comes back to this class's onActivityResult
                // with REQUEST_CODE_SELECT_EXISTING_MEDIA.
                setToolPressed(toolAttach, 3);
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                BlankBoardFragment.this.startActivityForResult(intent, REQUEST_CODE_SELECT_EXISTING_MEDIA);
            }
        });


        toolPicture.setOnTouchListener(onTouch);
        // Opens the picture-source popup with the back-colour option and offline resources turned
        // off. It sits dp165 above the tool, on the side of the toolbox with more room, and the
        // text box is hidden.
        toolPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureResourcePopupWindow m_picture_resource_popupwindow = new PictureResourcePopupWindow(
                        getActivity());
                m_picture_resource_popupwindow.setParent(BlankBoardFragment.this);

                m_picture_resource_popupwindow.setBackColorOptionVisibility(false);
                m_picture_resource_popupwindow.setShowOfflineResource(false);
                int[] location = new int[2];
                toolPicture.getLocationOnScreen(location);
                if (location[0] <= Contants.screenWidth / 2) {
                    setToolPressed(toolPicture, 3);
                    m_picture_resource_popupwindow
                            .showAtLocation(
                                    layoutRoot,
                                    Gravity.NO_GRAVITY,
                                    location[0] + viewToolbox.getWidth(),
                                    location[1]
                                            - getResources().getDimensionPixelOffset(R.dimen.dp165));
                } else {
                    setToolPressed(toolPicture, 3);
                    m_picture_resource_popupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                            location[0] - m_picture_resource_popupwindow.getWidth(), location[1]
                                    - getResources().getDimensionPixelOffset(R.dimen.dp165));
                }
                m_mark.setVisibility(View.GONE);
            }
        });

        toolTakePhoto.setOnTouchListener(onTouch);
        toolTakePhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With attachments disabled the camera opens directly; otherwise a chooser popup
                // appears dp88 above the tool.
                if (!enableAttach) {
                    handleTakePhoto();
                } else {
                    PictureCameraPopupWindow window = new PictureCameraPopupWindow(
                            getActivity());
                    window.setParent(BlankBoardFragment.this);

                    int[] location = new int[2];
                    toolTakePhoto.getLocationOnScreen(location);
                    if (location[0] <= Contants.screenWidth / 2) {
                        setToolPressed(toolTakePhoto, 3);
                        window.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                                location[0] + viewToolbox.getWidth(), location[1]
                                        - getResources().getDimensionPixelOffset(R.dimen.dp88));
                    } else {
                        setToolPressed(toolTakePhoto, 3);
                        window.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                                location[0] - window.getWidth(), location[1]
                                        - getResources().getDimensionPixelOffset(R.dimen.dp88));
                    }
                    m_mark.setVisibility(View.GONE);
                }
            }
        });
        toolMetric.setOnTouchListener(onTouch);
        toolMetric.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolPressed(toolMetric, 5);

            }
        });
        // A long press opens the measuring popup 35 px above the tool, on the same side rule as
        // the other popups.
        toolMetric.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                MetricPopupwindow metricPopupwindow = new MetricPopupwindow(getActivity());
                metricPopupwindow.setParent(BlankBoardFragment.this);
                int[] location = new int[2];
                toolMetric.getLocationOnScreen(location);
                if (location[0] <= Contants.screenWidth / 2) {
                    setToolPressed(toolMetric, 5);
                    metricPopupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                            + viewToolbox.getWidth(), location[1] - 35);
                } else {
                    setToolPressed(toolMetric, 5);
                    metricPopupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                            - metricPopupwindow.getWidth(), location[1] - 35);

                }
                m_mark.setVisibility(View.GONE);
                return true;
            }
        });

        toolTrash.setOnTouchListener(onTouch);
        // Clears the board and closes the operate view without changing the highlighted tool or
        // stroke type.
        toolTrash.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPadView();
                hideSketchWidgetOperateView();
            }
        });


        toolUndo.setOnTouchListener(onTouch);
        toolUndo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onUndoClick(v);
            }
        });

        toolMove.setOnTouchListener(onTouch);
        toolMove.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                setToolPressed(toolMove, 3);
            }
        });


        // The colour button takes part in dragging too. Tap and long press both open the same
        // popup, anchored at the colour tool's position.
        bnColor.setOnTouchListener(onTouch);
        bnColor.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                int[] location = new int[2];
                toolColor.getLocationOnScreen(location);
                showColorPickupWindow(location);
            }
        });

        bnColor.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int[] location = new int[2];
                toolColor.getLocationOnScreen(location);
                showColorPickupWindow(location);
                return true;
            }
        });

        viewToolbox.setOnTouchListener(onTouch);

        // Starts every new view with the draw tool selected, which also gives lastTool its first
        // value.
        setToolPressed(toolDraw, 1);
    }

    /**
     * A stroke colour of 0 is ignored, so neither the pad nor the colour button changes for it.
     * Width changes are applied with stroke type 1. The popup opens dp175 above the anchor, right
     * of the toolbox in the left half of the screen and left of the anchor otherwise.
     */
    private void showColorPickupWindow(int[] location) {
        ColorPopupWindow m_color_popupwindow = new ColorPopupWindow(getActivity(),
                new onStrokeChangeListener() {
                    @Override
                    public void strokeColorChange(int strokeColor) {
                        if (strokeColor != 0) {
                            padView.setStrokeColor(strokeColor);
                            bnColor.setBackgroundColor(strokeColor);
                        }
                    }

                    @Override
                    public void strokeWidthChange(int strokeWidth) {
                        padView.setStrokeSize(strokeWidth, 1);
                    }
                });

        if (location[0] <= Contants.screenWidth / 2) {
            m_color_popupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), location[1]
                    - getResources().getDimensionPixelOffset(R.dimen.dp175));
        } else {
            m_color_popupwindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                    location[0] - m_color_popupwindow.getWidth(), location[1]
                            - getResources().getDimensionPixelOffset(R.dimen.dp175));
        }
    }

    /**
     * Removes widgets and strokes, empties and hides the text box, then redraws. It does nothing
     * before the pad exists.
     */
    protected void clearPadView() {
        if (padView !=null) {
            padView.clearWidgets();
            padView.clearAllStrokes();
            m_mark.getText().clear();
            m_mark.setVisibility(View.GONE);
            padView.invalidate();
        }
    }

    /**
     * Assumes the pad exists, since padView is used without a null check; the text box is hidden
     * after each undo.
     */
    protected void onUndoClick(View v) {
        padView.undo();
        m_mark.setVisibility(View.GONE);
    }

    /**
     * A BitmapDrawable becomes the pad background image. Any other drawable is cast to
     * ColorDrawable, which clears the image and sets the colour. Unlike the other popups,
     * placement uses window coordinates and fixed offsets of dp450 up and dp385 left.
     */
    public void onBackColorPopup() {

        BackColorPopupWindow popupWindow = new BackColorPopupWindow(this.getActivity(),
                new onBackgroundChangeListener() {
                    @Override
                    public void backColorChange(Drawable draw) {
                        if (draw instanceof BitmapDrawable) {
                            BitmapDrawable bd = (BitmapDrawable) draw;
                            Bitmap bm = bd.getBitmap();
                            padView.setBkBitmap(bm);
                        } else {
                            ColorDrawable cd = (ColorDrawable) draw;
                            int color = cd.getColor();
                            padView.setBkBitmap(null);
                            padView.setBkColor(color);
                        }

                    }

                    @Override
                    public void onTakephoto() {
                        BlankBoardFragment.this.onTakephotoForBg();
                    }

                    @Override
                    public void onAlbum() {
                        BlankBoardFragment.this.onAlbumForBg();
                    }
                });
        int[] location = new int[2];
        toolPicture.getLocationInWindow(location);
        setToolPressed(toolPicture, 3);
        if (location[0] <= Contants.screenWidth / 2) {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), location[1]
                    - getResources().getDimensionPixelOffset(R.dimen.dp450));
        } else {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    - getResources().getDimensionPixelOffset(R.dimen.dp385), location[1]
                    - getResources().getDimensionPixelOffset(R.dimen.dp450));
        }
    }

    private void onTakephotoForBg() {
        onTakePhotoForTuya();
        // Set after the camera starts, so the photo becomes the background, not a widget.
        TAKEPHOTO_FUNCTION = BlankBoardFragment.TAKEPHOTO_FOR_BG;
    }

    /**
     * Opens the material popup dp125 above the picture tool, on the side of the toolbox with more
     * room, and selects the picture tool.
     */
    public void onMaterialAssignPopup() {
        MaterialAssignPopupWindow popupWindow = new MaterialAssignPopupWindow(this.getActivity());
        popupWindow.setParent(BlankBoardFragment.this);

        int[] location = new int[2];
        toolPicture.getLocationOnScreen(location);
        setToolPressed(toolPicture, 3);
        if (location[0] <= Contants.screenWidth / 2) {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), location[1]
                    - getResources().getDimensionPixelOffset(R.dimen.dp125));
        } else {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    - popupWindow.getWidth(), location[1]
                    - getResources().getDimensionPixelOffset(R.dimen.dp125));
        }

    }

    /**
     * Passes materialType straight to the library popup, which opens 55 px above the picture tool.
     */
    public void onFromAssets(int materialType) {
        MaterialLibraryPopupWindow popupWindow = new MaterialLibraryPopupWindow(this.getActivity(), materialType);
        popupWindow.setParent(BlankBoardFragment.this);

        int[] location = new int[2];
        toolPicture.getLocationOnScreen(location);
        setToolPressed(toolPicture, 3);
        if (location[0] <= Contants.screenWidth / 2) {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), location[1] - 55);
        } else {
            popupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    - popupWindow.getWidth(), location[1] - 55);
        }

    }

    /**
     * Places the window 40 px further left than its own width from the point, and half its height
     * below it.
     */
    public void showPopupWindow(AttachmentPopupWindow window , int[] location){
        window.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0] - window.getWidth() - 40, location[1] + window.getHeight() / 2);
    }

    /**
     * Album choices go through displayMultiImage with scaling on. The popup sits at the top of the
     * screen beside the toolbox.
     */
    private void onAlbumForBg() {
        AlbumPopupWindow albumPopupWindow = new AlbumPopupWindow(getActivity(), false);
        albumPopupWindow.setOnAlbumSelectCompleteListener(new AlbumPopupWindow.onSelectCompleteListener() {
            @Override
            public void onSelectComplete(Set<String> paths) {
                displayMultiImage(paths);
            }
        });
        setToolPressed(toolPicture, 3);
        int[] location = new int[2];
        viewToolbox.getLocationOnScreen(location);
        if (location[0] <= Contants.screenWidth / 2) {
            albumPopupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), 0);
        } else {
            albumPopupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                    location[0] - albumPopupWindow.getWidth(), 0);
        }

    }

    /**
     * Same flow as onAlbumForBg, except the album popup is built with an extra true argument.
     */
    public void onAlbumForTuya() {
        AlbumPopupWindow albumPopupWindow = new AlbumPopupWindow(getActivity(), false, true);
        albumPopupWindow.setOnAlbumSelectCompleteListener(new AlbumPopupWindow.onSelectCompleteListener() {
            @Override
            public void onSelectComplete(Set<String> paths) {
                displayMultiImage(paths);
            }
        });
        setToolPressed(toolPicture, 3);
        int[] location = new int[2];
        viewToolbox.getLocationOnScreen(location);
        if (location[0] <= Contants.screenWidth / 2) {
            albumPopupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY, location[0]
                    + viewToolbox.getWidth(), 0);
        } else {
            albumPopupWindow.showAtLocation(layoutRoot, Gravity.NO_GRAVITY,
                    location[0] - albumPopupWindow.getWidth(), 0);
        }
    }

    /**
     * Wraps one path in a set and loads it without the auto-layout scaling used for album picks.
     */
    public void displayWritingPadImage(String imagePath) {
        Set<String> pths = new HashSet<>();
        pths.add(imagePath);
        displayMultiImage(pths, false);
    }

    private void displayMultiImage(Set<String> paths) {
        displayMultiImage(paths, true);
    }

    /**
     * Each path's bitmap is loaded on the io scheduler, all are collected into one list, and the
     * list is laid out together with the scale flag. The widgets are then added on the main
     * thread, skipping null layout entries. The loading handler runs synchronously before the
     * work; the unloading handler runs on error or on completion, whichever ends the stream. An
     * empty set adds nothing and just completes.
     */
    private void displayMultiImage(Set<String> paths, final boolean scale) {
        if (loadingHandler != null)
            loadingHandler.execute();
        Observable.from(paths)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        return BitmapUtil.loadBitmapFromSDCard(path, BlankBoardFragment.this.getActivity());
                    }
                })
                .toList()
                .map(new Func1<List<Bitmap>, List<AutoLayoutBitmapInfo>>() {
                    @Override
                    public List<AutoLayoutBitmapInfo> call(List<Bitmap> bitmaps) {
                        return BitmapUtil.autoLayoutBitmaps(bitmaps, scale);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AutoLayoutBitmapInfo>>() {
                               @Override
                               public void call(List<AutoLayoutBitmapInfo> bitmaps) {
                                  CollectionUtils.forAllDo(bitmaps, new Closure<AutoLayoutBitmapInfo>() {
                                      @Override
                                      public void execute(AutoLayoutBitmapInfo bmInfo) {
                                          if(bmInfo != null){
                                              BlankBoardFragment.this.padView.getWidgetFromBitmap(bmInfo);
                                              BlankBoardFragment.this.padView.invalidate();
                                          }
                                      }
                                  });

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("oed.std", "displayMultiImage: " + throwable.getMessage());
                                if (unloadingHandler != null) {
                                    unloadingHandler.execute();
                                }
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                if (unloadingHandler != null) {
                                    unloadingHandler.execute();
                                }
                            }
                        });
    }

    /**
     * Loads on the calling thread and shows a toast when the file cannot be decoded.
     */
    private void displayImage(String imagePath) {
        Bitmap bm = BitmapUtil.loadBitmapFromSDCard(imagePath, BlankBoardFragment.this.getActivity());
        if (bm != null) {
            this.padView.getWidgetFromBitmap(bm);
            this.padView.invalidate();
        } else {
            CToast.showToast(getActivity(), R.string.pic_useless);
        }
    }

    /**
     * Shows a toast and does nothing more when the camera is unavailable; otherwise it starts a
     * capture and highlights the take-photo tool afterwards.
     */
    public void handleTakePhoto(){
        if(!SystemUtils.isCameraUsable()){
            CToast.showToast(getActivity(), R.string.capture_image_failed);
        }else {
            onTakePhotoForTuya();
            setToolPressed(toolTakePhoto, 3);
        }
    }

    public void handleVideoRecord(){
        if(!SystemUtils.isCameraUsable()){
            CToast.showToast(getActivity(), R.string.capture_video_failed);
        }else {
            setToolPressed(toolTakePhoto, 3);
            if(handlerAttachment !=null){
                handlerAttachment.handleVideoRecord();
            }
        }
    }

    /**
     * Resets the destination to widget mode and highlights the picture tool before checking that
     * the activity is still attached. The photo file is created first; if that fails, the event
     * handler gets the storage dir taken from the Ref and the stack trace, and the user gets a
     * warning instead of the camera. The path is saved so the result handler can load the same
     * file.
     */
    public void onTakePhotoForTuya() {
        TAKEPHOTO_FUNCTION = BlankBoardFragment.TAKEPHOTO_FOR_TUYA;
        setToolPressed(toolPicture, 3);
        if(getActivity() == null || this.isDetached()){
            //Activity not active.
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        Ref<String> refStorageFile = new Ref<>();
        try {
            photoFile = MediaUtils.createMediaFile(refStorageFile, "IMG_", ".jpeg");
        } catch (Exception ex) {
            ex.printStackTrace();
            if (eventHandler != null) {
                eventHandler.reportEvent("pad_std_blankboard_take_photo_failed",
                        String.format("Photo dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(ex)));
            }
        }
        if (photoFile != null) {
            mCurrentPhotoPath = photoFile.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            this.getActivity().startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }else{
            OEdToastUtils.warn(this.getActivity(), R.string.failed_to_create_image_file);
        }
    }

    /**
     * Shared error path for the bitmap loads. RxJava calls onError instead of onCompleted, so this
     * repeats the unloading call that finallyAction would otherwise make.
     */
    private Action1<Throwable> throwLoadBitmapExp = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e("oed.std", "onActivityResult: " + throwable.getMessage());
            if (eventHandler != null) {
                eventHandler.reportEvent("pad_std_capture_image_failed", throwable.getMessage());
            }
            if(unloadingHandler !=null) {
                unloadingHandler.execute();
            }
        }
    };

    /**
     * Completion path for the bitmap loads; it ends the loading state started in asyncLoadBitmap.
     */
    private Action0 finallyAction = new Action0() {
        @Override
        public void call() {
            if (unloadingHandler != null) {
                unloadingHandler.execute();
            }
        }
    };

    /**
     * Results other than RESULT_OK are ignored. For a camera result, the file at mCurrentPhotoPath
     * is loaded off the main thread and TAKEPHOTO_FUNCTION decides between background and widget;
     * a failed decode shows a toast. For a picked item, the MIME type decides: images become
     * widgets, video goes to the attachment handler with true, and audio, unknown and null types
     * go with false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
                asyncLoadBitmap(mCurrentPhotoPath)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                                       @Override
                                       public void call(Bitmap bitmap) {
                                           if (bitmap == null) {
                                               CToast.showToast(getActivity(), R.string.pic_useless);
                                           } else {
                                               // On devices whose Build.MANUFACTURER matches this
                                               // name, the captured file is also moved into the
                                               // media store before it is used on the pad.
                                               if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                                                   MediaUtils.moveImageToMediaStore(getActivity(), mCurrentPhotoPath);
                                               }
                                               if (TAKEPHOTO_FUNCTION == TAKEPHOTO_FOR_BG) {
                                                   padView.setBkBitmap(bitmap);
                                               } else {
                                                   padView.getWidgetFromBitmap(bitmap);
                                                   padView.invalidate();
                                               }
                                           }
                                       }
                                   }, throwLoadBitmapExp, finallyAction);

            } else if (requestCode == REQUEST_CODE_SELECT_EXISTING_MEDIA) {
                Uri selectedUri = data.getData();
                final String mimeType = getMimeType(selectedUri);
                final String imagePath = PathUtils.getPath(getActivity(), selectedUri);
                if(mimeType !=null && mimeType.startsWith("image")) {
                    asyncLoadBitmap(imagePath)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bm) {
                                if (bm != null) {
                                    padView.getWidgetFromBitmap(bm);
                                    padView.invalidate();
                                } else {
                                    CToast.showToast(getActivity(), R.string.pic_useless);
                                }
                            }
                        }, throwLoadBitmapExp, finallyAction
                    );
                }else if(mimeType !=null && mimeType.startsWith("audio")){
                    if(handlerAttachment !=null){
                        handlerAttachment.handleResourceFileAttachment(imagePath, false);
                    }
                }else if(mimeType !=null && mimeType.startsWith("video")) {
                    if (handlerAttachment != null) {
                        handlerAttachment.handleResourceFileAttachment(imagePath, true);
                    }
                }else{
                    if (handlerAttachment != null) {
                        handlerAttachment.handleResourceFileAttachment(imagePath, false);
                    }
                }
            }
        }
    }

    /**
     * Cold observable: nothing loads until subscription. The file is decoded on the io scheduler
     * and emits exactly one value, which may be null when decoding fails, followed by completion.
     * The loading handler runs at subscribe time, before the io work is scheduled.
     */
    private Observable<Bitmap> asyncLoadBitmap(final String filePath) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onNext(BitmapUtil.loadBitmapFromSDCard(filePath, BlankBoardFragment.this.getActivity()));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (loadingHandler != null)
                            loadingHandler.execute();
                    }
                });
    }


    private String getMimeType(Uri uri){


        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getActivity().getContentResolver();
                mimeType = cr.getType(uri);
        }else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if(TextUtils.isEmpty(fileExtension)) {
                fileExtension = FileUtils.getExt(uri.getPath());
            }
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;

    }

    /**
     * A null tool, or one with no highlight image, is logged and leaves everything unchanged.
     * Otherwise the new highlight is shown and the previous one hidden, and the selection history
     * shifts: choosing eraser after draw sets lastToolButTwo to draw and lastTool to eraser, and
     * choosing the same tool again makes both equal. The text box, operate view and widget
     * selection are reset for every switch.
     */
    private void setToolPressed(FrameLayout newTool, int sketchType) {
        if (newTool == null) {
            Log.w("com.melrolix", "newtool is null");
            return;
        }
        ImageView bgView = toolBgMap.get(newTool);
        if (bgView == null) {
            Log.w("com.melrolix", "bgView is null");
            return;
        }
        bgView.setImageResource(R.drawable.sketchpadview_bg);
        if (lastTool != null && lastTool != newTool)
            toolBgMap.get(lastTool).setVisibility(View.INVISIBLE);
        toolBgMap.get(newTool).setVisibility(View.VISIBLE);
		/* remember the previous tool so it can be restored after the trash tool */
        if (lastTool == null) {
            lastToolButTwo = newTool;
        } else {
            lastToolButTwo = lastTool;
        }
        lastTool = newTool;

        m_mark.clearFocus();
        padView.setStrokeType(sketchType);
        m_mark.setVisibility(View.GONE);
        hideSketchWidgetOperateView();
        padView.clearAllSelectedWidget();
    }

    /**
     * Asks the pad to build a widget from the named asset and redraws so it appears at once.
     */
    public void addWidgetFromMaterialLibrary(String file_name) {
        padView.getWidgetFromAssets(getActivity(), file_name);
        padView.invalidate();
    }

    /**
     * Decodes the file at full size with no sampling; returns null when it cannot be decoded.
     */
    private Bitmap loadPicture(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return bitmap;
    }

    public static Map<String, BasePopupWindow> getMapPopupWindow() {
        return mapPopupWindow;
    }

    /**
     * Static, so it dismisses windows registered by any instance; null entries are skipped.
     */
    public static void hidePopupWindows() {
        Iterator<Map.Entry<String, BasePopupWindow>> itp = getMapPopupWindow().entrySet().iterator();
        while (itp.hasNext()) {
            Map.Entry<String, BasePopupWindow> entry = itp.next();
            if (entry.getValue() != null) {
                entry.getValue().dismiss();
            }
        }
    }

    /**
     * A null bitmap is ignored; otherwise the bitmap becomes a pad widget and the pad redraws.
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.padView.getWidgetFromBitmap(bitmap);
            this.padView.invalidate();
        }
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public void setLoadingHandler(LoadingHandler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    public void setUnloadingHandler(LoadingHandler unloadingHandler) {
        this.unloadingHandler = unloadingHandler;
    }

    public void setShowQuestionTitle(boolean showQuestionTitle) {
        this.showQuestionTitle = showQuestionTitle;
    }

    public void refreshShowQuestionTitle() {
        if (tvQuestionTitle != null)
            tvQuestionTitle.setVisibility(showQuestionTitle ? View.VISIBLE : View.GONE);
    }


    public void enableAttach(boolean enable){
        this.enableAttach = enable;
    }

    /**
     * Applies enableAttach to the strip and to the attach and audio tools, skipping views that do
     * not exist yet. onCreateView calls it once its views are bound.
     */
    public void refreshAttach(){
        if(rootLayoutAttach!=null){
            rootLayoutAttach.setVisibility(enableAttach ? View.VISIBLE : View.GONE);
        }
        if(toolAttach!=null){
            toolAttach.setVisibility(enableAttach ? View.VISIBLE : View.GONE);
        }
        if(toolAudio!=null){
            toolAudio.setVisibility(enableAttach ? View.VISIBLE : View.GONE);
        }
    }



    /**
     * The strip root is visible only while the list holds at least one view. Nothing changes
     * before the view exists.
     */
    public void onAttachChange(){
        if(rootLayoutAttach !=null) {
            if(layoutAttachments!=null) {
                if (layoutAttachments.getChildCount() == 0) {
                    rootLayoutAttach.setVisibility(View.GONE);
                } else {
                    rootLayoutAttach.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Lays out the pending images, adds each as a widget in list order (zindex order when explicit
     * positions are used) and redraws once. Both pending lists are then emptied so a later
     * onResume does not add the images again. Needs the pad to exist.
     */
    public void loadInitContent(){
        if(!initImageResources.isEmpty()){
            List<WaterfallImageResource> imageResList = layoutWaterfallOrdered(this.initImageResources);
            if(imageResList!=null && !imageResList.isEmpty()){
                for (WaterfallImageResource imageRes : imageResList) {
                    padView.getWidgetFromWaterfallImageResource(imageRes);
                }
            }
            this.padView.invalidate();
            initImageResources.clear();
            positionDetails.clear();
        }
    }

    /**
     * Optionally rescales to the recorded original size, then centres the bitmap or uses its
     * insertion point. If zoom is allowed or the bitmap exceeds 80% of the screen, it is fitted to
     * 80% of the width and then, if still too tall, to 80% of the height. On a 1280x800 screen a
     * 2000x1000 bitmap gets scale 1024/2000 = 0.512, height 512 fits, and it lands at (128,144)
     * with box [128,144,1152,656].
     */
    private List<WaterfallImageResource> layoutSingleWaterfallOrdered(ImageResource imageResource){
        List<WaterfallImageResource> resList = new ArrayList<WaterfallImageResource>();
        Bitmap bm = imageResource.getBitmap();
        if(imageResource.getOriginBitmapSize()!=null){
            bm  = BitmapUtil.getScaleBitmap(bm, imageResource.getOriginBitmapSize());
        }

        imageResource.setBitmap(bm);
        float maxEndX = Contants.screenWidth*0.8f;
        float maxHeight = Contants.screenHeight*0.8f;
        float scale = 1.0f;
        float x = (Contants.screenWidth-bm.getWidth())/2;
        float y = (Contants.screenHeight-bm.getHeight())/2;
        if(imageResource.getInsertionPoint()!=null){
            x = imageResource.getInsertionPoint().x;
            y = imageResource.getInsertionPoint().y;
        }

        if(imageResource.isCanZoom() || ((bm.getWidth()>maxEndX) || (bm.getHeight()>maxHeight))){
            scale = maxEndX/(bm.getWidth()*1.0f);
            if(bm.getHeight()*scale>maxHeight){
                scale = maxHeight/(bm.getHeight()*1.0f);
            }
            if(imageResource.getInsertionPoint()==null){
                x = (Contants.screenWidth-bm.getWidth()*scale)/2;
                y = (Contants.screenHeight-bm.getHeight()*scale)/2;
            }else{
                // With zoom applied, the insertion point is scaled by the same factor as the
                // bitmap, not kept at its given coordinates.
                x = imageResource.getInsertionPoint().x*scale;
                y = imageResource.getInsertionPoint().y*scale;
            }

        }
        // Translating and then scaling about (x,y) keeps the bitmap's top-left at (x,y) while its
        // size changes, so the bounds array matches the matrix.
        Matrix mx = new Matrix();
        mx.postTranslate(x, y);
        mx.postScale(scale, scale, x, y);
        float[] bx = {x, y, (bm.getWidth()*scale)+x, (bm.getHeight()*scale)+y};

        resList.add(new WaterfallImageResource(imageResource, mx, bx));
        return resList;
    }

    /**
     * Explicit positions are used only when there are as many position details as images and at
     * least one; otherwise the images are laid out automatically. A single image uses the centred
     * layout; several are fitted into a grid or one row. Returns null for a null or empty list.
     */
    private List<WaterfallImageResource> layoutWaterfallOrdered(List<ImageResource> imageResources){
        List<WaterfallImageResource> resList  = null;

        if(imageResources!=null && !imageResources.isEmpty()){
            boolean isAutoLayout = positionDetails == null || positionDetails.size() == 0 || (positionDetails.size() != imageResources.size());

            resList = new ArrayList<WaterfallImageResource>();
            if(isAutoLayout){
                if(imageResources.size() == 1){
                    resList = layoutSingleWaterfallOrdered(imageResources.get(0));
                } else {
                    float maxEndX = Contants.screenWidth - 40f;
                    float maxHeight = Contants.screenHeight - 20f;
                    // Each bitmap is first reduced by BitmapUtil.getScaleBitmap and stored back
                    // into its resource, so later steps and the widgets use the reduced bitmap.
                    for (ImageResource nextImage : imageResources) {
                        Bitmap bm = nextImage.getBitmap();
                        bm = BitmapUtil.getScaleBitmap(bm);
                        nextImage.setBitmap(bm);
                    }

                    long totalX = 0;
                    long totalY = 0;
                    long maxX = 0;
                    long maxY = 0;
                    for (ImageResource img : imageResources) {
                        long currentX = img.getBitmap().getWidth();
                        long currentY = img.getBitmap().getHeight();
                        totalX += currentX;
                        totalY += currentY;
                        if (currentX > maxX)
                            maxX = currentX;
                        if (currentY > maxY)
                            maxY = currentY;
                    }

                    boolean needGrid = true;
                    float bestWidth = Contants.screenWidth;
                    float bestHeight = Contants.screenHeight;
                    int bestColumnNo = 1;
                    float bestScale = (float) Integer.MAX_VALUE;
                    int total = imageResources.size();

                    // One row is enough when the widths plus 5 px gaps fit within the screen width
                    // less 40 and the tallest image fits within the height less 20; then every
                    // image gets an equal column.
                    if (totalX + ((float) total - 1f) * 5 <= maxEndX && maxY <= maxHeight) {
                        needGrid = false;
                    }

                    // Tries each row count from 1 to the image count and keeps the grid whose cell
                    // aspect is closest to the images' total width over total height. Example: on
                    // 1280x800, four 400x300 images give target 1.33. One row gives cells 306x780
                    // (0.39), two rows give 617x387 (1.59), three rows give 617x256 (2.41), four
                    // rows give 1240x191 (6.48). Two rows and two columns win.
                    if (needGrid) {
                        float rateX = (float) totalX * 1.0f;
                        float rateY = (float) totalY;
                        if (rateY <= 0)
                            rateY = 1;
                        float expectedRate = rateX / rateY;

                        double smallestRateDifference = Integer.MAX_VALUE;
                        for (int i = 1; i <= total; i++) {
                            int row = i;
                            int column = (int) Math.ceil((total * 1d) / (row * 1d));
                            float ceilWidth = (1.0F * maxEndX - column * 5f + 5f) / column;
                            float ceilHeight = (1.0F * maxHeight - row * 5f + 5f) / row;
                            float ceilRate = ceilWidth / ceilHeight;
                            float rateDifference = Math.abs(ceilRate - expectedRate);
                            if (rateDifference < smallestRateDifference) {
                                smallestRateDifference = rateDifference;
                                bestWidth = (int) ceilWidth;
                                bestHeight = (int) ceilHeight;
                                bestColumnNo = column;
                            }
                        }
                    } else {
                        bestColumnNo = total;
                        bestWidth = (1.0F * maxEndX - (bestColumnNo) * 5f + 5f) / bestColumnNo;
                        bestHeight = maxHeight;
                    }

                    // One scale is used for all images: the smallest per-image fit into a cell,
                    // capped at 1 so no image is enlarged. A 400x300 image in a 617x387 cell fits
                    // at 1.29, which is capped to 1.
                    for (ImageResource img : imageResources) {
                        float widthScale = (1.0F * bestWidth) / img.getBitmap().getWidth();
                        float heightScale = (1.0F * bestHeight) / img.getBitmap().getHeight();
                        widthScale = widthScale < heightScale ? widthScale : heightScale;
                        if (widthScale < bestScale) {
                            bestScale = widthScale;
                        }
                    }

                    if (bestScale > 1f)
                        bestScale = 1f;

                    // Images fill the grid row by row from a 20,10 offset with 5 px gaps, each
                    // centred in its cell. Example: index 3 in a two-column grid of 617x387 cells
                    // sits at row 1, column 1, so x = 20 + 622 + (617 - 400) / 2 = 750.5.
                    for (int i = 0; i < imageResources.size(); i++) {
                        int row = i / bestColumnNo;
                        int column = i % bestColumnNo;
                        Bitmap img = imageResources.get(i).getBitmap();
                        float x = 20 + column * (5 + bestWidth);
                        float y = 10 + row * (5 + bestHeight);

                        float scaleWidth = img.getWidth() * bestScale;
                        float scaleHeight = img.getHeight() * bestScale;

                        x = x + (bestWidth - scaleWidth) / 2;
                        y = y + (bestHeight - scaleHeight) / 2;

                        Matrix mx = new Matrix();
                        mx.postTranslate(x, y);
                        mx.postScale(bestScale, bestScale, x, y);
                        float[] bx = {x, y, (img.getWidth() * bestScale) + x, (img.getHeight() * bestScale) + y};
                        resList.add(new WaterfallImageResource(imageResources.get(i), mx, bx));
                    }

                }
            }else{
                // Positions are given for a 1280-wide reference screen, and x, y and width are all
                // multiplied by screenWidth/1280. On a 1920 screen, ax 100 and bx 500 for a 400 px
                // bitmap give x 150 and scale 1.5. The widgets are then added in ascending zindex;
                // an image whose zindex repeats an earlier one replaces it in the map, so only the
                // last one with that zindex is placed.
                Map<Integer, WaterfallImageResource> map = new HashMap<Integer, WaterfallImageResource>();
                for(int i = 0; i < imageResources.size(); i++){
                    Bitmap img = imageResources.get(i).getBitmap();
                    PositionDetails positionDetail = positionDetails.get(i);
                    float ratio = 1.0f * Contants.screenWidth / 1280f ;
                    float scale = (float)(positionDetail.getBx() - positionDetail.getAx()) * ratio / img.getWidth() ;
                    float x = (float)(positionDetail.getAx() * ratio);
                    float y = (float)(positionDetail.getAy() * ratio);

                    Matrix mx = new Matrix();
                    mx.postTranslate(x, y);
                    mx.postScale(scale, scale, x, y);
                    float[] bx = {x, y, (img.getWidth() * scale) + x, (img.getHeight() * scale) + y};
                    WaterfallImageResource waterfallImageResource = new WaterfallImageResource(imageResources.get(i), mx, bx);
                    waterfallImageResource.setIsFixedPosition(positionDetail.getIsFixedPosition());
                    map.put(positionDetail.getZindex(), waterfallImageResource);
                }
                TreeSet<Integer> ts = new TreeSet<Integer>(map.keySet());
                for (Integer key : ts) {
                    resList.add(map.get(key));
                }
            }
        }

        return resList;
    }

    /**
     * Does nothing before the pad exists; otherwise the pad hides the soft keyboard itself.
     */
    public void hideSoftKeyBoard(){
        if(padView !=null){
            padView.hideSoftKeyboard();
        }
    }

}
