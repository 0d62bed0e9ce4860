/*
 * Shows a student a present-resource set, either as a live session pushed during class or as a
 * favourites-only view of one resource, inside a hosted fragment. Launch extras or saved state
 * pick the mode and its id. The live path loads the session's excluded item ids, then the
 * resource, then the user's favourites, marks each item's favourite flag and hands the result to
 * the fragment. It also reports the student online and passes any sync message id to
 * OEdMsgSynchronizer once loading ends. isSubmitted and isDirty are exposed through setters, and
 * isDirty picks the result code when the screen closes.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedClassPresentResourceBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.widget.FoxToast;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.FavouriteResourceDTO;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.PresentResourceItemDTO;
import com.melrolix.model.UserStatus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Activity for Present Resource Session
 *
 */
public class OEdClassPresentResourceActivity extends OEdSvcAwareBaseActivity {
    /**
     * onActivityResult compares the returned resultCode against this value before it reads
     * INTENT_FAV_CHANGED.
     */
    public static final int REQUEST_CODE_GALLAEY_ACTIVITY = 100;
    /**
     * Boolean extra in the returned data; true triggers a full reload of the items.
     */
    public static final String INTENT_FAV_CHANGED = "fav_changed";
    private ActivityOedClassPresentResourceBinding binding;
    private RelativeLayout layoutRoot;
    private OEdClassPresentResourceFragment presentResourceFragment;
    private ImageView ivBack;
    private Long tmSessionId;
    /**
     * Only one of these two ids is set, chosen by isFavourite; the other stays null.
     */
    private Long currentPreResSessionId;
    private Long currentPreResId;
    private PresentResourceDTO preResDto;
    /**
     * Refilled on each live-mode load, and the same instance is passed to the fragment.
     */
    private Set<Long> excludeResItemIds;
    private Boolean isFavourite;
    private Boolean isSubmitted;
    /**
     * Decides RESULT_OK versus RESULT_CANCELED when the screen closes through the back handler.
     */
    private Boolean isDirty = false;
    protected HttpUtils httpUtils;

    protected SharedPreferenceUtils sharedPreferenceUtils;

    public OEdClassPresentResourceActivity() {
        // Created once so that reloads clear and refill the instance the fragment already holds.
        excludeResItemIds = new HashSet<>();
    }

    @Override
    protected void preDoOnCreate() {
        // Sets the layout and binding so that the later findViewById and binding lookups resolve.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_class_present_resource);
        binding.setUser(AppContext.getMyInfoObs());
        layoutRoot = (RelativeLayout) findViewById(R.id.present_resource_rl);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        httpUtils = AppContext.getHttpUtils();
        // A restored state takes precedence over the launch extras. onSaveInstanceState does not
        // write isSubmitted, so on restore it falls back to its default.
        Bundle intentBundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        // With neither extras nor saved state, no listeners, fragment or load are set up, and
        // ivBack stays null.
        if (intentBundle != null) {
            super.addToolBox();
            ivBack = (ImageView) findViewById(R.id.ivBack);
            ivBack.setOnClickListener(view -> onBackPressed());
            sharedPreferenceUtils = AppContext.getAppSharedPref();
            // Reloading passes no message id, so no sync message is handled again.
            binding.ivReload.setOnClickListener(view -> loadPresentResourceItems(null));

            initUserInfoView();
            initPresentResource(intentBundle);
            // The load started in initPresentResource is asynchronous; the fragment is only
            // touched when the load emits.
            initPresentResourceFragment();
            reportOnline();
        }
    }

    private void initPresentResource(Bundle bundle) {
        // Missing keys default to 0.
        tmSessionId = bundle.getLong("intent_extra_tm_session_id", 0);

        isFavourite = bundle.getBoolean("intent_extra_pre_res_session_from_favourite", false);
        if (isFavourite) {
            // The same key carries a resource id in favourite mode and a session id otherwise.
            currentPreResId = bundle.getLong("intent_extra_pre_res_session_id", 0);
        } else {
            currentPreResSessionId = bundle.getLong("intent_extra_pre_res_session_id", 0);
        }
        // Only the tm screen puts this extra. Without it a pushed session is not yet submitted (the
        // first tap on an item submits it), while favourite browsing has no session to submit.
        isSubmitted = bundle.getBoolean("intent_extra_pre_res_session_in_tm_session_submitted", isFavourite);

        String appMsgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);

