/*
 * Shows the students of a subjective test as head views grouped by board session, with "online"
 * and "submitted" counters and buttons that forward refresh, resubmit and analysis requests to the
 * owning activity. buildStudentList creates one head per student keyed by uid, sorts the sessions
 * by sub-group index and inflates one group card per session, placing the current session's card
 * in the top container and the rest in a collapsible one. The refresh methods find heads by
 * student id to update them and keep two uid sets whose sizes drive the counters. buildStudentList
 * must run before any refresh, because heads and the counter totals come only from mapStdView, and
 * onDestroyView unbinds what the build created.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.underscore.$;
import com.github.underscore.Block;
import com.github.underscore.Function1;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdGroupBinding;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdGroupsPanelBinding;
import com.melrolix.classroom.std.view.base.SvcAwareLinearLayout;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.SchoolClassStudentDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.group.GroupInfoDTO;
import com.melrolix.model.group.GroupStudentDTO;
import com.melrolix.model.group.StudentGroupDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action0;

public class OEdSbjTestStdGroupsPanel extends SvcAwareLinearLayout<OEdSbjTestActivity>{

    /**
     * Panel-level binding, inflated and attached to this layout in init; its text views hold the
     * two counters and its containers receive the group cards.
     */
    private ViewOedSbjTestStdGroupsPanelBinding binding;

    /**
     * Student uid to head view, rebuilt on each buildStudentList; its size is the total shown in
     * both counters, and every refresh looks heads up here by student id.
     */
    private Map<Long, OEdSbjTestStdHead> mapStdView = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Group card bindings from the last build, kept only so onDestroyView can unbind them.
     */
    private List<ViewOedSbjTestStdGroupBinding> listGroupViewBindings = new ArrayList<>();

    /**
     * Every constructor casts the context to OEdSbjTestActivity, so inflating this panel elsewhere
     * throws ClassCastException; getOwnContext is then used to reach that activity.
     */
    public OEdSbjTestStdGroupsPanel(Context context) {
        super((OEdSbjTestActivity)context);
        init();
    }

    public OEdSbjTestStdGroupsPanel(Context context, AttributeSet attrs) {
        super((OEdSbjTestActivity)context, attrs);
        init();
    }

    public OEdSbjTestStdGroupsPanel(Context context, AttributeSet attrs, int defStyle) {
        super((OEdSbjTestActivity)context, attrs, defStyle);
        init();
    }

    /**
     * Concurrent uid sets for the counters: a uid is present while its latest update says online
     * or submitted, and the set size is the first number of each "x of y" text.
     */
    private Set<Long> setOnlineStd = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private Set<Long> setSubmittedStd = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Inflates the panel layout attached to this view, then wires the buttons; the binding must
     * exist before any build or refresh touches its views.
     */
    private void init() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_oed_sbj_test_std_groups_panel,
                this, true);

        // Show and hide icons swap with each other so exactly one is visible, and together they
        // toggle the container holding the non-current groups.
        binding.ivShowOtherGroups.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.ivShowOtherGroups.setVisibility(GONE);
                binding.ivHideOtherGroups.setVisibility(VISIBLE);
                binding.layoutOtherGroups.setVisibility(VISIBLE);
            }
        });

        binding.ivHideOtherGroups.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.ivShowOtherGroups.setVisibility(VISIBLE);
                binding.ivHideOtherGroups.setVisibility(GONE);
                binding.layoutOtherGroups.setVisibility(GONE);
            }
        });

        binding.ivRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh icon is hidden and a progress bar shown until the activity invokes
                // the callback, which blocks repeated reloads while one is running.
                binding.ivRefresh.setVisibility(GONE);
                binding.pbLoading.setVisibility(VISIBLE);
                getOwnContext().reloadStdStatesAndInteracts(new Action0() {
                    @Override
                    public void call() {
                        binding.ivRefresh.setVisibility(VISIBLE);
                        binding.pbLoading.setVisibility(GONE);
                    }
                });

            }
        });

        binding.ivResubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getOwnContext().resubmitBoard();
            }
        });

        initAnalyze();
    }

    private void initAnalyze() {
        AppContext.getInstance();
        // Test-wide flag from the app context: the analysis button is hidden for temporary tests
        // and visible otherwise.
        boolean isTemp = AppContext.getSubjTest().getIsTemp();
        binding.ivViewAnalyze.setVisibility(isTemp ? View.GONE : View.VISIBLE);
        binding.ivViewAnalyze.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getOwnContext().showQuestionAndAnalyze();
            }
        });
    }


    /**
     * Rebuilds the whole panel. Expects mapBs to hold at least one session, groups to contain that
     * session's group id, and mapSbjTest to hold an entry per session id; a null or empty student
     * list returns at once and leaves the previous panel untouched.
     */
    public void buildStudentList(List<SchoolClassStudentDTO> listStd, Long currentBoardSessionId, Map<Long, BoardSessionDTO> mapBs, Map<Long, SubjectiveTestDTO> mapSbjTest, Map<Long, List<BoardSessionStudentsDTO>> mapBsStd, Map<Long, StudentGroupDTO> groups) {
        if (listStd == null || listStd.isEmpty()) return;

        // State from a previous build is dropped so counters and heads match only the new student
        // list.
        this.mapStdView.clear();
        this.listGroupViewBindings.clear();
        setOnlineStd.clear();
        setSubmittedStd.clear();

        // Both counters start at zero of the student count, e.g. "0 of 30", until refreshes
        // arrive.
        binding.tvOnlineCount.setText(String.format(getResources().getString(R.string.blank_board_student_count), 0, listStd.size()));
        binding.tvSubmitCount.setText(String.format(getResources().getString(R.string.blank_board_student_count), 0, listStd.size()));

        Map<Long, SchoolClassStudentDTO> mapStd = new HashMap<>();
        // One head per student, whose click goes to the activity; a duplicate uid replaces the
        // earlier head in the map, so totals count distinct uids.
        for (int i = 0; i < listStd.size(); i++) {
            final SchoolClassStudentDTO student = listStd.get(i);
            mapStd.put(student.getUid(), student);
            OEdSbjTestStdHead userView = new OEdSbjTestStdHead(getOwnContext(), student);
            userView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getOwnContext().onStudentHeadClicked(student);
                }
            });
            mapStdView.put(student.getUid(), userView);
        }

        // Old cards are removed before new ones are added; heads from old cards are detached
        // separately when re-added.
        binding.layoutCurrentGroup.removeAllViews();
        binding.layoutOtherGroups.removeAllViews();

        // Sessions without a sub group (negative index) are sorted last
        List<BoardSessionDTO> listSortedBs = $.sortBy(mapBs.values(), new Function1<BoardSessionDTO, Integer>() {
            @Override
            public Integer apply(BoardSessionDTO bs) {
                // Example: sessions with indices 2, -1 and 0 are ordered 0, 2, -1.
                return bs.getSubGroupIdx() < 0 ? Integer.MAX_VALUE : bs.getSubGroupIdx();
            }
        });

        // The group of the first sorted session, the lowest non-negative index when one exists,
        // supplies sub-group names and student roles to every card.
        StudentGroupDTO currentGroup = groups.get($.head(listSortedBs).getGroupId());

        $.each(listSortedBs, new Block() {
            @Override
            public void apply(Object o) {
                BoardSessionDTO bs = (BoardSessionDTO)o;
                // Only the session whose id equals currentBoardSessionId goes to the top
                // container; all others go, in sorted order, to the collapsible one.
                boolean isCurrentGroup = bs.getId().equals(currentBoardSessionId);
                ViewGroup layoutCurrentGroup = isCurrentGroup ? binding.layoutCurrentGroup : binding.layoutOtherGroups;
                ViewOedSbjTestStdGroupBinding layoutGroupBinding =
                        buildStudentGroupLayout(bs, mapSbjTest.get(bs.getId()),
                                mapBsStd.get(bs.getId()), layoutCurrentGroup, isCurrentGroup, currentGroup);
                layoutCurrentGroup.addView(layoutGroupBinding.getRoot());

                listGroupViewBindings.add(layoutGroupBinding);
            }
        });

    }

    /**
     * Inflates one card for a session, sets its title from the sub-group info and moves that
     * session's student heads into it.
     */
    private ViewOedSbjTestStdGroupBinding buildStudentGroupLayout(BoardSessionDTO bs, SubjectiveTestDTO sbjTest,
                                                                  List<BoardSessionStudentsDTO> listBsStd, ViewGroup parent, boolean isCurrentGroup, StudentGroupDTO currentGroup) {


        // Sub-group info indexed by sub-group index so the title lookup below is a single get.
        final Map<Integer, GroupInfoDTO> groupInfoS = Collections.synchronizedMap(new ArrayMap<>());
        $.each(currentGroup.getSubGroupInfo(), new Block() {
            @Override
            public void apply(Object o) {
                GroupInfoDTO groupInfo = (GroupInfoDTO) o;
                groupInfoS.put(groupInfo.getSubGroupIdx(), groupInfo);
            }
        });

        ViewOedSbjTestStdGroupBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_oed_sbj_test_std_group, parent, false);
        // The current card gets black text and a title marked as the student's own group; without
        // a sub-group name the number shown is index plus one, so index 0 displays as group 1, and
        // a negative index uses the no-group string.
        if (isCurrentGroup) {
            binding.tvGroupName.setTextColor(Color.parseColor("#000000"));
            if (bs.getSubGroupIdx() >= 0) {
                GroupInfoDTO thisGroup = groupInfoS.get(bs.getSubGroupIdx());
                if (thisGroup != null && thisGroup.getSubName().length() > 0) {
                    binding.tvGroupName.setText(String.format("%s (本组)", thisGroup.getSubName()));
                } else
                    binding.tvGroupName.setText(String.format(getContext().getString(R.string.student_panel_current_group_name), bs.getSubGroupIdx() + 1));
            }
            else {
                binding.tvGroupName.setText(getContext().getString(R.string.student_panel_current_group_name_without_group));
            }
        } else {
            if (bs.getSubGroupIdx() >= 0) {
                GroupInfoDTO thisGroup = groupInfoS.get(bs.getSubGroupIdx());
                if (thisGroup != null && thisGroup.getSubName().length() > 0) {
                    binding.tvGroupName.setText(thisGroup.getSubName());
                } else
                    binding.tvGroupName.setText(String.format(getContext().getString(R.string.student_panel_group_name), bs.getSubGroupIdx() + 1));
            }
            else {
                binding.tvGroupName.setText(getContext().getString(R.string.student_panel_group_name_no_group));
            }
        }
        // sbjTest is dereferenced here, so mapSbjTest needs an entry for this session id.
        binding.tvSbjTestName.setText(sbjTest.getName());

        // Sessions with no student list produce a card with only its titles.
        if (listBsStd != null && !listBsStd.isEmpty()) {

            // All sub-group members flattened into one student id map, used only to read each
            // student's role.
            final Map<Long, GroupStudentDTO> groupStdsMap = new HashMap<>();
            final List<GroupStudentDTO> groupStdsList = new ArrayList<>();
            List<List<GroupStudentDTO>> subGroups = currentGroup.getSubGroups();
            $.each(subGroups, new Block() {
                @Override
                public void apply(Object o) {
                    groupStdsList.addAll((List<GroupStudentDTO>)o);
                }
            });
            $.each(groupStdsList, new Block() {
                @Override
                public void apply(Object o) {
                    GroupStudentDTO std = (GroupStudentDTO)o;
                    groupStdsMap.put(std.getStudentId(), std);
                }
            });

            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            $.each(listBsStd, new Block() {
                @Override
                public void apply(Object o) {
                    BoardSessionStudentsDTO std = (BoardSessionStudentsDTO) o;
                    OEdSbjTestStdHead head = mapStdView.get(std.getStudentId());
                    // Role lookup is skipped when the group has no members listed; heads default
                    // to not leader.
                    if (!groupStdsMap.isEmpty()) {
                        GroupStudentDTO groupStdInfo = groupStdsMap.get(std.getStudentId());
                        if (groupStdInfo != null) {
                            if (groupStdInfo.getRole() != null) {
                                // role 1 marks the team leader
                                if (groupStdInfo.getRole().equals(1)) {
                                    head.setTeamLeader(true);
                                }
                            }
                        }
                    }
                    // A view may have only one parent, and a head may still sit in a card from an
                    // earlier build, so it is detached first; addView would otherwise throw
                    // IllegalStateException.
                    if (head.getParent() instanceof ViewGroup)
                        ((ViewGroup)head.getParent()).removeView(head);

                    // Compared with the logged-in user's uid, so that student's head is inserted
                    // at index 0 while others are appended.
                    boolean isCurrentStd = std.getStudentId().equals(AppContext.getUserState().getUid());

                    // the current student is shown first
                    binding.layoutGroupStudents.addView(head, isCurrentStd ? 0 : -1, params);
                }
            });

        }



        return binding;
    }

    /**
     * Applies each state in list order; a null or empty list does nothing.
     */
    public void refreshStdStates(List<BoardSessionStudentStateDTO> listState) {
        if (listState == null || listState.isEmpty()) return;
        $.each(listState, new Block() {
            @Override
            public void apply(Object o) {
                refreshStdState((BoardSessionStudentStateDTO)o);
            }
        });
    }

    /**
     * Updates the head if known, then the sets; a null isOnline or submitted flag counts as false
     * and removes the student. Counters use set size over mapStdView size, e.g. 12 online of 30
     * shows "12 of 30" through the format string.
     */
    public void refreshStdState(BoardSessionStudentStateDTO userStateDTO) {
        OEdSbjTestStdHead headView = mapStdView.get(userStateDTO.getStudentId());
        if (headView != null)
            headView.refreshState(userStateDTO);

        if (userStateDTO.getIsOnline() != null && userStateDTO.getIsOnline())
            setOnlineStd.add(userStateDTO.getStudentId());
        else
            setOnlineStd.remove(userStateDTO.getStudentId());

        if (userStateDTO.getSubmitted() != null && userStateDTO.getSubmitted())
            setSubmittedStd.add(userStateDTO.getStudentId());
        else
            setSubmittedStd.remove(userStateDTO.getStudentId());

        binding.tvOnlineCount.setText(String.format(getResources().getString(R.string.blank_board_student_count), setOnlineStd.size(), mapStdView.size()));
        binding.tvSubmitCount.setText(String.format(getResources().getString(R.string.blank_board_student_count), setSubmittedStd.size(), mapStdView.size()));
    }

    /**
     * Applies each interaction in order; a null or empty collection does nothing.
     */
    public void refreshStdInteracts(Collection<BoardContentInteractsMDTO> listInteracts) {
        if (listInteracts == null || listInteracts.isEmpty()) return;
        $.each(listInteracts, new Block() {
            @Override
            public void apply(Object o) {
                refreshStdInteract((BoardContentInteractsMDTO)o);
            }
        });
    }

    /**
     * Submission is inferred from a non-empty content list, so the submitted set follows whichever
     * of a state flag or an interaction arrived last; only the submit counter is refreshed.
     */
    public void refreshStdInteract(BoardContentInteractsMDTO interactsOfUserMDTO) {
        Long uid = interactsOfUserMDTO.getOwner().getUid();
        OEdSbjTestStdHead headView = mapStdView.get(uid);
        if (headView != null)
            headView.refreshInteracts(interactsOfUserMDTO);

        if (interactsOfUserMDTO.getContentList().isEmpty()) {
            setSubmittedStd.remove(uid);
        }
        else {
            setSubmittedStd.add(uid);
        }
        binding.tvSubmitCount.setText(String.format(getResources().getString(R.string.blank_board_student_count), setSubmittedStd.size(), mapStdView.size()));
    }

    /**
     * Releases heads, group bindings and the panel binding in that order; the map and list keep
     * their entries afterward.
     */
    public void onDestroyView() {
        $.each(mapStdView.values(), new Block() {
            @Override
            public void apply(Object o) {
                OEdSbjTestStdHead head = (OEdSbjTestStdHead)o;
                head.onDestroyView();
            }
        });

        $.each(listGroupViewBindings, new Block() {
            @Override
            public void apply(Object o) {
                ViewOedSbjTestStdGroupBinding b = (ViewOedSbjTestStdGroupBinding)o;
                b.unbind();
            }
        });

        if (binding != null)
            binding.unbind();
    }
}
