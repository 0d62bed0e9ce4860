/*
 * Shows the presented resource items stored in AppContext as a swipeable full-screen gallery, one
 * zoomable page per item, that flips on tap between a bare GALLERY mode and a VIEW mode with
 * title, favourite icon and action buttons. ResPagerAdapter builds each page from an item's hosted
 * resource or external snapshot and adds play or open buttons, which can lay a video or audio
 * player over the page, tagged by position. The activity finds those players by tag to pause,
 * destroy or switch paging. selectedResItemIndex is the shared current-page state: the page-change
 * listener moves it, reports per-item viewing time, and refreshes title, favourite icon and
 * buttons. Views are assigned in doOnCreate, which setMode, the refresh methods and the favourite
 * calls all depend on.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.loopj.android.image.SmartImageTask;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.NoBookUtils;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.media.AudioPlayView;
import com.melrolix.classroom.std.view.media.GifViewActivity;
import com.melrolix.classroom.std.view.media.IRemoteMedia;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.classroom.std.view.media.VideoPlayView;
import com.melrolix.classroom.std.widget.FoxToast;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdGestureImageView;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdViewPager;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteResourceDTO;
import com.melrolix.model.PresentResourceItemDTO;
import com.melrolix.model.ResourceDTO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;

/**
 * Expects AppContext.getPresentResourceItems() to be filled before launch; the starting index
 * comes from the "present_resource_list_idx" extra, and back press sets result code 100 with a
 * "fav_changed" flag.
 */
public class OEdClassPresentResourceGalleryActivity extends OEdSvcAwareBaseActivity {

    /**
     * GALLERY hides the title, favourite icon and button bar; VIEW shows them and refreshes them
     * for the current item. A tap on a page flips between the two.
     */
    public static enum Mode {
        GALLERY, VIEW
    }

    /**
     * Players on all live pages are released here; players on pages removed earlier were
     * released when the pager destroyed their items.
     */
    @Override
    protected void onDestroy() {
        // Both checks are needed because doOnCreate can return early, before the pager or its
        // adapter is set.
        if (vpGallery != null && vpGallery.getAdapter() != null)
            ((ResPagerAdapter) vpGallery.getAdapter()).destroy();
        super.onDestroy();
    }

    /**
     * Each page view is tagged "item"+position, and any player laid over it is tagged with the
     * IRemoteMedia simple name plus the position; destroyItem, destroy,
     * setEnableScrollInViewPager, pauseCurMedia and destroyCurMedia all find views by these tags.
     */
    public class ResPagerAdapter extends PagerAdapter {
        private List<PresentResourceItemDTO> resItems;
        private OEdClassPresentResourceGalleryActivity activity;

        public ResPagerAdapter(List<PresentResourceItemDTO> items) {
            resItems = items;
            activity = OEdClassPresentResourceGalleryActivity.this;
        }

