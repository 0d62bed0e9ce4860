/*
 * Shows one ViewPager page per student board in a board session and tracks which student is
 * selected, both across swipes and across recreation. Pages come, in iteration order, from the
 * activity's set for boardSessionId, so a position maps to a student by counting through that set.
 * Each page is found again by a tag holding the student's uid string. When a page enters edit
 * mode, swiping is turned off and Back leaves edit mode. onResume and onPause mark the interval
 * that is reported as viewing time.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.FragOedSbjTestInteractsBinding;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseFragment;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BoardContentInteractsMDTO;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OEdSbjTestInteractsFrag extends OEdSvcAwareBaseFragment<OEdSbjTestActivity> {
    private FragOedSbjTestInteractsBinding binding;
    private long startTime;
    private Long currentStdUid;
    private Integer currentStdIndex;
    private Long boardSessionId;
    private OEdBoardInteractsPagerAdapter vpGalleryAdapter;
    /**
     * Holds the ids of users whose page has already received data, so setData's second argument is
     * true only on a user's first fill. The adapter and onUserInteractsUpdated both write to it,
     * and it is never cleared, so a page rebuilt for the same user gets false.
     */
    private Set<Long> setDataForUser = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private ViewPager.OnPageChangeListener onSelectedInteractChangeListener
            = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onViewPagerItemSelected(position);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_oed_sbj_test_interacts, container, false);

        // Saved state wins over the arguments so the selected student survives recreation. The
        // keys match onSaveInstanceState, and a missing key yields -1.
        Bundle args = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        if (args != null) {
            boardSessionId = args.getLong("key_board_session_id", -1);
            currentStdUid = args.getLong("Key_selected_student_id", -1);
        }
        init();
        return binding.getRoot();
    }

    /**
     * The page count is read live from the activity's set in getCount, so this is enough for a new
     * submitter's page to appear.
     */
    public void onNewUserSubmittedBoard() {
        vpGalleryAdapter.notifyDataSetChanged();
    }

    /**
     * Only pages the pager currently holds are found by tag. A student whose page is not
     * instantiated is skipped here and gets the data when the adapter builds the page.
     */
    public void onUserInteractsUpdated(BoardContentInteractsMDTO interacts) {
        Long userId = interacts.getOwner().getUid();
        OEdBoardInteractsViewPagerItem itemView
                = (OEdBoardInteractsViewPagerItem) binding.vpGallery.findViewWithTag(userId.toString());
        if(itemView != null) {
            itemView.setData(interacts, !setDataForUser.contains(userId));
            setDataForUser.add(userId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        String uid = AppContext.getUid();
        // Reports only when a user id exists and the session id is not -1, covering the span from
        // the last onResume to now.
        if (!StringUtils.isNullOrWhiteSpaces(uid) && -1 != boardSessionId) {
            AppContext.getInstance().getEventReporter().onStudentSocial(
                    "content", boardSessionId, Long.parseLong(uid),
                    startTime, System.currentTimeMillis());
        }
    }

    private void init() {
        // The adapter is built only on the first init; later calls just refresh it.
        if (vpGalleryAdapter == null) {
            vpGalleryAdapter = new OEdBoardInteractsPagerAdapter(getOwnActivity(),
                    new OEdBoardInteractsViewPagerItem.EventHandler() {
                @Override
                public void onEnteredEditMode() {
                    binding.vpGallery.setPagingEnabled(false);
                }

                @Override
                public void onExitEditMode() {
                    binding.vpGallery.setPagingEnabled(true);
                }
            });
            binding.vpGallery.setAdapter(vpGalleryAdapter);
            binding.vpGallery.addOnPageChangeListener(onSelectedInteractChangeListener);
        } else {
            vpGalleryAdapter.notifyDataSetChanged();
        }
        // Defaults to the first page. For example, with set order A, B, C and currentStdUid B, the
        // loop stops at i = 1; if the uid is absent, the index stays 0.
        currentStdIndex = 0;
        if (currentStdUid != -1) {
            Set<BoardContentInteractsMDTO> setInteracts = getOwnActivity().getBoardSessionInteracts(boardSessionId);
            int i = -1;
            for (BoardContentInteractsMDTO interact : setInteracts) {
                i++;
                if (interact.getOwner().getUid().equals(currentStdUid)) {
                    this.currentStdIndex = i;
                    break;
                }
            }
        }
        // The selection handler is also called directly, because the pager does not raise
        // onPageSelected when the item does not change, for example position 0 on a fresh pager.
        binding.vpGallery.setCurrentItem(currentStdIndex, true);
        binding.vpGallery.invalidate();
        onViewPagerItemSelected(currentStdIndex);
    }

    /**
     * Walks the set to the element at position, records its uid and index, and calls onSwitchUser
     * on that page if it exists. A position past the end leaves the selection as it was.
     */
    private void onViewPagerItemSelected(int position) {
        Set<BoardContentInteractsMDTO> setInteracts = getOwnActivity().getBoardSessionInteracts(boardSessionId);
        int i = -1;
        for (BoardContentInteractsMDTO interact : setInteracts) {
            i++;
            if (i == position) {
                currentStdIndex = i;
                currentStdUid = interact.getOwner().getUid();
                OEdBoardInteractsViewPagerItem currentView
                        = (OEdBoardInteractsViewPagerItem) binding.vpGallery.findViewWithTag(currentStdUid.toString());
                if (currentView != null) {
                    currentView.onSwitchUser();
                }
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("key_board_session_id", boardSessionId);
        outState.putLong("Key_selected_student_id", currentStdUid);
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to leave edit mode on the selected page; otherwise the caller
        // handles it.
        if(this.currentStdUid == null || vpGalleryAdapter == null) {
            return false;
        }
        OEdBoardInteractsViewPagerItem currentView
                = (OEdBoardInteractsViewPagerItem) binding.vpGallery.findViewWithTag(currentStdUid.toString());
        if(currentView != null && currentView.isInEditMode()) {
            currentView.exitEditMode();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroyView();
    }

    public class OEdBoardInteractsPagerAdapter extends PagerAdapter {

        private OEdSbjTestActivity activity;
        private OEdBoardInteractsViewPagerItem.EventHandler eventHandler;

        public OEdBoardInteractsPagerAdapter(OEdSbjTestActivity activity,
                                             OEdBoardInteractsViewPagerItem.EventHandler eventHandler) {
            this.activity = activity;
            this.eventHandler = eventHandler;
        }

        @Override
        public int getCount() {
            // Pages line up with students only while the set keeps a stable iteration order
            // between calls.
            final Set<BoardContentInteractsMDTO> setInteracts = getOwnActivity().getBoardSessionInteracts(boardSessionId);
            return setInteracts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            final BoardContentInteractsMDTO boardContent = getItem(position);
            // The uid string tag is what findViewWithTag uses in the fragment to find this page
            // later.
            Long userId = boardContent.getOwner().getUid();
            OEdBoardInteractsViewPagerItem itemView
                    = new OEdBoardInteractsViewPagerItem(activity, eventHandler);
            itemView.setData(boardContent, !setDataForUser.contains(userId));
            itemView.setTag(userId.toString());
            // A page for the selected student that is created after selection gets onSwitchUser
            // here, since onViewPagerItemSelected could not find it earlier.
            if(currentStdUid.equals(userId)) {
                itemView.onSwitchUser();
            }
            setDataForUser.add(userId);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page releases its own resources before it is detached from the container.
            if(object != null && object instanceof OEdBoardInteractsViewPagerItem) {
                OEdBoardInteractsViewPagerItem item = (OEdBoardInteractsViewPagerItem) object;
                item.onDestroyView();
            }
            container.removeView((View)object);
        }

        /**
         * Linear scan in iteration order; returns null when position is outside the set.
         */
        private BoardContentInteractsMDTO getItem(int position) {
            final Set<BoardContentInteractsMDTO> setInteracts = getOwnActivity().getBoardSessionInteracts(boardSessionId);
            int i = -1;
            for (BoardContentInteractsMDTO interact : setInteracts) {
                i++;
                if (i == position) {
                    return interact;
                }
            }
            return null;
        }
    }
}
