/*
 * Shows one board session owner's contents for review, one page of a pager. The contents can be
 * board drawings, images, text, video, audio or other files. setData flattens the data into
 * listResItems and builds a strip of thumbnails. Tapping a thumbnail, through
 * refreshOnBoardContentViewed, makes that item currentResItem and renders it in both the
 * fullscreen area and the small preview. Two flags drive every visibility change in
 * refreshVisibilityOfControls: inEditMode and inFullscreenViewMode. In edit mode a SketchPadView
 * is overlaid on the current item, and the drawing can be uploaded with a text comment. A bitmap
 * cache keyed by item id is shared by rendering, analysis and editing.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageTask;
import com.loopj.android.image.SmartImageView;
import com.melrolix.blankboard.dialog.OEdSketchWidgetOperateView;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.sketchpadview.ImageResource;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewOedBoardInteractsViewpagerItemBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.OEdBoardInteractUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.view.presentresource.AudioResourceActivity;
import com.melrolix.classroom.std.view.presentresource.VideoResourceActivity;
import com.melrolix.classroom.std.widget.OEdBoardCommentDialog;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardContentCommentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentResItemDTO;
import com.melrolix.model.BoardContentResItemType;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.TrimImageResultDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OEdBoardInteractsViewPagerItem extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {
	/**
	 * Inflated layout attached to this view in the constructor; released in onDestroyView.
	 */
	private ViewOedBoardInteractsViewpagerItemBinding binding;
	/**
	 * Host activity, used for dp conversion and for the calls that view boards, view interacts,
	 * toggle bravo and refresh data.
	 */
	private OEdSbjTestActivity activity;
	/**
	 * May be null; notified only when edit mode is actually entered or left.
	 */
	private EventHandler eventHandler;
	
	/**
	 * Last data accepted by setData; stays null until a call with a non-empty content list, so
	 * handlers that run earlier must check it.
	 */
	private BoardContentInteractsMDTO boardInteractsDTO;
	/**
	 * Flattened content items; its size is compared with the next data's size to decide whether
	 * the thumbnail strip is rebuilt.
	 */
	private List<BoardContentResItemDTO> listResItems = new ArrayList<>();

	private BoardContentResItemDTO currentResItem; // 当前要显示或正在显示的图文数据
	private View viewCurrentStdContentRoot; // 当前负责正在显示图文等内容的父视图
	/**
	 * Created lazily when a reviewer enters edit mode and set back to null by clearPadView, so
	 * tool buttons that dereference it are only reachable while the edit menu is shown.
	 */
	private SketchPadView padView;
	/**
	 * Copied from the fullscreen image's state on each state change, so it always holds the latest
	 * pan and zoom; the pad uses it to place the content bitmap where the user last saw it.
	 */
	private Matrix ivFullscreenMatrix;
	// Map<BoardContentResItemDTO.uniqId, Bitmap>
	private Map<String, Bitmap> mapBoardContentBitmap = new HashMap<>(); // 用于缓存已显示为Bitmap的图文数据
	/**
	 * Serialises the puts made by cacheBoardContentBitmap, which can be reached from image load
	 * callbacks as well as click handlers.
	 */
	private final Object lockMapBoardContentBitmap = new Object(); // for mapBoardContentBitmap
	private boolean inEditMode = false;
	/**
	 * True shows the large fullscreen layout; false shows the thumbnail strip. Toggled by tapping
	 * the info bar.
	 */
	private boolean inFullscreenViewMode = true;

	private boolean isTemp = AppContext.getSubjTest().getIsTemp(); // 是否老师临时安排的考试

	/**
	 * Entries are never removed; a rebuild of the strip overwrites the view stored for each id
	 * with the newly inflated one.
	 */
	private Map<String, View> mapBoardViews = new HashMap<>(); // 已装载的View以boardContentUniqId为Key
	private boolean tmpKeepBoardInteractsViewUntouched = false; // While set, hideInteractsPanelIfShown() does nothing

	/**
	 * Preference keys for the pen settings. A colour read back as -2 means nothing was saved.
	 */
	private static final String KEY_STROKE_COLOR = "key_stroke_color_comment_padview";
	private static final String KEY_STROKE_WIDTH = "key_stroke_width_comment_padview";

    public OEdBoardInteractsViewPagerItem(final OEdSbjTestActivity activity, final EventHandler eventHandler) {
        // Every listener is wired before any data arrives, and refreshVisibilityOfControls runs
        // last, so the first layout matches the default flags: not editing, fullscreen view.
        super(activity);

		this.activity = activity;
		this.eventHandler = eventHandler;

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_oed_board_interacts_viewpager_item, this, true);

		this.initTopLevelControls();

		this.initStdInfoControls();
		this.initStdContentsControls();

		this.initStdContentInteractsControls();

		this.initAnalyzeButton();
		this.initRankAndFlagButtons();

		this.initEditButtons();
		this.initEraserButton();
		this.initPenButton();
		this.initMoveButton();
		this.initSubmitButton();
		this.initStrokeColors();

		this.refreshVisibilityOfControls();
    }

    public void setData(final BoardContentInteractsMDTO boardInteractsDTO, boolean isFirstData) {
		// A null or empty update is ignored, and the previously shown data stays on screen.
		if (boardInteractsDTO == null || boardInteractsDTO.getContentList().isEmpty()) {
			return;
		} // if

		final List<BoardContentResItemDTO> listResItems = BlankboardUtils.getBoardContentResItems(boardInteractsDTO);
		// Computed before the field is replaced. Going from 3 to 4 items rebuilds the strip. A
		// same-size update, such as one where only comments or bravos changed, keeps the existing
		// thumbnails, and so does a shrinking one.
		final boolean hasNewContent = listResItems.size() > this.listResItems.size();

		this.boardInteractsDTO = boardInteractsDTO;
		this.listResItems = listResItems;

		this.refreshStdInfo();
		if (hasNewContent) {
			this.refreshStdContents(isFirstData);
		}
		this.refreshRankAndFlagImages();

		// With the comments panel open, the activity is told the comments are being viewed and the
		// unread dot is cleared when it calls back. Otherwise the dot shows whether unread
		// comments remain.
		if (binding.viewBoardInteracts.getVisibility() == View.VISIBLE) {
			this.activity.viewInteracts(boardInteractsDTO, false,
                    () -> binding.ivCommentsUnViewedIndicator.setVisibility(View.GONE));
		} else {
			binding.ivCommentsUnViewedIndicator.setVisibility(OEdBoardInteractUtils.isAllCommentsViewedByCurrentUser(boardInteractsDTO) ? View.GONE : View.VISIBLE);
		}
		// An empty label is shown when the comment list is null, rather than "0".
		binding.tvCommentsCount.setText(boardInteractsDTO.getCommentsList() == null ? "" : "" + boardInteractsDTO.getCommentsList().size());

		binding.viewBoardInteracts.setData(boardInteractsDTO);
    }


    /**
     * Shows the given item both in the fullscreen view and in the current content view,
     * depending on its resource type.
     */
	private void refreshResItemContent(final BoardContentResItemDTO resItemDTO) {
        // Every view is reset first because each case below sets only the views it uses. Without
        // the reset, the previous item's bitmap, padding or scale type would carry over.
        binding.ivFullscreen.setImageBitmap(null);
        binding.ibFullscreenPlay.setImageBitmap(null);
        binding.ivCurrentStdContent.setImageBitmap(null);
        binding.ibCurrentBoardContentPlay.setImageBitmap(null);
        binding.ivFullscreenBg.setImageBitmap(null);
        binding.ivFullscreenBg.setVisibility(View.GONE);
        binding.ivFullscreenBg.setPadding(0,0,0,0);

        binding.ivCurrentStdContent.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        binding.ivCurrentStdContent.setPadding(0,0,0,0);

        switch (resItemDTO.getResType()) {
            case VIDEO:
                binding.ibFullscreenPlay.setImageResource(R.drawable.bg_btn_present_resource_play);
                // Opens the full resource URL in VideoResourceActivity with no transition
                // animation; shared by both play buttons.
                View.OnClickListener videoPlayClickListener = v -> {
                    final String resourceUrl = OEdResourceUtils.getResUrl(getApiService(), resItemDTO.asResourceIdAndUUID(), false, false);

                    final Intent videoResourceViewIntent = new Intent(getContext(), VideoResourceActivity.class);
                    videoResourceViewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    videoResourceViewIntent.putExtra("video_uri", resourceUrl);
                    getContext().startActivity(videoResourceViewIntent);
                };
                // For an swf suffix both play buttons lose their click action, while the thumbnail
                // and play icon are still shown.
                if(!"swf".equalsIgnoreCase(resItemDTO.getResSuffix())) {
                    binding.ibFullscreenPlay.setOnClickListener(videoPlayClickListener);
                    binding.ibCurrentBoardContentPlay.setOnClickListener(videoPlayClickListener);
                } else {
                    binding.ibFullscreenPlay.setOnClickListener(null);
                    binding.ibCurrentBoardContentPlay.setOnClickListener(null);
                }
                binding.ivFullscreen.setVisibility(View.GONE);
                binding.ivFullscreenBg.setVisibility(View.VISIBLE);
                // Video items show the middle-size thumbnail behind the play button, both
                // fullscreen and in the small preview.
                binding.ivFullscreenBg.setImageUrl(OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItemDTO.asResourceIdAndUUID()));
                binding.ibFullscreenPlay.setVisibility(View.VISIBLE);
                binding.svFullscreenCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivCurrentStdContent.setVisibility(View.VISIBLE);
                binding.ivCurrentStdContent.setImageUrl(OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItemDTO.asResourceIdAndUUID()));
                binding.ivCurrentStdContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
                binding.ibCurrentBoardContentPlay.setVisibility(View.VISIBLE);
                binding.svCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivOpen.setVisibility(View.GONE);
                break;

            case AUDIO:
                binding.ibFullscreenPlay.setBackgroundResource(R.drawable.bg_btn_present_resource_play);
                OnClickListener audioPlayClickListener = v -> {
					final String resourceUrl = OEdResourceUtils.getResUrl(getApiService(), resItemDTO.asResourceIdAndUUID(), false, false);

                    final Intent intent = new Intent(getContext(), AudioResourceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("audio_uri", resourceUrl);
                    getContext().startActivity(intent);
                };
                binding.ibFullscreenPlay.setOnClickListener(audioPlayClickListener);
                binding.ivFullscreen.setVisibility(View.GONE);
                binding.ivFullscreenBg.setVisibility(View.VISIBLE);
                binding.ivFullscreenBg.setImageResource(R.drawable.audio_res_bg);
                binding.ibCurrentBoardContentPlay.setBackgroundResource(R.drawable.bg_btn_present_resource_play);
                binding.ibCurrentBoardContentPlay.setOnClickListener(audioPlayClickListener);
                binding.ibFullscreenPlay.setVisibility(View.VISIBLE);
                binding.svFullscreenCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivCurrentStdContent.setVisibility(View.VISIBLE);
                binding.ivCurrentStdContent.setImageResource(R.drawable.audio_res_bg);
                binding.ivCurrentStdContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The audio icon is padded by 50dp in the preview and 100dp in the fullscreen
				// background so it does not fill the area; the reset at the top of the next call
				// removes this padding again.
				int PADDING = AppContext.getInstance().dp(50);
                binding.ivCurrentStdContent.setPadding(PADDING,PADDING,PADDING,PADDING);
                binding.ivFullscreenBg.setPadding(PADDING*2,PADDING*2,PADDING*2,PADDING*2);
                binding.ibCurrentBoardContentPlay.setVisibility(View.VISIBLE);
                binding.svCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivOpen.setVisibility(View.GONE);
                break;

            case TEXT:
                // The text goes into both scroll views. The fullscreen text view must hold it,
                // because preparePadViewToComment snapshots that view to build the editing
                // background.
                binding.tvFullscreenCurrentBoardContentText.setText(resItemDTO.getText());
                binding.tvCurrentBoardContentText.setText(resItemDTO.getText());
                binding.ivFullscreen.setVisibility(View.GONE);
                binding.ibFullscreenPlay.setVisibility(View.GONE);
                binding.svFullscreenCurrentBoardContentText.setVisibility(View.VISIBLE);
                binding.ivCurrentStdContent.setVisibility(View.GONE);
                binding.ibCurrentBoardContentPlay.setVisibility(View.GONE);
                binding.svCurrentBoardContentText.setVisibility(View.VISIBLE);
                binding.ivOpen.setVisibility(View.GONE);
                break;

            case BOARD_CONTENT:
            case IMAGE:
                // Board drawings are fetched by board content id, and images by resource id at
                // middle size.
                final String imageUrl = (resItemDTO.getResType() == BoardContentResItemType.BOARD_CONTENT) ?
                        OEdResourceUtils.getBoardImageResUrl(getApiService(), resItemDTO.getBoardContentId()) :
                        OEdResourceUtils.getMiddleImgResUrl(getApiService(), resItemDTO.getResId());

                // The cache is read here with the image URL. On a miss, both views show a loading
                // drawable until the fullscreen load finishes.
                final Bitmap cachedBitmap = mapBoardContentBitmap.get(imageUrl);
                if (cachedBitmap != null) {
                    binding.ivFullscreen.setImageBitmap(cachedBitmap);
                    binding.ivCurrentStdContent.setImageBitmap(cachedBitmap);
                } else {
                    binding.ivFullscreen.setImageResource(R.drawable.img_loading);
                    binding.ivCurrentStdContent.setImageResource(R.drawable.img_loading);
                    // Only the fullscreen view loads from the network. Its completion stores a
                    // non-null bitmap under the item's id and copies the result into the preview,
                    // which is cleared if the load produced null. The no-argument onComplete is
                    // empty.
                    binding.ivFullscreen.setImageUrl(imageUrl, null, null, new SmartImageTask.OnCompleteListener() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onComplete(Bitmap bitmap) {
                            if (bitmap != null) {
                                cacheBoardContentBitmap(resItemDTO.getUniqId(), bitmap);
                            } // if
                            binding.ivCurrentStdContent.setImageBitmap(bitmap);
                            onComplete();
                        }
                    }, false);
                } // if
                binding.ivFullscreen.setVisibility(View.VISIBLE);
                binding.ibFullscreenPlay.setVisibility(View.GONE);
                binding.svFullscreenCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivCurrentStdContent.setVisibility(View.VISIBLE);
                binding.ibCurrentBoardContentPlay.setVisibility(View.GONE);
                binding.svCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivOpen.setVisibility(View.GONE);
                break;

            default:
				// Any other type, for example office files, shows its middle-size thumbnail plus
				// an open button.
				final String imgThumbUrl = OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), resItemDTO.asResourceIdAndUUID());

                final Bitmap cachedBitmap1 = mapBoardContentBitmap.get(imgThumbUrl);
                if (cachedBitmap1 != null) {
                    binding.ivFullscreen.setImageBitmap(cachedBitmap1);
                    binding.ivCurrentStdContent.setImageBitmap(cachedBitmap1);
                } else {
                    binding.ivFullscreen.setImageResource(R.drawable.img_loading);
                    binding.ivCurrentStdContent.setImageResource(R.drawable.img_loading);

                    binding.ivFullscreen.setImageUrl(imgThumbUrl, null, null, new SmartImageTask.OnCompleteListener() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onComplete(Bitmap bitmap) {
                            if (bitmap != null) {
                                cacheBoardContentBitmap(resItemDTO.getUniqId(), bitmap);
                            } // if
                            binding.ivCurrentStdContent.setImageBitmap(bitmap);
                            onComplete();
                        }
                    }, false);
                } // if

                // Tapping open hands the name, suffix and full resource URL to OEdResourceUtils,
                // which opens the file or downloads it first.
                OnClickListener openClickListener = v -> OEdResourceUtils.openOrDownloadResFile(resItemDTO.getResName(),
                        resItemDTO.getResSuffix(),
                        OEdResourceUtils.getResUrl(getApiService(), resItemDTO.getResId(), false, false), true,
                        getOwnContext());
                binding.ivOpen.setOnClickListener(openClickListener);
                binding.ivFullscreen.setVisibility(View.VISIBLE);
                binding.ibFullscreenPlay.setVisibility(View.GONE);
                binding.svFullscreenCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivCurrentStdContent.setVisibility(View.VISIBLE);
                binding.ibCurrentBoardContentPlay.setVisibility(View.GONE);
                binding.svCurrentBoardContentText.setVisibility(View.GONE);
                binding.ivOpen.setVisibility(View.VISIBLE);
                break;
        } // switch
    }

	private void initTopLevelControls() {
		ivFullscreenMatrix = new Matrix();
		binding.ivFullscreen.setKeepOrigImageSize(true);
		// Each touch listener returns false, so after the comments panel is hidden the touch still
		// reaches the view's own handling, such as zooming or play clicks.
		binding.ivFullscreen.setOnTouchListener((v, event) -> {
			// Hide the interacts panel if necessary
			hideInteractsPanelIfShown();
			return false;
		});
		// Keeps ivFullscreenMatrix in step with the user's pan and zoom; returning false leaves
		// the state change itself untouched.
		binding.ivFullscreen.setStateChangeListener(state -> {
			state.get(ivFullscreenMatrix);
			return false;
		});

		// Hide the interacts panel if necessary
		binding.ibFullscreenPlay.setOnTouchListener((v, event) -> {
			hideInteractsPanelIfShown();
			return false;
		});

		// Hide the interacts panel if necessary
		binding.tvFullscreenCurrentBoardContentText.setOnTouchListener((v, event) -> {
			hideInteractsPanelIfShown();
			return false;
		});

		// Closing the colour popup first saves any pen choice made in it before the activity
		// handles back.
		binding.ivBack.setOnClickListener(v -> {
            dismissColorPopupView();
            activity.onBackPressed();
        });
	}

	private void initStdInfoControls() {
		// Taps are ignored in edit mode. Otherwise each tap flips between the fullscreen and
		// thumbnail-strip layouts, then refreshes the text and visibility.
		binding.layoutStdInfo.setOnClickListener(v -> {
			if (inEditMode) {
				return;
			} // if

			if (!inFullscreenViewMode) {
				// Switch to fullscreen mode
				inFullscreenViewMode = true;
			} else {
				// Switch to drop down mode
				inFullscreenViewMode = false;
			} // if

			refreshStdInfo();
			refreshVisibilityOfControls();
		});
	}

	/**
	 * One-way switch back to fullscreen, used when the preview is tapped; in edit mode it does
	 * nothing.
	 */
	private void switchToFullscreenView() {
		if (inEditMode) {
			return;
		} // if

		if (!inFullscreenViewMode) {
			// Switch to fullscreen mode
			inFullscreenViewMode = true;
		} // if

		refreshStdInfo();
		refreshVisibilityOfControls();
	}

	private void initStdContentsControls() {
		// Available only in strip mode, because the preview's parent is hidden in fullscreen mode.
		binding.layoutCurrentStdContent.setOnClickListener(v -> {
			hideInteractsPanelIfShown();
			switchToFullscreenView();
		});
	}

	/**
	 * Slides the panel's right margin from 0 to -600dp over 300ms. INVISIBLE is applied only at
	 * the end, so the panel stays visible while it slides away.
	 */
	private void hideInteractsRoot() {
		if (binding.viewBoardInteracts.isShown()) {
			ValueAnimator animator = slideAnimator(binding.layoutBoardInteractsRoot, 0, -600);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					binding.viewBoardInteracts.setVisibility(INVISIBLE);
				}
			});
			animator.start();
		}
	}

	private void showInteractsRoot() {
		// isShown is also false when an ancestor is hidden. The slide runs from -600dp to -1dp,
		// and visibility is set at the start so the slide-in can be seen.
		if (!binding.viewBoardInteracts.isShown()) {
			ValueAnimator animator = slideAnimator(binding.layoutBoardInteractsRoot, -600, -1);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					binding.viewBoardInteracts.setVisibility(VISIBLE);
				}
			});
			animator.start();
		}
	}

	/**
	 * Both ends are converted from dp to pixels before animating. Each frame writes the value into
	 * rightMargin, so the view must sit in a RelativeLayout. For example, 0 to -600 moves the
	 * panel off the right edge.
	 */
	private ValueAnimator slideAnimator(View view, int start, int end) {
		getResources();
		ValueAnimator animator = ValueAnimator.ofInt(activity.dp(start), activity.dp(end));
		animator.addUpdateListener(valueAnimator -> {
			Integer value = (Integer) valueAnimator.getAnimatedValue();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			layoutParams.rightMargin = value;
			view.setLayoutParams(layoutParams);
		});
		animator.setDuration(300);
		return animator;
	}

	private void initStdContentInteractsControls() {
        // Only the INVISIBLE and VISIBLE states react. Unread comments are first reported as
        // viewed through the activity, and the panel opens in the callback after the dot is
        // cleared. With no unread comments the panel opens at once.
        binding.layoutInteractSwitch.setOnClickListener(v -> {
							if (binding.viewBoardInteracts.getVisibility() == View.INVISIBLE) {
								if (OEdBoardInteractUtils.isAllCommentsViewedByCurrentUser(boardInteractsDTO)) {
									showInteractsRoot();
								} else {
									activity.viewInteracts(boardInteractsDTO, true, () -> {
										binding.ivCommentsUnViewedIndicator.setVisibility(View.GONE);
										showInteractsRoot();
									});
								}
							} else if (binding.viewBoardInteracts.getVisibility() == View.VISIBLE) {
								hideInteractsRoot();
							}
		});
	}

	/**
	 * Reads the cache by item id. On a miss it fetches through BitmapUtils.getImageBitmap on the
	 * calling thread and caches only a non-null result, so a failed fetch is tried again next
	 * time.
	 */
	private Bitmap getAndCacheContentBitmap(final BoardContentResItemDTO resItemDTO) {
		Bitmap imageBitmap = mapBoardContentBitmap.get(resItemDTO.getUniqId());
		if (imageBitmap == null) {
			final String imageUrl = (resItemDTO.getResType() == BoardContentResItemType.BOARD_CONTENT) ?
					OEdResourceUtils.getBoardImageResUrl(getApiService(), resItemDTO.getBoardContentId()) :
					OEdResourceUtils.getMiddleImgResUrl(getApiService(), resItemDTO.getResId());
			imageBitmap = BitmapUtils.getImageBitmap(imageUrl);
			if (imageBitmap != null) {
				cacheBoardContentBitmap(resItemDTO.getUniqId(), imageBitmap);
			} // if
		} // if

		return imageBitmap;
    }

	private void initEditButtons() {
		// There are two paths. The board's owner, matched by student id against the current user,
		// opens the full board editor with the current item as background. Anyone else annotates
		// in place on the sketch pad.
		binding.ivEditMode.setOnClickListener(v -> {
			if (inEditMode) {
				return; // Avoid concurrent operation
			}

			boolean isRequesterTheOwner =
					(boardInteractsDTO != null) && (boardInteractsDTO.getStudent().getStudentId().equals(AppContext.getUserState().getUid()));
			if (isRequesterTheOwner && (currentResItem != null)) {
				// Enter editor of this board content
				Bitmap imgBmp = getAndCacheContentBitmap(currentResItem);
				if (imgBmp != null) {
					// If the content carries trimming info, restore the trimmed region and its
					// placement within the original canvas
					Point originImageSize = null;
					Point trimmedImageOffset = null;
					// Example: trim info with minX 10, minY 20, width 300, height 200 and origin
					// 800x600 crops the 300x200 region at (10,20). It also passes the 800x600 size
					// and the (10,20) offset so the board can put the crop back in place.
					// Bitmap.createBitmap requires the region to lie within the bitmap.
					if (!StringUtils.isNullOrWhiteSpaces(currentResItem.getContentTrimInfo())) {
						final TrimImageResultDTO trimInfo = JsonUtils.fromJson(currentResItem.getContentTrimInfo(), TrimImageResultDTO.class);
						if (trimInfo != null) {
							imgBmp = Bitmap.createBitmap(imgBmp, trimInfo.minX, trimInfo.minY, trimInfo.width, trimInfo.height);
							originImageSize = new Point(trimInfo.originWidth, trimInfo.originHeight);
							trimmedImageOffset = new Point(trimInfo.minX, trimInfo.minY);
						} // if
					} // if
					// The image reaches the board activity through AppContext. When no bitmap was
					// obtained, nothing is handed over and the board still opens.
					AppContext.setBoardSessionUserBitmap(new ImageResource(imgBmp, null, null, false, originImageSize, trimmedImageOffset));
				} // if

				// The board closes and removes itself on exit, cannot reload, submits with its
				// default handler and starts cleared.
				final BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
						.exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_FINISH_WITH_REMOVE)
						.reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
						.submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
						.clearBoard(true)
						.build();
				AppContext.toBoardActivity(boardInteractsDTO.getStudent().getBoardSessionId(), null, false, blankBoardSetting, getServiceType());
				return;
			} // if


			// Reviewer annotation needs the activity to confirm that interactions are on for this
			// session; otherwise a warning toast is shown and edit mode is not entered.
			if (!activity.ensureInteractsOn(boardInteractsDTO.getStudent().getBoardSessionId())) {
				OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_subjective_board_session_interacts_off_hint);
				return;
			}

			// The pad must exist before refreshVisibilityOfControls, which enables drawing on it,
			// and before the pen click, whose listener calls padView.setStrokeType.
			this.createAndInitPadView();
			inEditMode = true;

			this.refreshVisibilityOfControls();
			binding.ivPen.performClick();

			if (this.eventHandler != null) {
				this.eventHandler.onEnteredEditMode();
			}

			// The pad background comes from the current item, or from the last item when none is
			// selected yet.
			if (currentResItem != null) {
				preparePadViewToComment(currentResItem);
			} else {
				preparePadViewToComment(listResItems.get(listResItems.size() - 1));
			}
		}

		);
	}

	private void initEraserButton() {
        binding.ivEraser.setImageResource(R.drawable.comment_eraser_up);
        // Each tool button clears the widget selection and sets its own icon to the pressed state
        // and the other two to the raised state, so exactly one tool looks selected.
        binding.ivEraser.setOnClickListener(v -> {
            clearAllSelectedWidget();
            binding.ivPen.setImageResource(R.drawable.comment_pen_up);
            binding.ivMove.setImageResource(R.drawable.comment_move_up);
            binding.ivEraser.setImageResource(R.drawable.comment_eraser_dn);

            padView.setStrokeType(2); // eraser
            // Closing the popup also applies and saves the colour and width chosen in it.
            if(binding.colorPopupView.isShown()) dismissColorPopupView();
        });
    }

    private void initPenButton() {
        binding.ivPen.setImageResource(R.drawable.comment_pen_up);
        binding.ivPen.setOnClickListener(v -> {
            clearAllSelectedWidget();
            binding.ivMove.setImageResource(R.drawable.comment_move_up);
            binding.ivEraser.setImageResource(R.drawable.comment_eraser_up);
            binding.ivPen.setImageResource(R.drawable.comment_pen_dn);

            padView.setStrokeType(1); // pen
            if(binding.colorPopupView.isShown()) dismissColorPopupView();
        });
        // A long press selects the pen without clearing the widget selection and opens the colour
        // popup. Returning true consumes the event, so the click listener does not also fire and
        // close the popup.
        binding.ivPen.setOnLongClickListener(v -> {
            binding.ivMove.setImageResource(R.drawable.comment_move_up);
            binding.ivEraser.setImageResource(R.drawable.comment_eraser_up);
            binding.ivPen.setImageResource(R.drawable.comment_pen_dn);

            padView.setStrokeType(1); // pen
            binding.colorPopupView.setVisibility(View.VISIBLE);
            return true;
        });
    }

    private void initMoveButton() {
        binding.ivMove.setImageResource(R.drawable.comment_move_up);
        binding.ivMove.setOnClickListener(v -> {
            clearAllSelectedWidget();
            binding.ivPen.setImageResource(R.drawable.comment_pen_up);
            binding.ivEraser.setImageResource(R.drawable.comment_eraser_up);
            // Called without a visibility check; dismissColorPopupView does nothing when the popup
            // is hidden.
            dismissColorPopupView();
            binding.ivMove.setImageResource(R.drawable.comment_move_dn);

            padView.setStrokeType(3); // move
        });
    }

    private void showWidgetOptView(OEdSketchWidgetOperateView widgetOptView){
        // Any existing operate view is removed first, so at most one is attached, centred at the
        // bottom of the root.
        if (widgetOptView != null) {
            hideWidgetOptView();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            binding.layoutRoot.addView(widgetOptView, lp);
        }
    }
    private void hideWidgetOptView(){
        // Found by a tag equal to the class's simple name, so only an operate view carrying that
        // tag is removed.
        OEdSketchWidgetOperateView widgetOptViewTest = (OEdSketchWidgetOperateView) binding.layoutRoot.findViewWithTag(OEdSketchWidgetOperateView.class.getSimpleName());
        if(widgetOptViewTest != null) {
            binding.layoutRoot.removeView(widgetOptViewTest);
        }
    }
    private void clearAllSelectedWidget(){
        // Tolerates a missing pad, so it can run from the submit button as well as from the tools.
        if(padView!=null) {
            padView.clearAllSelectedWidget();
        }
        hideWidgetOptView();
    }

    private void createAndInitPadView() {
        // Built once per edit session. Drawing stays disabled until refreshVisibilityOfControls
        // enables it in edit mode.
        if (padView == null) {
            padView = new SketchPadView(getContext());
            padView.setShowWidgetOptViewAction(widgetOptView -> showWidgetOptView(widgetOptView));
            padView.setHideWidgetOptViewAction(() -> hideWidgetOptView());
            padView.setDrawStrokeEnable(false);
			padView.setTouchViewListener(() -> {
				dismissColorPopupView();
			});

			// A stored colour of -2, the default when nothing was saved, leaves the pad's own
			// colour in place.
			int strokeColor = AppContext.getAppSharedPref().getInt(KEY_STROKE_COLOR, -2);
            if (strokeColor != -2) {
                padView.setStrokeColor(strokeColor);
            }

			// A width of 10 is used when nothing was saved; a non-positive stored width is
			// ignored.
			int strokeSize = AppContext.getAppSharedPref().getInt(KEY_STROKE_WIDTH, 10);
            if (strokeSize > 0) {
                padView.setStrokeSize(strokeSize, 1);
			}

			// The container is emptied first so it only ever holds the current pad.
			binding.layoutPadView.removeAllViews();
			binding.layoutPadView.addView(padView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private void initAnalyzeButton() {
		// Hidden for teacher-arranged temporary tests. A tap passes the current item's cached
		// bitmap, or null when it is not cached, along with the session id.
		binding.ivAnalyze.setVisibility(isTemp ? View.GONE : View.VISIBLE);
		binding.ivAnalyze.setOnClickListener(v -> {
			if (boardInteractsDTO == null || boardInteractsDTO.getStudent() == null) {
				return;
			} // if
			Bitmap bitmap = null;
			if (currentResItem != null &&
					mapBoardContentBitmap.containsKey(currentResItem.getUniqId())){
				bitmap = mapBoardContentBitmap.get(currentResItem.getUniqId());
			}
			activity.showAnalyzeAndBoardContent(boardInteractsDTO.getStudent().getBoardSessionId(), bitmap);
		});
	}

	private void initRankAndFlagButtons() {
		// Only acts when content exists. The new bravo state is drawn when fresh data comes
		// through setData and refreshRankAndFlagImages.
		binding.ivBravo.setOnClickListener(v -> {
			if (boardInteractsDTO != null && !boardInteractsDTO.getContentList().isEmpty()) {
				BoardSessionStudentsDTO boardSession = boardInteractsDTO.getStudent();
					this.activity.toggleBravo(boardSession.getBoardSessionId(), boardSession.getStudentId(), AppContext.getUserState().getUid());
            }
		});
	}

    private void initSubmitButton() {
        // Closes the popup, which saves the pen settings, and drops any widget selection before
        // the dialog is laid over the pad.
        binding.ivSubmit.setOnClickListener(v -> {
            dismissColorPopupView();
            hideWidgetOptView();
            clearAllSelectedWidget();

			final OEdBoardCommentDialog dialog = new OEdBoardCommentDialog(getContext());
			dialog.setHintRes(R.string.subjective_test_board_session_interacts_add_text_comment);
			dialog.setAddCommentHandler(new OEdBoardCommentDialog.AddCommentHandler() {
                @Override
                public void onAddComment(String comment) {
                    // Read on the UI thread before the task starts and captured for
                    // doInBackground.
                    final String apiHost = getApiHost();
                    new AsyncTask<Void, Void, Boolean>() {
                        Bitmap bitmap = null;
                        @Override
                        protected void onPreExecute() {
                            final OEdActivity activity = (OEdActivity) getContext();
                            if (activity != null) {
                                activity.startLoading();
                            }
                            // The snapshot is taken in onPreExecute, on the UI thread, so the
                            // background step only uploads an existing bitmap and never touches
                            // the pad.
                            bitmap = padView.getCanvasSnapshot();
                        }

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            Boolean result;
                            try {
                                final HttpUtils httpUtils = AppContext.getHttpUtils();
                                // First the snapshot is uploaded as a resource. The comment is
                                // then posted with the returned id and md5 and the current item's
                                // board content id. Any exception, including from a failed upload
                                // or parse, yields false and is logged and reported.
                                final String responseJsonStr = httpUtils.httpPostWithBitmap(apiHost + "api/a/resource/upload", bitmap);
                                final ResourceDTO resourceDTO = JsonUtils.fromJson(responseJsonStr, ResourceDTO.class);
                                final BoardContentCommentDTO boardContentCommentDTO = new BoardContentCommentDTO();
                                boardContentCommentDTO.setUserId(AppContext.getUserState().getUid());
                                boardContentCommentDTO.setBoardContentId(currentResItem.getBoardContentId());
                                boardContentCommentDTO.setComment(comment);
                                boardContentCommentDTO.setImgResId(resourceDTO.getId());
                                boardContentCommentDTO.setImgResUuid(resourceDTO.getMd5());
                                httpUtils.httpPostWithObject(apiHost + "api/a/boardcontent/comment", boardContentCommentDTO);
                                result = true;
                            } catch (Exception e) {
                                Log.e("oed.std", "Failed to submit board image-text comment. " + ExceptionUtils.stackTraceToString(e));
                                SupportUtils.reportEvent(AppContext.getHttpUtils(), "failed-to-submit-board-image-text-comment", ExceptionUtils.stackTraceToString(e));
                                result = false;
                            }
                            return result;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            final OEdSbjTestActivity activity = (OEdSbjTestActivity) getContext();
                            if(activity!=null){
                                activity.finishLoading();
                            }
                            // On success the dialog is removed, edit mode ends, and the activity
                            // reloads this owner's interactions. On failure the dialog and the
                            // drawing remain so the user can retry.
                            if (result != null && result) {
                                dialog.setAddCommentHandler(null);
                                binding.layoutRoot.removeView(dialog);
                                exitEditMode();
                                if (activity != null) {
                                    activity.refreshBoardSessionInteractsOfUserNow(boardInteractsDTO.getContentList().get(0).getBoardSessionId(), boardInteractsDTO.getOwner().getUid());
                                }
                            } else {
                                if (!activity.isCurrActivityDead()) {
                                    OEdToastUtils.warn(AppContext.getInstance(), R.string.subjective_test_board_session_interacts_add_text_comment_failed);
                                }
                            }
                        }
                    }.execute();
                }

				@Override
				public void onExit() {
					// Hides the soft keyboard only when some view has focus, then detaches the
					// dialog; edit mode and the drawing stay.
					final OEdActivity activity = (OEdActivity) getContext();
					if (activity != null && !activity.isCurrActivityDead() && activity.getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
					}
					dialog.setAddCommentHandler(null);
					binding.layoutRoot.removeView(dialog);
				}
			});
			// Added on top of the root and brought to front so it covers the pad and the edit
			// menu.
			binding.layoutRoot.addView(dialog);
			dialog.bringToFront();

			binding.layoutRoot.requestLayout();
			binding.layoutRoot.invalidate();
        });
    }

	private void initStrokeColors() {
		// Seeds the popup from saved preferences. Unsaved colour (-2) keeps the popup default. For
		// width, only a stored -1 is skipped; when nothing is saved, 10 is applied.
		int strokeColor = AppContext.getAppSharedPref().getInt(KEY_STROKE_COLOR, -2);
		if (strokeColor != -2) {
			binding.colorPopupView.setStrokeColor(strokeColor);
		} // if

		int strokeWidth = AppContext.getAppSharedPref().getInt(KEY_STROKE_WIDTH, 10);
		if (strokeWidth != -1) {
			binding.colorPopupView.setStrokeWidth(strokeWidth);
		} // if
	}

	private void dismissColorPopupView() {
		// Only acts while the popup is visible, which happens only in edit mode where padView
		// exists. It applies the chosen colour and width to the pad and persists them, so the next
		// pad and popup start with them.
		if(binding.colorPopupView.getVisibility() == View.VISIBLE){
            padView.setStrokeColor(binding.colorPopupView.getStrokeColor());
            padView.setStrokeSize(binding.colorPopupView.getStrokeWidth(), 1);
            binding.colorPopupView.setVisibility(View.GONE);

            AppContext.getAppSharedPref().put(KEY_STROKE_COLOR, binding.colorPopupView.getStrokeColor());
            AppContext.getAppSharedPref().put(KEY_STROKE_WIDTH, binding.colorPopupView.getStrokeWidth());
        }
	}

	private void refreshVisibilityOfControls() {
		// Edit mode shows only the pad and the edit menu.
		if (inEditMode) {
			// Show layout for editing
			binding.layoutFullScreen.setVisibility(View.GONE);
			binding.layoutPadView.setVisibility(View.VISIBLE);
			if (padView != null) {
				padView.setDrawStrokeEnable(true);
			}
			binding.layoutStdInfo.setVisibility(View.GONE);
			binding.layoutStdContentsRoot.setVisibility(View.GONE);
			binding.layoutBoardInteractsRoot.setVisibility(View.GONE);
			binding.ivAnalyze.setVisibility(View.GONE);
			binding.colorPopupView.setVisibility(View.GONE);

			binding.layoutEditButtons.setVisibility(View.GONE);
			binding.layoutRankButtons.setVisibility(View.GONE);
			binding.layoutEditMenu.setVisibility(View.VISIBLE);
		} else {
			binding.layoutPadView.setVisibility(View.GONE);
			binding.layoutStdInfo.setVisibility(View.VISIBLE);

			// Fullscreen shows the large content with submit and edit buttons; otherwise the
			// thumbnail strip replaces them.
			if (inFullscreenViewMode) {
				binding.layoutFullScreen.setVisibility(View.VISIBLE);
				binding.ivSubmit.setVisibility(View.VISIBLE);
				binding.layoutEditButtons.setVisibility(View.VISIBLE);

				binding.layoutStdContentsRoot.setVisibility(View.GONE);

				if(currentResItem !=null && (   currentResItem.getResType()==BoardContentResItemType.VIDEO ||
                                                currentResItem.getResType()==BoardContentResItemType.AUDIO ||
							currentResItem.getResType() == BoardContentResItemType.OFFICE)) {
                    binding.ivEditMode.setVisibility(View.VISIBLE);
                } else {
                    binding.ivEditMode.setVisibility(View.VISIBLE);
                }
			} else {
				binding.layoutFullScreen.setVisibility(View.GONE);
				binding.ivEditMode.setVisibility(View.GONE);
				binding.ivSubmit.setVisibility(View.GONE);
				binding.layoutEditButtons.setVisibility(View.GONE);

				binding.layoutStdContentsRoot.setVisibility(View.VISIBLE);
			} // if

			// Initialize the visibility of interacts related controls
			binding.ivCommentsUnViewedIndicator.setVisibility(OEdBoardInteractUtils.isAllCommentsViewedByCurrentUser(boardInteractsDTO) ? View.GONE : View.VISIBLE);
			binding.layoutBoardInteractsRoot.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.layoutBoardInteractsRoot.getLayoutParams();
			int margin = this.activity.dp(600) * -1;
			rlParams.setMargins(0, 0, margin, 0);
			binding.layoutBoardInteractsRoot.setLayoutParams(rlParams);
			binding.viewBoardInteracts.setVisibility(View.INVISIBLE);

			// Rank items
			if (!isTemp)
                binding.ivAnalyze.setVisibility(View.VISIBLE);
			// Rank and bravo buttons return in both view modes, and the pen popup is always closed
			// here.
			binding.layoutRankButtons.setVisibility(View.VISIBLE);
			binding.layoutEditMenu.setVisibility(View.GONE);
			binding.colorPopupView.setVisibility(View.GONE);
		} // if

	}

	private void refreshStdInfo() {
		// Needs boardInteractsDTO to be set. The dot shows when any board content is still
		// unviewed by the current user.
		boolean isAllContentViewedByTeacher = OEdBoardInteractUtils.isAllBoardContentViewedByCurrentUser(boardInteractsDTO);
		binding.ivAnyUnViewedBoardsIndicator.setVisibility(isAllContentViewedByTeacher ? View.GONE : View.VISIBLE);
		String boardSessionTitle = boardInteractsDTO.getOwner().getName();

		// Update the index info of current page
		int boardCount = listResItems.size();
        // The position shown is 1-based. The current item at index 2 of 5 items gives 3 and 5; an
        // item not found gives index -1, shown as 0.
        binding.tvStdInfo.setText(String.format(this.activity.getString(R.string.subjective_test_review_std_info), boardSessionTitle, this.getCurrentBoardIndex() + 1, boardCount));
	}

	/**
	 * Refresh the board content previews per {@link #listResItems}
	 *
	 * @param isFirstData true if this the first time to populate board content
     */
		private void refreshStdContents(boolean isFirstData) {
		// The strip is rebuilt from scratch; each thumbnail is 220x150dp, and mapBoardViews gets
		// the new view for each item id.
		binding.layoutStdContentSnapshots.removeAllViews();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.dp(220), activity.dp(150));
		for (int i = 0; i < listResItems.size(); i++) {
			final BoardContentResItemDTO board = listResItems.get(i);
			final View rootBoardView = View.inflate(this.activity, R.layout.view_oed_board_interacts_viewpager_item_content_snapshot, null);
			mapBoardViews.put(board.getUniqId(), rootBoardView);
			final SmartImageView ivBoardContentSnapshot = (SmartImageView) rootBoardView.findViewById(R.id.ivBoardContentSnapshot);
			final TextView tvBoardContentText = (TextView) rootBoardView.findViewById(R.id.tvBoardContentText);
			final ImageView ivBoarder = (ImageView) rootBoardView.findViewById(R.id.ivBoarder);
			final ImageView ivUnViewedIndicator = (ImageView) rootBoardView.findViewById(R.id.ivUnViewedIndicator);
			final SmartImageView ivBoardContentSnapshotBg = (SmartImageView) rootBoardView.findViewById(R.id.ivBoardContentSnapshotBg);

			// Board drawings and images use small thumbnails, text shows the text itself, video
			// shows a play icon over its thumbnail and audio a speaker icon.
			switch (board.getResType()) {
				case BOARD_CONTENT:
					ivBoardContentSnapshot.setImageUrl(OEdResourceUtils.getBoardImageThumbnailResUrl(getApiService(), board.getBoardContentId()));
					break;
				case IMAGE:
					ivBoardContentSnapshot.setImageUrl(OEdResourceUtils.getImgThumbResUrl(getApiService(), board.getResId()));
					break;
				case TEXT:
					ivBoardContentSnapshot.setVisibility(View.GONE);
					tvBoardContentText.setVisibility(View.VISIBLE);
					tvBoardContentText.setText(board.getText());
					break;
				case VIDEO:
					ivBoardContentSnapshot.setImageResource(R.drawable.bg_btn_present_resource_play);
					ivBoardContentSnapshotBg.setVisibility(View.VISIBLE);
					ivBoardContentSnapshotBg.setImageUrl(OEdResourceUtils.getImgThumbResUrl(getApiService(), board.getResId()));
					break;
				case AUDIO:
					ivBoardContentSnapshot.setImageResource(R.drawable.speaker);
					break;
				default:
					ivBoardContentSnapshot.setImageUrl(OEdResourceUtils.getImgThumbResUrl(getApiService(), board.getResId()));
					break;
			} // switch

			ivBoarder.setImageResource(R.drawable.bg_border_dark_gray);

			// The dot shows when the requester's view records lack this board content id.
			boolean isBoardContentUnviewable = !OEdBoardInteractUtils.isBoardContentViewed(
					boardInteractsDTO.getListBoardContentViewRecordForRequester(), board.getBoardContentId());
			ivUnViewedIndicator.setVisibility(isBoardContentUnviewable ? View.VISIBLE : View.GONE);
			// The tapped item is highlighted and rendered at once. The activity is then asked to
			// view the board; its callback hides the dot and copies the returned board content
			// into whatever item is current by then. It also requests fresh interactions.
			rootBoardView.setOnClickListener(v -> {
				refreshOnBoardContentViewed(rootBoardView, board);
				activity.viewBoard(board.getBoardContentId(), bc -> {
					ivUnViewedIndicator.setVisibility(View.GONE);
					if (bc != null && currentResItem != null) {
						currentResItem.setBoardContent(bc.getBoardContent());
					}
					this.activity.refreshBoardSessionInteractsOfUserNow(
							boardInteractsDTO.getContentList().get(0).getBoardSessionId(), boardInteractsDTO.getOwner().getUid());
				});
			});
			binding.layoutStdContentSnapshots.addView(rootBoardView, params);
		} // for

		// Initialize layout for display current board content
		if (currentResItem == null) {
			currentResItem = listResItems.get(listResItems.size() - 1);
			refreshOnBoardContentViewed(mapBoardViews.get(currentResItem.getUniqId()), currentResItem);
		} // if

		if (currentResItem != null) {
			if (mapBoardViews.containsKey(currentResItem.getUniqId())) { // Make sure to only view which has already been loaded
				// The flag stops the panel from being hidden by the simulated tap below, and is
				// cleared right after because performClick runs the listener synchronously.
				tmpKeepBoardInteractsViewUntouched = true; // To avoid hideInteractsPanelIfShown()
				// On first data with more than one item while in fullscreen, a simulated tap on
				// the info bar switches to the strip so all thumbnails are visible.
				if (isFirstData &&
						listResItems.size() > 1 &&
						(binding.layoutStdContentsRoot.getVisibility() == View.GONE)) {
					binding.layoutStdInfo.performClick();
				}
				tmpKeepBoardInteractsViewUntouched = false;
			}
		} // if
	}

    public void onSwitchUser() {
        // Re-taps the current thumbnail so the item is rendered again and reported as viewed,
        // without closing an open comments panel.
        if (currentResItem != null) {
            if (mapBoardViews.containsKey(currentResItem.getUniqId())) { // Make sure to only view which has already been loaded
                tmpKeepBoardInteractsViewUntouched = true; // To avoid hideInteractsPanelIfShown()
                View rootView = mapBoardViews.get(currentResItem.getUniqId());
                rootView.performClick();
				tmpKeepBoardInteractsViewUntouched = false;
            }
        }
    }

	/**
	 * rootBoardView must be non-null. The previous thumbnail's border goes back to gray, the new
	 * one turns yellow, and the item is rendered and the page info updated.
	 */
	private void refreshOnBoardContentViewed(View rootBoardView, BoardContentResItemDTO resItemDTO) {
		final ImageView ivBoarder = (ImageView) rootBoardView.findViewById(R.id.ivBoarder);

		hideInteractsPanelIfShown();

		if (viewCurrentStdContentRoot != null) {
			final ImageView ivPreviousBorder = (ImageView) viewCurrentStdContentRoot.findViewById(R.id.ivBoarder);
			if (ivPreviousBorder != null) {
				ivPreviousBorder.setImageResource(R.drawable.bg_border_dark_gray);
			} // if
		} // if

		currentResItem = resItemDTO;

		viewCurrentStdContentRoot = rootBoardView;
		ivBoarder.setImageResource(R.drawable.bg_border_light_yellow);
		refreshResItemContent(resItemDTO);
		refreshStdInfo();
	}

	private void cacheBoardContentBitmap(final String keyBoardContentUniqId, final Bitmap bitmap) {
		// Null bitmaps are ignored; a later bitmap for the same key replaces the earlier one.
		if (bitmap != null) {
			synchronized (lockMapBoardContentBitmap) {
				mapBoardContentBitmap.put(keyBoardContentUniqId, bitmap);
			}
		} // if
	}

	private void preparePadViewToComment(BoardContentResItemDTO resItemDTO) {
        // Video and audio get a plain background with no widgets. Text uses a snapshot of the
        // fullscreen text view. Board drawings and images use the fetched bitmap. Other types
        // leave the pad unchanged.
        BoardContentResItemType type = resItemDTO.getResType();
        Bitmap bitmap;
        if(type==BoardContentResItemType.VIDEO || type==BoardContentResItemType.AUDIO){
            padView.setBkColor(BlankBoardFragment.BK_COLOR);
            padView.clearWidgets();
            padView.invalidate();
        }else if(type==BoardContentResItemType.TEXT){
			bitmap = mapBoardContentBitmap.get(resItemDTO.getUniqId());
			if (bitmap != null) {
				initPadViewWithBitmap(bitmap);
			} else {
				binding.tvFullscreenCurrentBoardContentText.setDrawingCacheEnabled(true);
				// The drawing cache is copied before caching is disabled, because disabling it may
				// release the cache bitmap. The copy is cached under the item id and reused on
				// later edits.
				bitmap = Bitmap.createBitmap(binding.tvFullscreenCurrentBoardContentText.getDrawingCache(true));
				binding.tvFullscreenCurrentBoardContentText.setDrawingCacheEnabled(false);
				cacheBoardContentBitmap(resItemDTO.getUniqId(), bitmap);
				initPadViewWithBitmap(bitmap);
			}
        }else if(type == BoardContentResItemType.BOARD_CONTENT || type == BoardContentResItemType.IMAGE){
			bitmap = getAndCacheContentBitmap(resItemDTO);
			// If no bitmap could be obtained, the pad keeps its empty state.
			if (bitmap != null) {
				initPadViewWithBitmap(bitmap);
			}
        }
    }

	private void clearPadView() {
		// Detaches the touch listener and removes the pad. Setting it to null makes the next edit
		// session build a new pad with the saved pen settings.
		if (padView != null) {
			hideWidgetOptView();
			padView.setTouchViewListener(null);
			binding.layoutPadView.removeAllViews();
			padView = null;
		}
	}

    private void initPadViewWithBitmap(Bitmap bitmap){
        // Previous widgets are removed and the content becomes a widget placed with
        // ivFullscreenMatrix, so it lines up with the fullscreen view's last pan and zoom.
        padView.setBkColor(BlankBoardFragment.BK_COLOR);
        padView.clearWidgets();
        padView.createWidgetWithDesiredMatrix(bitmap, ivFullscreenMatrix);
        padView.invalidate();
    }

	private void refreshRankAndFlagImages() {
		binding.ivBravo.setImageResource(OEdBoardInteractUtils.isBravoedByUser(boardInteractsDTO, AppContext.getUserState().getUid()) ? R.drawable.oed_interacts_bravo_on : R.drawable.oed_interacts_bravo);
		// The bravo count label keeps its old text when the bravo list is null.
		if (boardInteractsDTO.getBravosList() != null) {
			binding.tvBravoCount.setText("" + boardInteractsDTO.getBravosList().size());
		} // if

		Integer rank = null;
		if (boardInteractsDTO.getStudent() != null) {
			rank = boardInteractsDTO.getStudent().getRank();
		} // if

		// No rank hides the icon. Any value other than 0 or 1, for example 2 or 5, gets the √
		// icon.
		if (rank == null) {
			binding.ivRank.setVisibility(View.GONE);
		} else {
			// 0: ×; 1: √×; 2: √;
			binding.ivRank.setVisibility(View.VISIBLE);
			int r = rank;
			binding.ivRank.setImageResource(r == 0 ? R.drawable.comment_rank_x_on : r == 1 ? R.drawable.comment_rank_vx_on : R.drawable.comment_rank_v_on);
		}
	}

	private void hideInteractsPanelIfShown() {
		// Set during the simulated thumbnail taps in refreshStdContents and onSwitchUser so those
		// taps leave an open panel in place.
		if (tmpKeepBoardInteractsViewUntouched) {
			return;
		} // if

		// Instant version of hideInteractsRoot with the same end state: margin -600dp and the
		// panel invisible.
		if (binding.viewBoardInteracts.isShown()) {
			RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) binding.layoutBoardInteractsRoot.getLayoutParams();
			int margin = this.activity.dp(600) * -1;
			rlParams.setMargins(0, 0, margin, 0);
			binding.layoutBoardInteractsRoot.setLayoutParams(rlParams);
			binding.viewBoardInteracts.setVisibility(View.INVISIBLE);
		} // if
	}

	private int getCurrentBoardIndex() {
		if (currentResItem != null) {
			// Matches ids case-insensitively; returns -1 when no item is current or it is no
			// longer in the list.
			for (int i = 0; i < listResItems.size(); i++) {
				BoardContentResItemDTO board = listResItems.get(i);
				if (currentResItem.getUniqId().equalsIgnoreCase(board.getUniqId())) {
					return i;
				}
			} // for
			return -1;
		} else {
			return -1;
		}
	}

	/**
	 * Is in editing mode
	 *
	 * @return TRUE if it's in editing mode, otherwise FALSE
     */
	@Override
	public boolean isInEditMode() {
		return this.inEditMode;
	}

	/**
	 * Exits from editing mode
     */
	public void exitEditMode() {
		// Repeated calls do nothing. The flag is cleared before the refresh so the non-edit layout
		// is shown, and the handler hears of it only when a change happened.
		if (this.inEditMode) {
			this.inEditMode = false;
			clearPadView();
			refreshVisibilityOfControls();

			if (this.eventHandler != null) {
				this.eventHandler.onExitEditMode();
			}
		} // if
	}

	public void onDestroyView() {
		// Releases the binding; this view should not be used afterwards.
		if (binding != null) {
			binding.unbind();
		} // if
	}

	/**
	 * Lets the pager's owner react when this page enters or leaves edit mode.
	 */
	public static interface EventHandler {
		void onEnteredEditMode();
		void onExitEditMode();
	}

}