        // The message id is only acted on in live mode; the favourite path ignores it.
        loadPresentResourceItems(appMsgUnqId);
    }

    private void initPresentResourceFragment() {
        presentResourceFragment = new OEdClassPresentResourceFragment(this);

        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.present_resource_items_container, presentResourceFragment);
        commitFragmentTransaction(transaction);
    }

    private void reportOnline() {
        // Favourite browsing has no session to report. Failures are logged and sent as an event
        // but never shown to the user.
        if (!isFavourite) {
            getRayServiceJackson().reportPreResSessionOnline(currentPreResSessionId, AppContext.getUid())
                    .compose(applyOEdTransformers(false, false))
                    .subscribe((item) -> {
                    }, (exception) -> {
                        Log.w("oed.std", exception);
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_report_pre_res_session_online_failed",
                                ExceptionUtils.stackTraceToString(exception));
                    });
        }
    }

    private void loadPresentResourceFragmentData() {
        presentResourceFragment.loadPresentResource(currentPreResSessionId, preResDto, excludeResItemIds);
    }

    private Observable<PresentResourceDTO> doLoadPresentResourceItems() {
        // Each step feeds the next: session, then excluded ids, then resource, then favourites.
        // For example, "12,15" yields {12, 15}, and a null or blank string yields an empty set.
        return getFleafService().getPreResSession(currentPreResSessionId)
                .flatMap(item -> {
                    String excludeResItemIdsStr = item.getExcludePreResItemIds();
                    // Cleared first so that a reload does not keep ids the session no longer
                    // excludes.
                    excludeResItemIds.clear();
                    if (!StringUtils.isNullOrWhiteSpaces(excludeResItemIdsStr)) {
                        for (String resItemId : excludeResItemIdsStr.split(",")) {
                            excludeResItemIds.add(Long.parseLong(resItemId));
                        }
                    }
                    return getFleafService().getPresentResource(item.getPreResId());
                })
                .flatMap(result -> {
                    // Stored on the activity so the map step and loadPresentResourceFragmentData
                    // read the same object.
                    preResDto = result;
                    return getRayService().getFavouriteResource(preResDto.getId(), AppContext.getUserState().getUid());
                })
                .map(favourites -> {
                    Set<Long> favourites2 = new HashSet<>();
                    // Only the resource item ids of the favourites are used, as a lookup set.
                    for (FavouriteResourceDTO favouriteDTO : (List<FavouriteResourceDTO>) favourites) {
                        favourites2.add(favouriteDTO.getResourceItemId());
                    }
                    // Every item's flag is set explicitly, so an item unfavourited since the last
                    // load is reset to false.
                    for (PresentResourceItemDTO item : preResDto.getItems()) {
                        if (favourites2.contains(item.getId())) {
                            item.setFavourite(true);
                        } else {
                            item.setFavourite(false);
                        }
                    }
                    return preResDto;
                })
                .compose(applyOEdTransformers())
                .compose(retryOnError(this::doLoadPresentResourceItems));
    }

    private Observable<PresentResourceDTO> doLoadFavouritePresentResourceItems() {
        return getFleafService().getPresentResource(currentPreResId)
                .flatMap(result -> {
                    preResDto = result;
                    return getRayService().getFavouriteResource(preResDto.getId(), AppContext.getUserState().getUid());
                })
                .map(favourites -> {
                    Set<Long> favourites2 = new HashSet<>();
                    for (FavouriteResourceDTO favouriteDTO : (List<FavouriteResourceDTO>) favourites) {
                        favourites2.add(favouriteDTO.getResourceItemId());
                    }
                    // Favourite mode keeps only favourited items: items 1, 2 and 3 with favourites
                    // {2} leave only item 2.
                    Iterator<PresentResourceItemDTO> it = preResDto.getItems().iterator();
                    while (it.hasNext()) {
                        PresentResourceItemDTO item = it.next();
                        if (!favourites2.contains(item.getId())) {
                            it.remove();
                        }
                    }

                    // After the removal every remaining item is in favourites2, so each flag ends
                    // up true.
                    for (PresentResourceItemDTO item : preResDto.getItems()) {
                        if (favourites2.contains(item.getId())) {
                            item.setFavourite(true);
                        } else {
                            item.setFavourite(false);
                        }
                    }
                    return preResDto;
                })
                .compose(applyOEdTransformers())
                .compose(retryOnError(this::doLoadFavouritePresentResourceItems));
    }

    private void loadPresentResourceItems(final String msgUnqId) {
        // In live mode, a null or 0 session id loads nothing and shows no warning.
        if (isFavourite || (currentPreResSessionId != null && currentPreResSessionId != 0)) {
            if (isFavourite) {
                doLoadFavouritePresentResourceItems().subscribe((c) -> loadPresentResourceFragmentData(),
                        (exception) -> {
                            Log.e("oed.std", "Failed to load presence resource item. " + ExceptionUtils.stackTraceToString(exception));
                            // Uses the application context so the toast does not depend on this
                            // activity.
                            FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_present_resource_load_error, Toast.LENGTH_SHORT);
                        });
            } else {
                doLoadPresentResourceItems()
                        .doOnTerminate(() -> {
                            if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                                OEdMsgSynchronizer.handleMsg(msgUnqId);
                            }
                        })
                        .subscribe((c) -> loadPresentResourceFragmentData(),
                                (exception) -> {
                                    Log.e("oed.std", "Failed to load presence resource item. " + ExceptionUtils.stackTraceToString(exception));
                                    FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_present_resource_load_error, Toast.LENGTH_SHORT);
                                });
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the launch-extra keys so initPresentResource reads saved state and extras
        // alike.
        outState.putLong("intent_extra_tm_session_id", tmSessionId);
        outState.putBoolean("intent_extra_pre_res_session_from_favourite", isFavourite);
        // Only the id that belongs to the current mode is written.
        if (isFavourite && currentPreResId != null) {
            outState.putLong("intent_extra_pre_res_session_id", currentPreResId);
        } else if (currentPreResSessionId != null) {
            outState.putLong("intent_extra_pre_res_session_id", currentPreResSessionId);
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A null data intent is ignored whatever the codes are.
            if (resultCode == REQUEST_CODE_GALLAEY_ACTIVITY) {
                boolean favChanged = data.getBooleanExtra(INTENT_FAV_CHANGED, false);
                if (favChanged) {
                    // Favourites changed elsewhere, so flags, and in favourite mode the item list
                    // itself, must be rebuilt.
                    loadPresentResourceItems(null);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While the user status is an in-progress session, back handling is left to the base class
        // and no result is set here. Otherwise an open dialog is closed first, and only if none
        // was open is the result set and the screen finished.
        if (UserStatus.PRE_RES_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())) {
            super.onBackPressed();
        } else if (!closeDialogOnBackPressed()) {
            setActivityResult();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            // Releases the binding set up in preDoOnCreate.
            binding.unbind();
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        // ivBack is assigned only when doOnCreate had a bundle.
        ivBack.setVisibility(visibility);
    }

    public Boolean getSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(Boolean isSubmitted) {
        // The value is not written in onSaveInstanceState, so it does not survive recreation.
        this.isSubmitted = isSubmitted;
    }

    /**
     * This is a data flag for delivering result when closing
     */
    public void setIsDirty(Boolean isDirty) {
        this.isDirty = isDirty;
    }

    private void setActivityResult() {
        Intent intent = new Intent();
        // The intent carries no extras; callers learn only the result code, which is RESULT_OK
        // when isDirty is true.
        setResult(isDirty ? RESULT_OK : RESULT_CANCELED, intent);
    }
}
