/*
 * Shows one student's subjective-test board contents as a swipeable gallery with one comment pad
 * per resource. doOnCreate finds that student's interacts record in AppContext by the user id from
 * the extras or saved state. It flattens each board content into resource items (the board itself,
 * its text body, its attached resources) and picks the starting page from the clicked ids or a
 * saved index. The adapter tags each pad with its position so onBackPressed can find the current
 * page, and the page listener keeps currentResIndex in step. Editing the owner's own content hands
 * the board image to the blank board activity and finishes; the analysis button loads the test
 * data if needed and then shows a fullscreen analysis view, which back closes first.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrolix.blankboard.sketchpadview.ImageResource;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdBoardCommentPadView;
import com.melrolix.classroom.std.widget.OEdSubjTestAnalyzeView;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.OEdViewPager;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardContentResItemDTO;
import com.melrolix.model.BoardContentResItemType;
import com.melrolix.model.BoardContentResourceDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.TrimImageResultDTO;
import com.melrolix.model.UserInfoDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OEdSubjTestStuContentsGalleryActivity extends OEdSvcAwareBaseActivity {

	/**
	 * Used only as the log tag for the trim info line in the edit-mode handler; other logs use
	 * "oed.std".
	 */
	private static final String TAG = "SubjTestStuContentsGalleryActivity";
	// 用户屏上所有的内容资源列表。svg，jpg和文字要放到一个列表
    private List<BoardContentResItemDTO> listResItems;
    // 点一进来时被点中的屏 id
    private Long clickedBoardId;
    // 点一进来时，如果从 board 点进来，被点中的资源的 id
    private Long clickedResId;
    // 点一进来时，如果是从 jpg 点进来，被点中的资源的 UUID
    private String clickedResUUID;
    // 当前显示的是第几个资源
    private Integer currentResIndex;

    /**
     * The record whose owner uid matches the requested user id, set once in doOnCreate and read by
     * the adapter, the ownership check and onSaveInstanceState.
     */
    private BoardContentInteractsMDTO interacts;

    // 是否从历史记录进入
    private boolean fromHistory;

    // 解析全屏视图
    private OEdSubjTestAnalyzeView analyzeFullscreenView;

	// 只读状态
	private boolean readOnly;

	/**
	 * Kept in a field so the analyze on/off handlers can set the same adapter again, which makes
	 * the pager recreate its pages.
	 */
	private PagerAdapter vpGalleryAdapter;
	private FrameLayout layoutRoot;
	private OEdViewPager vpGallery;

	/**
	 * 设置布局并获取根布局。
	 */
	@Override
	protected void preDoOnCreate() {
		setContentView(R.layout.activity_oed_subjective_test_stu_contents_gallery);
		layoutRoot = (FrameLayout) findViewById(R.id.layoutRoot);
	}

	/**
	 * The -1 and empty values mean nothing was clicked; doOnCreate overwrites them from the bundle
	 * with the same defaults.
	 */
	public OEdSubjTestStuContentsGalleryActivity() {
    	listResItems = new ArrayList<>();
    	clickedBoardId = (long) -1;
    	clickedResId = (long) -1;
    	clickedResUUID = "";
    	currentResIndex = 0;
    	readOnly = false;
    }
    
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
        Bundle b;
        // Extras on first launch, the saved bundle on recreation; both use the same keys, so the
        // parsing below serves both cases.
        if (savedInstanceState == null) {
        	b = getIntent().getExtras();
        } else {
        	b = savedInstanceState;
        }

		// Returning here leaves vpGallery null and no adapter set, which onBackPressed allows for.
		if (b == null) {
			OEdToastUtils.warn(AppContext.getInstance(), R.string.toast_warning_internal_error);
			return;
		}
		
		try {
			// 根据 user id 从 AppContext 中找到对应用户的屏内容及资源
			Long userId = b.getLong("subjective_test_board_contents_user_id", 0);
			if (AppContext.getBoardSessionInteracts() != null) {
				for (BoardContentInteractsMDTO interacts0 : AppContext.getBoardSessionInteracts().getInteracts()) {
					if (interacts0.getOwner().getUid().equals(userId)) {
						this.interacts = interacts0;
						break;
					}
				}
			}
			// Thrown so the catch below handles a missing user the same way as any other failure.
			if (this.interacts == null) {
				throw new Exception("Failed to get interacts dto from appcontext for user " + userId);
			}
			
			listResItems.clear(); // 重新构建列表前先清空
			// 根据 interacts 对象构建 listResItems
			for (BoardContentDTO boardContent : this.interacts.getContentList()) {
				// Example: a content with a body and a uuid yields a board item, then a text item
				// if the body has text, then one item per resource; a body without uuid yields
				// only the text and resource items.
				if (StringUtils.isNullOrWhiteSpaces(boardContent.getContentBody())
						|| !StringUtils.isNullOrWhiteSpaces(boardContent.getContentUuid())) {
					// 没有内容体，或者有 uuid 时，屏本身作为一个资源显示
					listResItems.add(new BoardContentResItemDTO(boardContent));
				}
				if (!StringUtils.isNullOrWhiteSpaces(boardContent.getContentBody())) {
					BoardContentBodyDTO bodyDto = JsonUtils.fromJson(boardContent.getContentBody(), BoardContentBodyDTO.class);
					if (!StringUtils.isNullOrWhiteSpaces(bodyDto.getContent())) {
						listResItems.add(new BoardContentResItemDTO(boardContent, bodyDto.getContent()));
					}
					if (bodyDto.getResources() != null && !bodyDto.getResources().isEmpty()) {
						for (BoardContentResourceDTO resource : bodyDto.getResources())
							listResItems.add(new BoardContentResItemDTO(boardContent, resource));
					}
				}
			}

			clickedBoardId = b.getLong("subjective_test_board_contents_clicked_content_id", -1);
			clickedResId = b.getLong("subjective_test_board_contents_clicked_res_id", -1);
			clickedResUUID = b.getString("subjective_test_board_contents_clicked_res_uuid", "");
			readOnly = b.getBoolean("subjective_test_board_contents_readonly", false);
			fromHistory = b.getBoolean("subjective_test_board_contents_from_history", false);

			// A saved index from onSaveInstanceState wins; -1 means none was saved, so the clicked
			// ids are matched against the list instead.
			currentResIndex = b.getInt("subjective_test_board_contents_current_res_index", -1);
			if (currentResIndex < 0) {
				// First match wins: a board item needs the clicked board id and no clicked UUID, a
				// text item also needs no clicked resource id, and any other item matches by
				// resource id or case-insensitive UUID. Example: board 7 clicked with resource -1
				// and empty UUID selects board 7's board item if it has one, otherwise its text
				// item.
				for (int i = 0; i < listResItems.size(); i++) {
					BoardContentResItemDTO resItem = listResItems.get(i);
					if (resItem.getResType() == BoardContentResItemType.BOARD_CONTENT) {
						if (resItem.getBoardContentId() != null
								&& resItem.getBoardContentId().longValue() == clickedBoardId.longValue()
								&& StringUtils.isNullOrWhiteSpaces(clickedResUUID)) {
							currentResIndex = i;
							break;
						}
					} else if (resItem.getResType() == BoardContentResItemType.TEXT) {
						if (resItem.getBoardContentId() != null
								&& resItem.getBoardContentId().longValue() == clickedBoardId.longValue()
								&& clickedResId < 0 && StringUtils.isNullOrWhiteSpaces(clickedResUUID)) {
							currentResIndex = i;
							break;
						}
					} else if ((resItem.getResId() != null && resItem.getResId().longValue() == clickedResId.longValue())
							|| (!StringUtils.isNullOrWhiteSpaces(resItem.getResUUID())
								&& resItem.getResUUID().equalsIgnoreCase(clickedResUUID))) {
						currentResIndex = i;
						break;
					}
				}
			}
			// No match, for example when no id was passed, falls back to the first page.
			if (currentResIndex < 0) {
				currentResIndex = 0;
			}
			SupportUtils.reportEvent(AppContext.getHttpUtils(),
					"pad_std_board_content_gallery_on_create",
					String.format("user id: %d, board id: %d", userId, clickedBoardId));
		} catch (Exception ex) {
			Log.e("oed.std", ExceptionUtils.stackTraceToString(ex));
			OEdToastUtils.warn(AppContext.getInstance(), R.string.toast_warning_internal_error);
			return;
		}

		vpGallery = (OEdViewPager) findViewById(R.id.vpGallery);
        vpGalleryAdapter = new BoardContentPagerAdapter(this.interacts.getOwner(), listResItems, this.interacts.getStudent());
    	vpGallery.setAdapter(vpGalleryAdapter);
    	// The listener keeps currentResIndex equal to the shown page, which onBackPressed and
    	// onSaveInstanceState rely on.
    	vpGallery.setOnPageChangeListener(onSelectedResItemChangeListener);
		vpGallery.setCurrentItem(currentResIndex, true);
	}

	@Override
	public ViewGroup getRootLayout() {
		return layoutRoot;
	}

	@Override
	public void onBackPressed() {
		// While the screen is locked back does nothing.
		if (isScreenLocked()) {
			return;
		}
		// An open analysis view is closed first, and the gallery stays open.
		if (analyzeFullscreenView != null) {
			analyzeFullscreenView.setVisibility(View.GONE);
			layoutRoot.removeView(analyzeFullscreenView);
			analyzeFullscreenView = null;
		} else {
			// Finds the shown page through the position tag set in instantiateItem; no pager or no
			// match means no dirty check, so the activity just finishes.
			final OEdBoardCommentPadView currentPadView = vpGallery == null ? null :
					(OEdBoardCommentPadView) vpGallery.findViewWithTag("" + currentResIndex);
			// An unsaved comment asks for confirmation in a dialog overlay added to the root
			// layout; only the yes button finishes.
			if (currentPadView != null && currentPadView.isViewDirty()) {
				final OEdAlertDialog dialog = new OEdAlertDialog(this);
				dialog.setText(getResources().getString(R.string.subjective_test_board_session_interacts_exit_comment));
				dialog.setYesBtnHandler(new OEdAlertDialog.YesBtnHandler() {
					@Override
					public void yes() {
						layoutRoot.removeView(dialog);
						finish();
					}
				});
				dialog.setNoBtnHandler(new OEdAlertDialog.NoBtnHandler() {
					@Override
					public void no() {
						layoutRoot.removeView(dialog);
					}
				});
				layoutRoot.addView(dialog);
				// Brought to the front so the dialog sits above the pager and any analysis view.
				dialog.bringToFront();
				layoutRoot.requestLayout();
				layoutRoot.invalidate();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the user id, page index, read-only and history flags are written here. On restore, doOnCreate
		// rebuilds the list from AppContext and trusts the saved index.
		if (this.interacts != null) {
			// With no interacts record no user id is saved, so a restore looks up uid 0 and fails
			// into the catch.
			outState.putLong("subjective_test_board_contents_user_id",
					this.interacts.getOwner().getUid());
		}
		outState.putInt("subjective_test_board_contents_current_res_index",
				currentResIndex);
		outState.putBoolean("subjective_test_board_contents_readonly", readOnly);
		outState.putBoolean("subjective_test_board_contents_from_history", fromHistory);
		SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_board_content_gallery_on_save",
			String.format("onSaveInstanceState, save board resource index: %d", currentResIndex));
	}
	
    /**
     * Builds one comment pad per resource item on demand and removes it when the pager drops it.
     */
    public class BoardContentPagerAdapter extends PagerAdapter {
        private List<BoardContentResItemDTO> listResItems;
		private OEdSubjTestStuContentsGalleryActivity activity;
		private UserInfoDTO contentOwner;
		private BoardSessionStudentsDTO sessionStudent;
		
		public BoardContentPagerAdapter(
				UserInfoDTO user,
				List<BoardContentResItemDTO> items,
				BoardSessionStudentsDTO sessionStudent) {
        	this.listResItems = items;
        	this.activity = OEdSubjTestStuContentsGalleryActivity.this;
        	this.contentOwner = user;
        	this.sessionStudent = sessionStudent;
        }
        
        @Override
        public int getCount() {
            return listResItems.size();
        }
 
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the pad view itself, as returned by instantiateItem.
            return view == object;
        }
 
        @Override
        public View instantiateItem(ViewGroup container, int position) {
        	final BoardContentResItemDTO resItem = getItem(position);
			final OEdBoardCommentPadView padView =
					new OEdBoardCommentPadView(activity, fromHistory);
            // The string tag must match the one onBackPressed builds from currentResIndex.
            padView.setTag("" + position);
            if (contentOwner != null) {
            	// Gets the one-based page number and the total, e.g. the third of five items gives
            	// 3 and 5.
            	padView.setStuInfo(contentOwner, position + 1, getCount());
            }

			// Compares the signed-in user with the owner of the shown contents; only the owner can
			// open the board from here.
			final boolean ownedByCurrentUser = AppContext.getUserState().getUid()
					.equals(interacts.getOwner().getUid());
			padView.setOwnedByCurrentUser(ownedByCurrentUser);

            padView.setContentName(resItem);
            padView.setBoardContentResItem(resItem, new OEdBoardCommentPadView.SimpleEventHandler() {
				@Override
				public boolean onEnteringEditMode() {
					if (ownedByCurrentUser) {
						if (AppContext.getBoardSession() == null) {
							// 没有屏会话时不进入写字板
							return true;
						}

						Bitmap image = null;
						try {
							// Prefers the board content string and falls back to the snapshot
							// string; a decode failure is reported and leaves image null, so the
							// board opens without a bitmap.
							if (!StringUtils.isNullOrWhiteSpaces(resItem.getBoardContent())) {
								image = BitmapUtil.decodeBitmapString(resItem.getBoardContent());
							} else if (!StringUtils.isNullOrWhiteSpaces(resItem.getBoardContentSnapshotString())) {
								image = BitmapUtil.decodeBitmapString(resItem.getBoardContentSnapshotString());
							}
						} catch (Exception e) {
							SupportUtils.reportEvent(AppContext.getHttpUtils(),
									"pad_std_failed_to_decode_board_content",
									ExceptionUtils.stackTraceToString(e));
						}
						if (image != null) {
							Point originSize = null;
							Point insertionPoint = null;
							Log.i(TAG, "trim info: " + resItem.getContentTrimInfo());
							if (!StringUtils.isNullOrWhiteSpaces(resItem.getContentTrimInfo())) {
								TrimImageResultDTO trimInfo =
										JsonUtils.fromJson(resItem.getContentTrimInfo(),
												TrimImageResultDTO.class);
								if (trimInfo != null) {
									// Crops to the trimmed area and keeps the original size and
									// top-left offset. Example: minX 100, minY 50, width 300,
									// height 200 on a 1024x768 origin gives a 300x200 bitmap
									// placed at (100,50).
									image = Bitmap.createBitmap(image,
											trimInfo.minX, trimInfo.minY,
											trimInfo.width, trimInfo.height);
									originSize = new Point(trimInfo.originWidth, trimInfo.originHeight);
									insertionPoint = new Point(trimInfo.minX, trimInfo.minY);
								}
							}
							AppContext.setBoardSessionUserBitmap(new ImageResource(
									image, null, null, false,
									originSize, insertionPoint));
						}
						BlankBoardSetting settings =
								new BlankBoardSetting.Builder()
										.exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_FINISH_WITH_REMOVE_WITH_RESET)
										.reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_DISABLE_RELOAD)
										.submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
										.clearBoard(true)
										.autoSubmit(true)
										.build();
						// Opens the board for the current board session and closes the gallery, so
						// returning means the gallery is created again.
						AppContext.toBoardActivity(AppContext.getBoardSession().getId(),
								null, false, settings, getServiceType());
						finish();
						return true;
					}
					return false;
				}

				@Override
				public void onEnteredEditMode() {
					//编辑时禁止翻页
					vpGallery.setPagingEnabled(false);
				}

				@Override
				public void onExitEditMode() {
					// Paging is enabled again only when the pad leaves edit mode.
					vpGallery.setPagingEnabled(true);
				}

				@Override
				public void onPostSubmit() {
					// Goes through the same path as the back key, including the dirty check and
					// the analysis view close.
					onBackPressed();
				}

				@Override
				public void onShowAnalyzeButtonClicked(Bitmap thumbnail) {
					showAnalyzeView(thumbnail);
				}
			});
            // sessionStudent comes from the interacts record and is read without a null check.
            padView.setRank(sessionStudent.getRank());
            padView.setReadOnly(readOnly);
     	    
            container.addView(padView);
            return padView;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        
        private BoardContentResItemDTO getItem(int position) {
            // Positions at or past the end give null; positions below getCount always give an
            // item.
            return listResItems.size() <= position ? null : listResItems.get(position);
        }
    }

    private ViewPager.OnPageChangeListener onSelectedResItemChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Ignores positions outside the list so currentResIndex always indexes a real item.
			if (position < 0 || position >= listResItems.size()) {
				return;
			}
			currentResIndex = position; // 记录当前显示的是第几个资源

			SupportUtils.reportEvent(AppContext.getHttpUtils(),
					"pad_std_board_content_gallery_on_page_change",
					String.format("current board index: %d", currentResIndex));
		}
	};

	/**
	 * 显示解析界面。
	 * 需要时先加载测试会话和主观题，再显示解析。
	 * @param thumbnail 题目缩略图
	 */
	private void showAnalyzeView(final Bitmap thumbnail) {
		// Analysis shows only when the board session has review on or the gallery was opened from
		// history; otherwise a hint is shown.
		if ((AppContext.getBoardSession() != null && AppContext.getBoardSession().getReviewOn())
				|| fromHistory) {
			//if not loaded yet, get from network.
			Observable.just(null)
					.flatMap(aVoid ->
							AppContext.getTestSession() != null
									&& (AppContext.getBoardSession() == null
										|| AppContext.getTestSession().getId()
										.equals(AppContext.getBoardSession().getTestSessionId()))
									? Observable.just(null)
									: getApiService().getFleafServiceJackson()
											.getTestSession(AppContext.getBoardSession().getTestSessionId())
											.map(testSessionDTO -> {
												AppContext.setTestSession(testSessionDTO);
												return null;
											}))
					.flatMap(aVoid ->
							AppContext.getSubjTest() != null
									&& AppContext.getSubjTest().getId()
										.equals(AppContext.getTestSession().getTestId())
									? Observable.just(null)
									: getApiService().getRayServiceJackson()
											.getSubjectiveTest(AppContext.getTestSession().getTestId())
											.map(sbjTest -> {
												AppContext.setSubjTest(sbjTest);
												return null;
											}))
					.compose(applyOEdTransformers())
					.subscribe(aVoid -> doShowAnalyzeView(thumbnail), t ->
							OEdToastUtils.warn(this, getString(R.string.oed_std_general_error_loading_data)));
		} else {
			//the analyze is off
			OEdToastUtils.warn(this, R.string.oed_std_test_subjective_board_session_analyze_off_hint);
		}
	}

	private void doShowAnalyzeView(Bitmap thumbnail) {
		// The view is built once and reused until back or an empty analysis removes it.
		if (analyzeFullscreenView == null) {
			analyzeFullscreenView = new OEdSubjTestAnalyzeView(this, thumbnail);
            analyzeFullscreenView.setExitListener(new OEdSubjTestAnalyzeView.AnalyzeFullscreenExitListener() {
                @Override
                public void onClick() {
                    onBackPressed();
                }
            });
			layoutRoot.addView(analyzeFullscreenView);
		}

		try {
			// Kept hidden until the text is known to be non-empty.
			analyzeFullscreenView.setVisibility(View.GONE);
			//解析文字
			//去掉首尾的部分p标记
			String analyzeText = AppContext.getSubjTest().getQuestion().getAnswerDetails();
			String blank = "<p>";
			String blankEnd = "</p>";
			analyzeText = StringUtils.trim(analyzeText, blank, blankEnd);

			// 去掉 html 标签和不换行空格，判断解析是否为空
			String removeHtml = Html.fromHtml(analyzeText).toString();
			removeHtml = removeHtml.replaceAll("\u00A0", " ");
			removeHtml = removeHtml.trim();

			// Images, video or audio count as content even when there is no text.
			boolean containMedia = analyzeText != null
					&& (analyzeText.toLowerCase().contains("<img")
						|| analyzeText.toLowerCase().contains("<video")
						|| analyzeText.toLowerCase().contains("<audio")); // 解析的富文本内可以包含图片或音视频

			// An empty analysis removes the view and nulls the field, so the next click builds a
			// new one.
			if (StringUtils.isNullOrWhiteSpaces(removeHtml) && !containMedia) {
				analyzeFullscreenView.setAnalyzeText("");
				analyzeFullscreenView.setVisibility(View.GONE);
				layoutRoot.removeView(analyzeFullscreenView);
				analyzeFullscreenView = null;
				OEdToastUtils.warn(this, R.string.oed_std_test_subjective_analyze_content_empty);
			} else {
				//去掉首尾的标签
				analyzeText = StringUtils.trim(analyzeText, blank, blankEnd);
				analyzeFullscreenView.setAnalyzeText(analyzeText);
				analyzeFullscreenView.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			Log.w("oed.std", ex);
			OEdToastUtils.warn(this, R.string.toast_warning_internal_error);
		}
	}

	@Override
	protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
		// Handlers for analysis on/off broadcasts: each toasts only in the foreground, then sets
		// the adapter again so every pad is rebuilt, and returns to the current page.
		return new HashMap<String, OEdPostLoginActivity.ActionHandler>() {{
			put("intent_com_melrolix_std_subjective_test_analyze_on", new OEdPostLoginActivity.ActionHandler() {
				@Override
				public void onReceive(Intent intent) {
					if (isForeground) {
						OEdToastUtils.info(AppContext.getInstance(), R.string.oed_std_test_subjective_analyze_on);
					}

					vpGallery.setAdapter(vpGalleryAdapter);
					vpGallery.setCurrentItem(currentResIndex, true);
				}
			});
			put("intent_com_melrolix_std_subjective_test_analyze_off", new OEdPostLoginActivity.ActionHandler() {
				@Override
				public void onReceive(Intent intent) {
					if (isForeground) {
						OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_subjective_analyze_off);
					}

					vpGallery.setAdapter(vpGalleryAdapter);
					vpGallery.setCurrentItem(currentResIndex, true);
				}
			});
		}};
	}

	@Override
	protected void setExtraToolBarVisibility(int visiblity) {
		// Passes toolbar visibility on only while the analysis view is on screen.
		if (analyzeFullscreenView != null && analyzeFullscreenView.isShown()) {
			analyzeFullscreenView.setToolBarVisiblity(visiblity);
		}
	}
}