        @Override
        public int getCount() {
            return resItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The page key object is the inflated view itself, since instantiateItem returns that
            // view.
            return view == o;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // getItem gives null past the end of the list; such a page is inflated but never added
            // to the container.
            final PresentResourceItemDTO itemDTO = getItem(position);
            // Inflated without a parent; container.addView at the end attaches it and supplies
            // layout params.
            final View view = activity.getLayoutInflater().inflate(R.layout.view_present_resource_gallery_item, null);
            if (itemDTO != null) {
                final FrameLayout layoutProgress = (FrameLayout) view.findViewById(R.id.layoutProgress);
                // The progress overlay stays up until the image load completes, or until it is
                // clear there is no URL to load.
                layoutProgress.setVisibility(View.VISIBLE);
                OEdGestureImageView ivResItem = (OEdGestureImageView) view.findViewById(R.id.ivResItem);
                // A null mode, before setMode first runs, matches neither branch, so the tap does
                // nothing.
                ivResItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mode == Mode.GALLERY) {
                            OEdClassPresentResourceGalleryActivity.this.setMode(Mode.VIEW);
                        } else if (mode == Mode.VIEW) {
                            OEdClassPresentResourceGalleryActivity.this.setMode(Mode.GALLERY);
                        }
                    }
                });

                // Allows zoom up to 10x with pan, double tap and rotation, no overscroll, and fits
                // the image inside the view, centred, without filling the viewport.
                ivResItem.getController().getSettings()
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
                // Only onSingleTapUp acts; it flips the mode, and every callback returns false so
                // no gesture is reported as consumed.
                ivResItem.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
                    @Override
                    public void onDown(MotionEvent e) {
                    }

                    @Override
                    public void onUpOrCancel(MotionEvent e) {
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (mode == Mode.GALLERY) {
                            OEdClassPresentResourceGalleryActivity.this.setMode(Mode.VIEW);
                        } else if (mode == Mode.VIEW) {
                            OEdClassPresentResourceGalleryActivity.this.setMode(Mode.GALLERY);
                        }

                        return false;
                    }
                });

                final ImageButton ibPlay = (ImageButton) view.findViewById(R.id.ibPlay);
                final ImageButton ibPlayForDoc = (ImageButton) view.findViewById(R.id.ibPlayForDoc);
                // Both play buttons start hidden and are revealed below only for the file types
                // they serve.
                ibPlay.setVisibility(View.GONE);
                ibPlayForDoc.setVisibility(View.GONE);

                // Two sources: a hosted resource with an id, or an item flagged external that
                // carries its own snapshot and media URLs.
                if (itemDTO != null && itemDTO.getFlResource() != null && itemDTO.getFlResource().getId() != null) {
                    String url;
                    // Images load through getResUrl with both flags true; every other type loads
                    // the resource's thumbnail path with "?size=middle" appended.
                    if ("image".equalsIgnoreCase(itemDTO.getFlResource().getFileType()))
                        url = OEdResourceUtils.getResUrl(getApiService(), itemDTO.getFlResource().getId(), true, true);
                    else if ("audio".equalsIgnoreCase(itemDTO.getFlResource().getFileType())) {
                        url = itemDTO.getFlResource().getImageThumbHttpPath(getApiService()) + "?size=middle";
                    } else
                        url = itemDTO.getFlResource().getImageThumbHttpPath(getApiService()) + "?size=middle";
                    // A null or blank URL shows the placeholder and hides the progress overlay at
                    // once, as no load callback will come.
                    if (StringUtils.isNullOrWhiteSpaces(url)) {
                        ivResItem.setImageResource(R.drawable.loading_back_bg);
                        layoutProgress.setVisibility(View.GONE);
                    } else {
                        ivResItem.setImageUrl(url, R.drawable.loading_back_bg, new SmartImageTask.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                layoutProgress.setVisibility(View.GONE);
                            }
                        });
                    }

                    final String fileType = itemDTO.getFlResource().getFileType();
                    // Video gets a play button unless its suffix is swf; tapping it lays a locked
                    // full-screen video player over this page.
                    if ("video".equalsIgnoreCase(fileType) && !"swf".equalsIgnoreCase(itemDTO.getFlResource().getSuffix())) {
                        ibPlay.setVisibility(View.VISIBLE);
                        ibPlay.setOnClickListener(v -> {
                            String url1 = OEdResourceUtils.getResUrl(getApiService(), itemDTO.getFlResource().getId(), false, false);
                            addMediaPlayer((ViewGroup) view, url1, true, true, position);
                            // The pager's touch listener is cleared once a player covers the page;
                            // setEnableScrollInViewPager makes the same choice when a page that
                            // already has a player is selected.
                            vpGallery.setOnTouchListener(null);
                        });

                    } else if ("audio".equalsIgnoreCase(fileType)) {
                        // Audio gets the same play button, but tapping it adds an audio player
                        // instead of a video one.
                        ibPlay.setVisibility(View.VISIBLE);
                        ibPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = OEdResourceUtils.getResUrl(getApiService(), itemDTO.getFlResource().getId(), false, false);
                                addMediaPlayer((ViewGroup) view, url, false, true, position);
                                vpGallery.setOnTouchListener(null);
                            }
                        });
                    }
                    // Tested after the type checks, so a gif suffix replaces any play listener set
                    // above; tapping opens GifViewActivity with the same full URL used for gallery
                    // images.
                    if ("gif".equalsIgnoreCase(itemDTO.getFlResource().getSuffix())) {
                        ibPlay.setVisibility(View.VISIBLE);
                        ibPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = OEdResourceUtils.getResUrl(getApiService(), itemDTO.getFlResource().getId(), true, true);
                                Intent intent = new Intent(OEdClassPresentResourceGalleryActivity.this, GifViewActivity.class);
                                intent.putExtra("image_url", url);
                                startActivity(intent);
                            }
                        });
                    }
                    // open doc
                    if (FileUtils.isDoc(itemDTO.getFlResource().getSuffix())) {
                        ibPlayForDoc.setVisibility(View.VISIBLE);
                        ibPlayForDoc.setOnClickListener(v -> {
                            if (!checkFileExistence(itemDTO)) {
                                bnDownloadResAndOpenForce.performClick();
                            } else {
                                bnDownloadResAndOpen.performClick();
                            }
                        });
                    }
                } else if (BooleanUtils.isTrue(itemDTO.getExternal())) {
                    ivResItem.setImageUrl(itemDTO.getExternalResourceSnapshotUrl(), R.drawable.loading_back_bg,
                            new SmartImageTask.OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    layoutProgress.setVisibility(View.GONE);
                                }
                            });

                    final String fileType = itemDTO.getExternalResourceType();
                    if ("video".equalsIgnoreCase(fileType) && !"swf".equalsIgnoreCase(itemDTO.getExternalResourceSuffix())) {
                        ibPlay.setVisibility(View.VISIBLE);
                        ibPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addMediaPlayer((ViewGroup) view, itemDTO.getExternalResourceUrl(), true, true, position);
                                vpGallery.setOnTouchListener(null);

                            }
                        });

                    }
                }
                // This tag lets setEnableScrollInViewPager find the page for a position.
                view.setTag("item" + position);
                // Only the page that is selected when it is built links its gesture controller to
                // the pager here; pages built later get this from onPageSelected when they become
                // selected.
                if (selectedResItemIndex == position) {
                    ivResItem.getController().enableScrollInViewPager(vpGallery);
                }

                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Releases the page's player, if one was added, before the page leaves the pager.
            View mediaView = ((View) view).findViewWithTag(IRemoteMedia.class.getSimpleName() + position);
            if (mediaView != null)
                ((IRemoteMedia) mediaView).destroyMediaView();
            container.removeView((View) view);
        }

        private PresentResourceItemDTO getItem(int position) {
            // Positions at or past the end yield null rather than throwing.
            return resItems.size() <= position ? null : resItems.get(position);
        }

        /**
         * Adds at most one player per page: when a view with the page's tag already exists, the
         * call does nothing. The back button and button bar are brought to the front afterwards so
         * they stay above the new player.
         */
        private void addMediaPlayer(ViewGroup root, String url, Boolean isVideo, Boolean fullScreen, int position) {
            String tag = IRemoteMedia.class.getSimpleName() + position;
            if (root.findViewWithTag(tag) == null) {
                View mediaView;
                if (isVideo) {
                    mediaView = new VideoPlayView(OEdClassPresentResourceGalleryActivity.this, url, true);
                } else {
                    mediaView = new AudioPlayView(OEdClassPresentResourceGalleryActivity.this, url);
                }
                if (fullScreen)
                    ((IRemoteMedia) mediaView).lockFullScreenMode();
                mediaView.setTag(tag);
                root.addView(mediaView);
                mediaView.bringToFront();
                root.requestLayout();
                root.invalidate();
                backBtn.bringToFront();
                layoutButtons.bringToFront();
            }
        }

        /**
         * Looks up a player for every position; pages not currently attached give null and are
         * skipped by the instanceof check.
         */
        public void destroy() {
            for (int i = 0; i < getCount(); i++) {
                View view = vpGallery.findViewWithTag(IRemoteMedia.class.getSimpleName() + i);
                if (view instanceof IRemoteMedia) {
                    ((IRemoteMedia) view).destroyMediaView();
                }
            }
        }

    }

    private RelativeLayout layoutRoot;
    private ImageButton backBtn;
    private LinearLayout layoutButtons;
    private ImageButton bnDownloadResAndOpenForce;
    private ImageButton bnDownloadResAndOpen;
    private ImageButton bnOpenOrigImage;
    private OEdViewPager vpGallery;
    private OEdTextView tvPresItemTitle;
    private List<PresentResourceItemDTO> resItems;
    /**
     * Index of the page whose item is current; an Integer so onSaveInstanceState can skip it when
     * doOnCreate returned before setting it.
     */
    private Integer selectedResItemIndex;
    private ImageView ivItemFavourite;
    /**
     * Set true after any successful favourite toggle and returned to the caller in the
     * "fav_changed" extra.
     */
    private boolean favChanged = false;

    /**
     * Null until setMode is first called at the end of doOnCreate.
     */
    private Mode mode = null;

    /**
     * Maps an item index to the millisecond time its viewing started; kept in the saved state so
     * timing survives recreation.
     */
    private HashMap<Integer, Long> eventTime;
    /**
     * Zero turns off view-time reporting, both on page changes and on back press.
     */
    private long preResSessionId;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // Runs before doOnCreate so getRootLayout can return the root layout.
        setContentView(R.layout.activity_oed_class_present_resource_gallery);
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // After recreation the saved state replaces the launch extras, so the restored index,
        // session id and start times win.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_internal_error, Toast.LENGTH_SHORT);
            return;
        }

        try {
            resItems = AppContext.getPresentResourceItems();
            selectedResItemIndex = bundle.getInt("present_resource_list_idx", 0);
            // Read from the launching intent, or from the saved state after a restore.
            preResSessionId = bundle.getLong("intent_extra_pre_res_session_id", 0L);
            eventTime = (HashMap<Integer, Long>) bundle.getSerializable("pre_res_item_start_times");
            // With no saved map this is a fresh start, so timing of the first shown item starts
            // now.
            if (eventTime == null) {
                eventTime = new HashMap<>();
                eventTime.put(selectedResItemIndex, System.currentTimeMillis());
            }

            // Without the shared item list nothing below can work, so the activity stops after
            // warning and its views stay unassigned.
            if (resItems == null) {
                FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_internal_error, Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
            Log.e("oed.std", ExceptionUtils.stackTraceToString(e));
            FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_internal_error, Toast.LENGTH_SHORT);
            return;
        }

        super.addToolBox();

        // initial control
        backBtn = (ImageButton) findViewById(R.id.btnBack);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        layoutButtons = (LinearLayout) findViewById(R.id.layoutButtons);

        bnDownloadResAndOpenForce = (ImageButton) findViewById(R.id.bnDownloadResAndOpenForce);
        // Works on selectedResItemIndex; an item with a web URL opens it in a browser, otherwise
        // it is downloaded with force set to true.
        bnDownloadResAndOpenForce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentResourceItemDTO currentResItem = null;
                int curItemIndex = selectedResItemIndex;
                if (curItemIndex >= 0 && curItemIndex < resItems.size()) {
                    currentResItem = resItems.get(curItemIndex);
                }
                if (currentResItem != null) {
                    if (currentResItem.getWebUrl() == null) {
                        downloadResAndOpen(currentResItem, true);
                    } else {
                        openWebURL(currentResItem.getWebUrl());
                    }
                }
            }
        });

        bnDownloadResAndOpen = (ImageButton) findViewById(R.id.bnDownloadResAndOpen);
        // Works on the pager's current item and calls downloadResAndOpen with force false, unless
        // the item has a web URL.
        bnDownloadResAndOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentResourceItemDTO currentResItem = null;
                int curItemIndex = vpGallery.getCurrentItem();
                if (curItemIndex >= 0 && curItemIndex < resItems.size()) {
                    currentResItem = resItems.get(curItemIndex);
                }
                if (currentResItem != null) {
                    if (currentResItem.getWebUrl() == null) {
                        downloadResAndOpen(currentResItem, false);
                    } else {
                        openWebURL(currentResItem.getWebUrl());
                    }
                }
            }
        });

        bnOpenOrigImage = (ImageButton) findViewById(R.id.bnOpenOrigImage);
        // Acts only on hosted images; gifs open in GifViewActivity and other images in
        // ImageViewActivity, both with getResUrl(id, false, true) and no transition animation.
        bnOpenOrigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PresentResourceItemDTO currentResItem = null;
                int curItemIndex = vpGallery.getCurrentItem();
                if (curItemIndex >= 0 && curItemIndex < resItems.size()) {
                    currentResItem = resItems.get(curItemIndex);
                }
                if (currentResItem == null || currentResItem.getFlResource() == null
                        || !"image".equalsIgnoreCase(currentResItem.getFlResource().getFileType()))
                    return;
                if ("gif".equalsIgnoreCase(currentResItem.getFlResource().getSuffix())) {
                    String url = OEdResourceUtils.getResUrl(getApiService(), currentResItem.getFlResource().getId(), false, true);
                    Intent intent = new Intent(OEdClassPresentResourceGalleryActivity.this, GifViewActivity.class);
                    intent.putExtra("image_url", url);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    String url = OEdResourceUtils.getResUrl(getApiService(), currentResItem.getFlResource().getId(), false, true);
                    Intent intent = new Intent(OEdClassPresentResourceGalleryActivity.this, ImageViewActivity.class);
                    intent.putExtra("image_url", url);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        vpGallery = (OEdViewPager) findViewById(R.id.vpGallery);
        vpGallery.setPagingEnabled(true);
        // The adapter holds the same list object as resItems, so the favourite flags set later
        // apply to the same item objects.
        vpGallery.setAdapter(new ResPagerAdapter(resItems));
        vpGallery.setOnPageChangeListener(onSelectedResItemChangeListener);

        tvPresItemTitle = (OEdTextView) findViewById(R.id.tvPresItemTitle);
        ivItemFavourite = (ImageView) findViewById(R.id.ivItemFavourite);

        // Jumps to the starting index; setMode must follow the findViewById calls, since it
        // changes the visibility of these views.
        vpGallery.setCurrentItem(selectedResItemIndex, true);

        setMode(Mode.GALLERY);

        initFavourite();
    }

    private void initFavourite() {
        ivItemFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchResourceItemFavourite();
            }
        });

        // resItems must not be empty here because of get(0); the query uses the first item's
        // resource id and the current user's uid.
        getRayService()
                .getFavouriteResource(resItems.get(0).getResourceId(), AppContext.getUserState().getUid())
                .flatMap(result -> {
                    // Collects the favourited item ids, then marks each item by membership: with
                    // result ids {5, 9}, items with ids 5 and 7 become true and false.
                    Set<Long> favSet = new HashSet<Long>();
                    for (FavouriteResourceDTO favDTO : result) {
                        favSet.add(favDTO.getResourceItemId());
                    }
                    for (PresentResourceItemDTO itemDTO : resItems) {
                        if (favSet.contains(itemDTO.getId())) {
                            itemDTO.setFavourite(true);
                        } else {
                            itemDTO.setFavourite(false);
                        }
                    }
                    // Only the item flags change here; the icon is updated from them once loaded
                    // and when a page is selected.
                    return Observable.just(resItems);
                })
                .compose(applyOEdTransformers(false))
                .subscribe(
                        nil -> {
                            // Once the flags are set, the icon shows the state of the currently
                            // selected item.
                            setFavouriteImage(resItems.get(selectedResItemIndex).isFavourite());
                        },
                        e -> {
                            // On failure the items keep their previous flags and the icon is not
                            // updated.
                            Log.e("oed.std", "Failed to load presence favourite. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        }
                );
    }

    private void setFavouriteImage(boolean fav) {
        if (fav) {
            ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            ivItemFavourite.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    /**
     * Sends the negated flag for the current item and flips the local flag only after success; not
     * favourited becomes a request for true, then the item is marked favourite and the icon turns
     * on.
     */
    private void switchResourceItemFavourite() {
        PresentResourceItemDTO item = resItems.get(selectedResItemIndex);
        getRayService()
                .setResourceItemFavourite(item.getId(), new FavouriteDTO.SetResourceItemFavouriteRequestDTO(item.getResourceId(), !item.isFavourite()))
                .compose(applyOEdTransformers())
                .subscribe(
                        nil -> {
                            item.setFavourite(!item.isFavourite());
                            setFavouriteImage(item.isFavourite());
                            favChanged = true;
                        },
                        e -> {
                            Log.e("oed.std", "Failed to set presence item favourite. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        }
                );
    }

    /**
     * Stores the mode first, because the tap handlers read it to decide the next mode.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.GALLERY) {
            layoutButtons.setVisibility(View.GONE);
            tvPresItemTitle.setVisibility(View.GONE);
            ivItemFavourite.setVisibility(View.GONE);
        } else if (mode == Mode.VIEW) {
            layoutButtons.setVisibility(View.VISIBLE);
            tvPresItemTitle.setVisibility(View.VISIBLE);
            ivItemFavourite.setVisibility(View.VISIBLE);
            refreshViewModeButtonStatus();
            refreshPresItemTitle();
        }
    }

    @Override
    protected boolean exitOnDoublePressBack() {
        // A single back press leaves this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Open dialogs and the screen lock take the back press first; only after that is the
        // current player destroyed, view time reported and the result set.
        if (closeDialogOnBackPressed()) {
            return;
        }
        if (isScreenLocked()) {
            return;
        }
        destroyCurMedia();
        AppContext appContext = AppContext.getInstance();
        ClassSessionDTO classSession = AppContext.getClassSession();
        // The uid string is parsed to a number for the event report.
        long uid = Integer.parseInt(AppContext.getUid());
        // Reports the current item only inside a class session with a nonzero presentation session
        // id and a recorded start time; the viewing range runs from that start time to now.
        if (classSession != null && preResSessionId != 0) {
            Long time = eventTime.get(selectedResItemIndex);
            if (time != null) {
                appContext.getEventReporter().onPreResSessionViews(
                        classSession.getId(),
                        preResSessionId,
                        resItems.get(selectedResItemIndex).getId(),
                        uid,
                        time,
                        System.currentTimeMillis()
                );
            }
        }
        Intent intent = new Intent();
        intent.putExtra("fav_changed", favChanged);
        // Result code 100 carries whether any favourite was toggled here.
        setResult(100, intent);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are the same ones doOnCreate reads, so a recreated activity resumes at
        // the same item with its timing kept.
        outState.putSerializable("pre_res_item_start_times", eventTime);
        outState.putLong("intent_extra_pre_res_session_id", preResSessionId);
        if (selectedResItemIndex != null) {
            outState.putInt("present_resource_list_idx", selectedResItemIndex);
        }
    }

    /**
     * For an attached page with no player, the image's gesture controller is linked to the pager
     * again; a page with a player gets the pager's touch listener cleared instead. A page not yet
     * built is left alone.
     */
    private void setEnableScrollInViewPager(int position) {
        View curView = vpGallery.findViewWithTag("item" + position);
        if (curView != null) {
            View mv = curView.findViewWithTag(IRemoteMedia.class.getSimpleName() + position);
            if (mv == null) {
                GestureImageView giv = (GestureImageView) curView.findViewById(R.id.ivResItem);
                giv.getController().enableScrollInViewPager(vpGallery);
            } else {
                vpGallery.setOnTouchListener(null);
            }
        }

    }

    /**
     * Moving from index 2 to 3 reports item 2 from eventTime[2] to now, stores now as
     * eventTime[3], pauses the player tagged with 2, and only then sets the index to 3;
     * pauseCurMedia reads the old index, so this order matters.
     */
    private ViewPager.OnPageChangeListener onSelectedResItemChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < resItems.size()) {
                AppContext appContext = AppContext.getInstance();
                ClassSessionDTO classSession = AppContext.getClassSession();
                long uid = Integer.parseInt(AppContext.getUid());
                if (classSession != null && preResSessionId != 0) {
                    // Selecting the same index again sends no report but still restarts that
                    // item's start time below.
                    if (selectedResItemIndex != position) {
                        Long time = eventTime.get(selectedResItemIndex);
                        if (time != null) {
                            appContext.getEventReporter().onPreResSessionViews(
                                    classSession.getId(),
                                    preResSessionId,
                                    resItems.get(selectedResItemIndex).getId(),
                                    uid,
                                    time,
                                    System.currentTimeMillis()
                            );

                        }
                    }
                    // Overwrites any earlier start for this index, so returning to an item starts
                    // a new timing span.
                    eventTime.put(position, System.currentTimeMillis());

                }
                pauseCurMedia();
                selectedResItemIndex = position;
                setFavouriteImage(resItems.get(selectedResItemIndex).isFavourite());
                setEnableScrollInViewPager(position);
                refreshViewModeButtonStatus();
                refreshPresItemTitle();
            }
        }
    };

    /**
     * Returns early when doOnCreate stopped before the pager was assigned.
     */
    private void destroyCurMedia() {
        if (vpGallery == null)
            return;
        View mediaView = vpGallery.findViewWithTag(IRemoteMedia.class.getSimpleName() + selectedResItemIndex);
        if (mediaView != null)
            ((IRemoteMedia) mediaView).destroyMediaView();
    }

    /**
     * Only pauses the player, which stays attached to its page.
     */
    private void pauseCurMedia() {
        View mediaView = vpGallery.findViewWithTag(IRemoteMedia.class.getSimpleName() + selectedResItemIndex);
        if (mediaView != null)
            ((IRemoteMedia) mediaView).onPause();
    }

    private void refreshPresItemTitle() {
        PresentResourceItemDTO preResItem = null;
        if (selectedResItemIndex >= 0 && selectedResItemIndex < resItems.size()) {
            preResItem = resItems.get(selectedResItemIndex);
        }
        if (preResItem != null) {
            String titleText = normalizeTitle(preResItem.getResourceName());
            // The format gets the shortened name, the 1-based position and the total, so index 0
            // of 5 items shows 1 and 5.
            tvPresItemTitle.setText(String.format(getResources().getString(R.string.oed_std_present_resource_item_title), titleText, selectedResItemIndex + 1, resItems.size()));
        }
    }

    /**
     * Keeps an extension of 1 to 4 characters and cuts the rest of the name to 12 characters plus
     * "..": "LectureNotesChapterOne.pdf" becomes "LectureNotes...pdf". A longer extension, as in
     * "a.backup", is treated as part of the name. A null title throws inside the try, is logged,
     * and null is returned.
     */
    private static String normalizeTitle(String title) {
        final int VALID_EXT_LEN = 5;
        final int VALID_MAJOR_LEN = 12;

        try {
            int pos = title.lastIndexOf('.');
            String major = title, ext = "";
            // Requiring pos > 0 means a leading dot, as in ".hidden", is not read as an extension.
            if (pos > 0) {
                int extLen = title.length() - pos - 1; //exclude '.'
                // no ext if ext to long
                if ((extLen > 0) && (extLen < VALID_EXT_LEN)) {
                    major = title.substring(0, pos);
                    ext = title.substring(pos);
                }
            }

            // check file name length
            if (major.length() > VALID_MAJOR_LEN) {
                major = major.substring(0, VALID_MAJOR_LEN) + "..";
            }
            title = major + ext;
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }

        return title;
    }

    /**
     * Picks the VIEW mode buttons from the item's type and suffix, taken from the hosted resource
     * or, for external items, from the external fields. Suffix becomes "" for an item that is
     * neither hosted nor external.
     */
    private void refreshViewModeButtonStatus() {
        PresentResourceItemDTO preResItem = null;
        if (selectedResItemIndex >= 0 && selectedResItemIndex < resItems.size()) {
            preResItem = resItems.get(selectedResItemIndex);
        }

        if (preResItem == null) {
            bnDownloadResAndOpenForce.setVisibility(View.GONE);
            bnDownloadResAndOpen.setVisibility(View.GONE);
            bnOpenOrigImage.setVisibility(View.GONE);
        } else {
            String fileType = null;
            if (preResItem.getFlResource() == null) {
                if (BooleanUtils.isTrue(preResItem.getExternal()))
                    fileType = preResItem.getExternalResourceType();
            } else {
                fileType = preResItem.getFlResource().getFileType();
            }

            String suffix = null;
            if (preResItem.getFlResource() == null) {
                if (BooleanUtils.isTrue(preResItem.getExternal()))
                    suffix = preResItem.getExternalResourceSuffix();
                else
                    suffix = "";
            } else {
                suffix = preResItem.getFlResource().getSuffix();
            }
            // An image with a web URL shows only the open button, which opens that URL; other
            // images show the original-image button, except gifs, which are already opened from
            // the page's play button.
            if ("image".equalsIgnoreCase(fileType)) {
                if (preResItem.getWebUrl() != null) {
                    bnDownloadResAndOpenForce.setVisibility(View.GONE);
                    bnDownloadResAndOpen.setVisibility(View.VISIBLE);
                    bnOpenOrigImage.setVisibility(View.GONE);
                } else {
                    bnDownloadResAndOpenForce.setVisibility(View.GONE);
                    bnDownloadResAndOpen.setVisibility(View.GONE);
                    bnOpenOrigImage.setVisibility(View.VISIBLE);

                    if ("gif".equalsIgnoreCase(suffix)) {
                        bnOpenOrigImage.setVisibility(View.GONE);
                    }
                }
            } else if (("video".equalsIgnoreCase(fileType) && !"swf".equalsIgnoreCase(suffix)) || "audio".equalsIgnoreCase(fileType)) {
                bnDownloadResAndOpenForce.setVisibility(View.GONE);
                bnDownloadResAndOpen.setVisibility(View.GONE);
                bnOpenOrigImage.setVisibility(View.GONE);
            } else { // handle other types
                bnOpenOrigImage.setVisibility(View.GONE);
                if (!checkFileExistence(preResItem)) {
                    bnDownloadResAndOpenForce.setVisibility(View.VISIBLE);
                    bnDownloadResAndOpen.setVisibility(View.GONE);
                } else {
                    bnDownloadResAndOpenForce.setVisibility(View.VISIBLE);
                    bnDownloadResAndOpen.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * URLs that NoBookUtils recognises are rewritten to its redirect URL before viewing. Any
     * failure to start the viewer, for example no app to handle it, is logged and shown as a
     * warning, and false is returned.
     */
    private boolean openWebURL(String strURL) {
        boolean success = true;

        // redirect and save url if no book
        if (NoBookUtils.isNoBookResource(strURL)) {
            strURL = NoBookUtils.buildRedirectUrl(strURL);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(strURL));
            startActivity(intent);
        } catch (Exception ex) {
            success = false;
            Log.e("oed.std-failed-to-open-url", ExceptionUtils.stackTraceToString(ex));
            FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_internal_error, Toast.LENGTH_SHORT);
        }

        return success;
    }

    /**
     * Hosted resources use their id as the file name and their image source path as the download
     * URL; external items use their hash and external URL. force is passed through unchanged.
     */
    private boolean downloadResAndOpen(PresentResourceItemDTO itemDTO, boolean force) {
        boolean success = true;

        ResourceDTO res = itemDTO.getFlResource();
        if (res == null) {
            success = OEdResourceUtils.openOrDownloadResFile(itemDTO.getHash(),
                    itemDTO.getExternalResourceSuffix(), itemDTO.getExternalResourceUrl(), force, this);
        } else {
            success = OEdResourceUtils.openOrDownloadResFile(String.valueOf(res.getId()),
                    res.getSuffix(),
                    res.getImageSrcHttpPath(getApiService()), force, this);
        }

        return success;
    }

    /**
     * Builds the file name and suffix the same way as downloadResAndOpen, so the check finds
     * exactly the file a download would write. An item that is neither external nor hosted reports
     * false.
     */
    private boolean checkFileExistence(PresentResourceItemDTO item) {
        String fileName, suffix;
        if (BooleanUtils.isTrue(item.getExternal()) && item.getFlResource() == null) {
            fileName = item.getHash();
            suffix = item.getExternalResourceSuffix();
        } else if (item.getFlResource() == null) {
            return false;
        } else {
            fileName = String.valueOf(item.getFlResource().getId());
            suffix = item.getFlResource().getSuffix();
        }
        return OEdResourceUtils.getResouceFile(fileName, suffix).exists();
    }

    /**
     * Shows or hides this screen's own controls together with whatever the base class toggles.
     */
    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        layoutButtons.setVisibility(visibility);
        backBtn.setVisibility(visibility);
        tvPresItemTitle.setVisibility(visibility);
        ivItemFavourite.setVisibility(visibility);
    }

    /**
     * Hides only the title and favourite icon; the button bar and back button keep their state.
     */
    public void setTvPresItemTitleInVisible() {
        tvPresItemTitle.setVisibility(View.GONE);
        ivItemFavourite.setVisibility(View.GONE);
    }
}
