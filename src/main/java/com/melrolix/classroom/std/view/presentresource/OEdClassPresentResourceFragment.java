/*
 * Shows a present-resource set as a wrapping grid of cards, each with a thumbnail, a favourite
 * star and a two-line name, and lets the student mark single items or the whole set as favourite.
 * loadPresentResource stores the set, session id and excluded ids, syncs the whole-set button and
 * rebuilds the cards for items that are not excluded; it needs onCreateView to have run first
 * because it touches the button and the container. Favourite toggles go through the host
 * activity's ray service and change the item flags, the stars in favouriteMap and the whole-set
 * button only after the request succeeds. Tapping a thumbnail submits the session once through the
 * fleaf service, then opens the gallery activity on the list of displayed items.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.loopj.android.image.SmartImageView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseFragment;
import com.melrolix.classroom.std.widget.FoxToast;
import com.melrolix.commons.tooltipdialog.ToolTipDialog;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.PresentResourceItemDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.lang3.BooleanUtils;

public class OEdClassPresentResourceFragment extends OEdSvcAwareBaseFragment<OEdSvcAwareBaseActivity> {
    /**
     * Appended as the size query parameter to thumbnail URLs built from an item's flResource.
     */
    private final static String MIDDLE_IMAGE = "middle";
    /**
     * Holds one card per displayed item; it is emptied before each rebuild.
     */
    private FlexboxLayout presentResContainer;
    /**
     * Toggles favourite for the whole set; it stays disabled until loadPresentResource runs,
     * because switchFavourite reads presentResDTO.
     */
    private ImageView ivFavourite;
    // if all resource items are in the favourite list.
    private boolean allInFavourite = false;
    // to store the image view, of all the items.
    private Map<PresentResourceItemDTO, ImageView> favouriteMap = new HashMap<>();
    /**
     * Null until loadPresentResource assigns it; both favourite toggles read its id and items.
     */
    private PresentResourceDTO presentResDTO;
    /**
     * Ids of items hidden from the grid, also sent with the whole-set favourite request; a
     * non-null set passed to loadPresentResource replaces it rather than merging with it.
     */
    private Set<Long> excludedResourceItemIds = new HashSet<>();
    protected HttpUtils httpUtils;
    /**
     * Sent when submitting the session and passed to the gallery as an intent extra.
     */
    Long preResSessionId;

    /**
     * Supplies the services, the submitted flag and the context for every view built in addItems.
     */
    OEdClassPresentResourceActivity presentResActivity;

    /**
     * Android recreates fragments through a public no-argument constructor, and on that path
     * presentResActivity and httpUtils stay null.
     */
    public OEdClassPresentResourceFragment() {

    }

    public OEdClassPresentResourceFragment(OEdClassPresentResourceActivity presentResActivity) {
        this.presentResActivity = presentResActivity;
        this.httpUtils = AppContext.getHttpUtils();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_oed_class_present_resource, container, false);
        presentResContainer = v.findViewById(R.id.present_resource_list_container);
        presentResContainer.removeAllViews();
        ivFavourite = v.findViewById(R.id.ivFavourite);
        // Disabled until a resource set has been loaded.
        ivFavourite.setEnabled(false);
        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFavourite();
            }
        });
        return v;
    }

    /**
     * Asks the server for the opposite of allInFavourite on the whole set, passing the excluded
     * ids, and on success sets every item to the new state, then redraws the whole-set button and
     * each star in favouriteMap. On failure no local state changes, so the UI keeps showing the
     * server's last known state.
     */
    private void switchFavourite() {
        presentResActivity.getRayService().setResourceFavourite(presentResDTO.getId(), !allInFavourite,
                        new FavouriteDTO.ExcludeResourceItemIdsDTO(excludedResourceItemIds))
            .compose(presentResActivity.applyOEdTransformers())
            .subscribe(
                    result -> {
                        // Flipped only after the server has acknowledged the change, so a failed
                        // request leaves the flag in its previous state.
                        allInFavourite = !allInFavourite;
                        // Excluded items are updated as well, which keeps refreshAllFavourite
                        // consistent, since it also checks every item.
                        for (PresentResourceItemDTO i : presentResDTO.getItems()) {
                            i.setFavourite(allInFavourite);
                        }
                        refreshFavouriteAllImage();
                        refreshAllFavouriteItem();
                    },
                    e -> {
                        Log.e("oed.std", "Failed to set presence favourite. " + ExceptionUtils.stackTraceToString(e));
                        presentResActivity.showNetworkError();
                    }
            );
    }

    private void refreshFavouriteAllImage() {
        // refresh the favourite image.
        if (allInFavourite) {
            ivFavourite.setBackgroundResource(R.drawable.favourite_all_btn_on);
        } else {
            ivFavourite.setBackgroundResource(R.drawable.favourite_all_btn_off);
        }
    }

    /**
     * Must run after onCreateView. For example, with items 1, 2 and 3 and excluded set {2}, the
     * grid is rebuilt with cards for 1 and 3. If every item is excluded or the list is empty, the
     * old cards are left in place because removeAllViews is only reached inside the rebuild
     * branch.
     */
    public void loadPresentResource(final Long preResSessionId, PresentResourceDTO preResDto, final Set<Long> excludeResItemIds) {
        presentResDTO = preResDto;
        this.preResSessionId = preResSessionId;
        // A null argument keeps the previously stored exclusions.
        if (excludeResItemIds != null) {
            excludedResourceItemIds = excludeResItemIds;
        }
        ivFavourite.setEnabled(true);
        if (presentResDTO != null && presentResDTO.getItems() != null) {
            // Derives allInFavourite from all items, excluded ones included.
            refreshAllFavourite();
        }
        if (presentResDTO != null && presentResDTO.getItems() != null && presentResDTO.getItems().size() > 0) {
            // Looks for the first visible item so that the grid is rebuilt only when at least one
            // card will be shown.
            PresentResourceItemDTO anyItemNotExcluded = CollectionUtils.find(presentResDTO.getItems(),
                    new Predicate<PresentResourceItemDTO>() {
                        @Override
                        public boolean evaluate(PresentResourceItemDTO presentResourceItemDTO) {
                            return !excludedResourceItemIds.contains(presentResourceItemDTO.getId());
                        }
                    });
            if (anyItemNotExcluded != null) {
                try {
                    presentResContainer.removeAllViews();
                    getResources();
                    Collection<PresentResourceItemDTO> itemsToDisplay = CollectionUtils.select(presentResDTO.getItems(),
                            new Predicate<PresentResourceItemDTO>() {
                                @Override
                                public boolean evaluate(PresentResourceItemDTO presentResourceItemDTO) {
                                    return !excludedResourceItemIds.contains(presentResourceItemDTO.getId());
                                }
                            }
                    );
                    addItems(new ArrayList<>(itemsToDisplay));
                } catch (Exception e) {
                    FoxToast.showWarningAtBottom(AppContext.getInstance(), R.string.toast_warning_present_resource_load_error, Toast.LENGTH_SHORT);
                }
            }
        }
    }


    private void setFavouriteImage(ImageView starView, boolean isFavourite) {
        if (isFavourite) {
            starView.setBackgroundResource(R.drawable.favourite_btn_on);
        } else {
            starView.setBackgroundResource(R.drawable.favourite_btn_off);
        }
    }

    /**
     * Sends the negation of the item's current flag; on success it flips the flag, redraws this
     * star, and recomputes allInFavourite so the whole-set button follows single-item changes.
     */
    private void switchResourceItemFavourite(final PresentResourceItemDTO item, final ImageView view) {
        presentResActivity.getRayService().setResourceItemFavourite(item.getId(), new FavouriteDTO.SetResourceItemFavouriteRequestDTO(presentResDTO.getId(), !item.isFavourite()))
            .compose(presentResActivity.applyOEdTransformers())
            .subscribe(
                    result -> {
                        item.setFavourite(!item.isFavourite());
                        setFavouriteImage(view, item.isFavourite());
                        refreshAllFavourite();
                    },
                    e -> {
                        Log.e("oed.std", "Failed to set presence item favourite. " + ExceptionUtils.stackTraceToString(e));
                        presentResActivity.showNetworkError();
                    }
            );
    }

    /**
     * allInFavourite becomes true when no item is non-favourite, so an empty item list also counts
     * as all favourite. For example, with flags true, false, true the search finds the second item
     * and the flag becomes false.
     */
    private void refreshAllFavourite() {
        Optional<PresentResourceItemDTO> nonFavourite = $.find(presentResDTO.getItems(), new com.github.underscore.Predicate<PresentResourceItemDTO>() {
            @Override
            public Boolean apply(PresentResourceItemDTO item) {
                return !item.isFavourite();
            }
        });
        if (!nonFavourite.isPresent()) {
            allInFavourite = true;
        } else {
            allInFavourite = false;
        }
        refreshFavouriteAllImage();
    }

    private int dipToPx(int dip){
        return getOwnActivity().dp(dip);
    }

    /**
     * Redraws each star from its item's current flag; used after the whole-set toggle changes
     * every item at once.
     */
    private void refreshAllFavouriteItem(){
        for(PresentResourceItemDTO item:favouriteMap.keySet()){
            ImageView view = favouriteMap.get(item);
            setFavouriteImage(view,item.isFavourite());
        }
    }

    /**
     * Builds one card per item: a vertical LinearLayout with a 185×145 dp RelativeLayout
     * (thumbnail filling it, with a 30 dp star on top) above a 185×60 dp name. All cards share one
     * set of flex layout params.
     */
    private void addItems(List<PresentResourceItemDTO> items) throws Exception {
        getResources();
        // 205 dp is the card height, the 145 dp thumbnail area plus the 60 dp name row.
        int py = getOwnActivity().dp(205);
        FlexboxLayout.LayoutParams contentLp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, py);
        int marginPx = getOwnActivity().dp(12);
        contentLp.setMargins(marginPx, getOwnActivity().dp(5), marginPx, getOwnActivity().dp(5));
        // Cleared so the map refers only to the stars of the cards built now.
        favouriteMap.clear();
        for (int i = 0; i < items.size(); i++) {
            PresentResourceItemDTO item = items.get(i);
            // Copies the item's display name onto its linked resource.
            if(item.getFlResource() != null) {
                item.getFlResource().setResourceName(item.getResourceName());
            }
            LinearLayout resourceView = new LinearLayout(presentResActivity);
            resourceView.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout resourceRL = new RelativeLayout(presentResActivity);
            int px = getOwnActivity().dp(185);
            // py is reused for row heights: 145 dp here and 60 dp for the name row further down.
            py = getOwnActivity().dp(145);

            final ImageView starView = new ImageView(presentResActivity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dipToPx(30), dipToPx(30));
            lp.setMargins(0,0,0,0);
            starView.setLayoutParams(lp);
            setFavouriteImage(starView, item.isFavourite());
            starView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchResourceItemFavourite(item, starView);
                }
            });

            resourceView.addView(resourceRL, new LinearLayout.LayoutParams(px, py));
            // The position within items, which is the same list handed to the gallery, so the
            // index points at the tapped item there.
            final int idx = i;
            SmartImageView resourceBtn = new SmartImageView(this.presentResActivity);
            resourceBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
            resourceBtn.setBackgroundResource(R.drawable.bg009);
            resourceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("oed.std" + "-Selected-present-resource", item.getResourceName());
                    final List<PresentResourceItemDTO> presentRes = items;
                    // the session is submitted once before the gallery is first opened
                    if (presentResActivity.getSubmitted()) {
                        showGallery(presentRes, idx);
                    } else {
                        // The submitted flag is set only after the request succeeds, so after a
                        // failure the next tap tries the submit again.
                        presentResActivity.getFleafService().submitPreResSession(preResSessionId, AppContext.getUserState().getUid())
                            .compose(presentResActivity.applyOEdTransformers())
                            .subscribe(
                                result -> {
                                    showGallery(presentRes, idx);
                                    presentResActivity.setIsSubmitted(true);
                                    presentResActivity.setIsDirty(true);
                                },
                                t -> {
                                    OEdToastUtils.warn(presentResActivity, OEdClassPresentResourceFragment.this.getString(R.string.oed_std_general_error_loading_data));
                                    Log.w("oed.std", t);
                                });
                    }
                }
            });
            resourceBtn.setPadding(5, 8, 5, 8);
            // The thumbnail is added before the star so the star is drawn on top of it.
            resourceRL.addView(resourceBtn, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            resourceRL.addView(starView);
            favouriteMap.put(item, starView);

            TextView resourceNameTV = new TextView(this.presentResActivity);
            resourceNameTV.setLines(2);
            resourceNameTV.setEllipsize(TextUtils.TruncateAt.END);
            // The text is shown on two lines and ellipsized at the end. The full name is reachable
            // through the tooltip below.
            resourceNameTV.setText(item.getResourceName());
            resourceNameTV.setTextColor(Color.BLACK);
            resourceNameTV.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            resourceNameTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getOwnActivity().textSize(16));
            resourceNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show the full name in a tooltip when it is ellipsized
                    if (getActivity() instanceof OEdActivity) {
                        // Checks only the last of the two lines for an ellipsis, because END
                        // truncation puts any ellipsis there.
                        if (resourceNameTV.getLayout().getEllipsisCount(resourceNameTV.getLayout().getLineCount() - 1)>0) {
                            OEdActivity baseActivity = (OEdActivity) getActivity();
                            View tooltipView = baseActivity.getTooltipView(item.getResourceName());
                            ToolTipDialog toolTipDialog = new ToolTipDialog(getActivity());
                            toolTipDialog.setLayout(tooltipView)
                                    .setBackgroundColor(getActivity().getResources().getColor(R.color.tooltip_background_color))
                                    .setLocationByAttachedView(v)
                                    .setGravity(0)
                                    .setTouchOutsideDismiss(true)
                                    .setMatchParent(false)
                                    .show();
                        }
                    }
                }
            });
            py = getOwnActivity().dp(60);
            resourceView.addView(resourceNameTV, new LinearLayout.LayoutParams(px, py));

            // External items without a linked resource use their snapshot URL, and items with a
            // linked resource use its thumbnail at middle size. Items with neither keep only the
            // bg009 background.
            if (BooleanUtils.isTrue(item.getExternal()) && item.getFlResource() == null) {
                    resourceBtn.setImageUrl(item.getExternalResourceSnapshotUrl());
            } else if (item.getFlResource() != null) {
                    resourceBtn.setImageUrl(item.getFlResource().getImageThumbHttpPath(getApiService())+ "?size="+ MIDDLE_IMAGE);
            }
            presentResContainer.addView(resourceView, contentLp);
        }
    }


    /**
     * The item list travels through AppContext rather than the intent, while the index and session
     * id go in as extras; the result comes back under request code 100.
     */
    final void showGallery(List<PresentResourceItemDTO> presentRes, int idx) {
        AppContext.setPresentResourceItems(presentRes);
        Intent intent = new Intent(this.getActivity(), OEdClassPresentResourceGalleryActivity.class);
        intent.putExtra("present_resource_list_idx", idx);
        intent.putExtra("intent_extra_pre_res_session_id", preResSessionId);
        getOwnActivity().startSvcAwareActivityForResult(intent, 100);
    }
}
