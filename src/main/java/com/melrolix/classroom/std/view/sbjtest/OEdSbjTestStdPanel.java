/*
 * Shows a class's students for a subjective test in two tabs: a flat "all students" container and
 * a list grouped by the first letter of each student's pinyin, with an A–Z index bar beside it.
 * buildStudentList groups the students, creates one head view per uid and builds the index bar.
 * Each head view is a single instance that the two tabs pass back and forth by detaching it from
 * its current parent before adding it. refreshStdState and refreshStdInteract update the matching
 * head and the online and submitted id sets, and those sets drive the two count labels. Until
 * buildStudentList runs, mapStdView is empty, so a refresh only changes the sets and counts
 * against zero.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.underscore.$;
import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdPanelBinding;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.classroom.std.view.base.SvcAwareLinearLayout;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.SchoolClassStudentDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.functions.Action1;

public class OEdSbjTestStdPanel extends SvcAwareLinearLayout<OEdSbjTestActivity> {
    private ViewOedSbjTestStdPanelBinding binding;

    private CheckBoxLayoutViewHolder cbAll;
    private CheckBoxLayoutViewHolder cbAlpha;

    /**
     * Tab holders are matched to ViewType by their position here, so cbAll must be added first
     * (index 0) and cbAlpha second (index 1).
     */
    private List<CheckBoxLayoutViewHolder> tabButtons = new ArrayList<>();

    /**
     * Keys are "A" to "Z", plus "0" for the "others" group. Each value holds that group's
     * students, sorted by pinyin inside buildStudentList.
     */
    private Map<String, List<SchoolClassStudentDTO>> mapStdByLetters = new ArrayMap<>();
    /**
     * Sorted keys of mapStdByLetters; a key's position here is its row in lvStudentByLetters, and
     * "0" sorts first because '0' comes before 'A'.
     */
    private List<String> listValidLetters = new ArrayList<>();
    /**
     * One index view per letter A–Z that has students, in alphabetical order; "0" never gets one,
     * so entry i shows row i, or row i+1 when an "others" row exists.
     */
    private List<View> listLetterIndexes = new ArrayList<>();

    /**
     * Input list kept in its original order; the all tab lays out heads in this order.
     */
    private List<SchoolClassStudentDTO> listAllStd = new ArrayList<>();
    /**
     * One head per uid; its size is the denominator of both counts. With a duplicate uid the later
     * student's head replaces the earlier one.
     */
    private Map<Long, OEdSbjTestStdHead> mapStdView = new ArrayMap<>();

    /**
     * Each constructor casts the context to OEdSbjTestActivity, so inflating this panel under any
     * other context throws ClassCastException.
     */
    public OEdSbjTestStdPanel(Context ctx) { super((OEdSbjTestActivity)ctx); init(); }
    public OEdSbjTestStdPanel(Context ctx, AttributeSet attrs) { super((OEdSbjTestActivity)ctx, attrs); init(); }
    public OEdSbjTestStdPanel(Context ctx, AttributeSet attrs, int defStyle) { super((OEdSbjTestActivity)ctx, attrs, defStyle); init(); }

    private void init() {
        // Attaches the inflated layout directly to this panel, so the binding's views are children
        // of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_oed_sbj_test_std_panel, this, true);

        cbAll = new CheckBoxLayoutViewHolder(binding.layoutTabAll, R.id.ivTabAll, R.id.tvTabAll,
                vh -> binding.layoutAllStudents.setVisibility(View.VISIBLE),
                vh -> binding.layoutAllStudents.setVisibility(View.GONE)
        );
        cbAll.onClick(v -> switchToTabAll());
        tabButtons.add(cbAll);

        cbAlpha = new CheckBoxLayoutViewHolder(binding.layoutTabAlphabetic, R.id.ivTabAlphabetic, R.id.tvTabAlphabetic,
                vh -> {
                    binding.layoutTabContentAlphabetic.setVisibility(View.VISIBLE);
                    // Forces the list rows to be rebuilt, which moves the heads back into them
                    // after the all tab took them.
                    binding.lvStudentByLetters.invalidateViews();
                },
                vh -> binding.layoutTabContentAlphabetic.setVisibility(View.GONE)
        );
        cbAlpha.onClick(v -> switchToTabAlphabetic());
        tabButtons.add(cbAlpha);

        // The refresh icon is replaced by a spinner until the activity calls back, so a second tap
        // cannot start another reload meanwhile.
        binding.ivRefresh.setOnClickListener(v -> {
            binding.ivRefresh.setVisibility(View.GONE);
            binding.pbLoading.setVisibility(View.VISIBLE);
            getOwnContext().reloadStdStatesAndInteracts(() -> {
                binding.ivRefresh.setVisibility(View.VISIBLE);
                binding.pbLoading.setVisibility(View.GONE);
            });
        });

        binding.ivResubmit.setOnClickListener(v -> getOwnContext().resubmitBoard());

        initAnalyze();
    }

    private void initAnalyze() {
        boolean isTemp = AppContext.getInstance().getSubjTest().getIsTemp();
        // The analyze button is hidden for temporary tests, but its click listener is still set.
        binding.ivViewAnalyze.setVisibility(isTemp? View.GONE : View.VISIBLE);
        binding.ivViewAnalyze.setOnClickListener(v -> getOwnContext().showQuestionAndAnalyze());
    }

    /**
     * Ordinals index into tabButtons: All is 0 and Alphabetic is 1, matching the order the holders
     * were added in init.
     */
    enum ViewType {
        All, Alphabetic,
    }

    /**
     * Sets of student ids backed by concurrent maps; the count labels use only their sizes.
     */
    private Set<Long> setOnlineStd = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private Set<Long> setSubmittedStd = Collections.newSetFromMap(new ConcurrentHashMap<>());

    // ================================================================================================= //
    // Build student views
    // ================================================================================================= //
    public void buildStudentList(List<SchoolClassStudentDTO> listStd) {
        // Null or empty input leaves the previous students, heads and counts untouched.
        if(listStd == null || listStd.isEmpty()) {
            return;
        }

        listAllStd.clear();
        listAllStd.addAll(listStd);

        setOnlineStd.clear();
        setSubmittedStd.clear();

        // Old heads are torn down before the map is cleared, so none is left running when new
        // heads replace them.
        $.each(mapStdView.values(), head -> head.onDestroyView());
        mapStdView.clear();

        binding.tvOnlineCount.setText(String.format(
                getResources().getString(R.string.blank_board_student_count), 0, listStd.size())
        );
        binding.tvSubmitCount.setText(String.format(
                getResources().getString(R.string.blank_board_student_count), 0, listStd.size())
        );

        mapStdByLetters.clear();
        Long currentUser = AppContext.getUserState().getUid();
        for(int i = 0; i < listStd.size(); i++) {
            SchoolClassStudentDTO student = listStd.get(i);

            // The current user is always put in the "0" group. So is any pinyin that is blank or
            // starts with a character outside 'A'–'Z'; a lowercase first letter such as 'z' also
            // lands in "0".
            String firstLetters = currentUser.equals(student.getUid())
                    ? "0" : UserUtils.getPinyin(student);
            if(StringUtils.isNullOrWhiteSpaces(firstLetters)) {
                firstLetters = "0";
            } else {
                char charOfName = firstLetters.charAt(0);
                if(!(charOfName >= 'A' && charOfName <= 'Z')) {
                    firstLetters = "0";
                }
            }
            String letter = firstLetters.substring(0, 1);

            if(!mapStdByLetters.containsKey(letter)) {
                mapStdByLetters.put(letter, new ArrayList<>());
            }
            mapStdByLetters.get(letter).add(student);
        }
        for(String letter : mapStdByLetters.keySet()) {
            // Within a group, order follows the full pinyin ignoring case, so the current user
            // inside "0" is placed by pinyin, not first.
            Collections.sort(mapStdByLetters.get(letter), (o1, o2) -> {
                String pinyin1 = UserUtils.getPinyin(o1);
                String pinyin2 = UserUtils.getPinyin(o2);
                return pinyin1.compareToIgnoreCase(pinyin2);
            });
        }
        listValidLetters.clear();
        listValidLetters.addAll(mapStdByLetters.keySet());
        Collections.sort(listValidLetters);

        // Heads are created in input order; a click on one is forwarded to the activity with its
        // student.
        for(int i = 0; i < listStd.size(); i++) {
            SchoolClassStudentDTO student = listStd.get(i);

            OEdSbjTestStdHead userView = new OEdSbjTestStdHead(getOwnContext(), student);
            userView.setOnClickListener(v -> {
                getOwnContext().onStudentHeadClicked(student);
            });
            mapStdView.put(student.getUid(), userView);
        }

        listLetterIndexes.clear();
        // Walks A to Z so the index bar stays alphabetical and skips letters that no student has.
        for(int i = 0; i < 26; i++) {
            String letter = String.valueOf((char)('A' + i));
            if(listValidLetters.contains(letter)) {
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.view_oed_student_list_group_index, null);
                view.setTag(letter);
                TextView tvLetter = (TextView)view.findViewById(R.id.tvLetter);
                TextView tvSelectedLetter = (TextView)view.findViewById(R.id.tvSelectedLetter);
                tvLetter.setText(letter);
                tvSelectedLetter.setText(letter);
                tvLetter.setVisibility(View.VISIBLE);
                tvSelectedLetter.setVisibility(View.INVISIBLE);

                // Scroll to this letter's group, or to the nearest earlier letter that has one
                view.setOnClickListener(v -> {
                    int position = -1;
                    char charOfLetter = letter.charAt(0);
                    // Each entry exists only for a letter in listValidLetters, so the first lookup
                    // already succeeds; with ["0","A","C"], tapping "C" gives position 2, which
                    // already includes the "others" row.
                    while(position == -1 && charOfLetter >= 'A') {
                        position = listValidLetters.indexOf(String.valueOf(charOfLetter--));
                    }
                    if(position != -1) {
                        // Rows are rebuilt first, then setSelection jumps straight to the row in
                        // case the smooth scroll does not land on it.
                        binding.lvStudentByLetters.invalidateViews();
                        binding.lvStudentByLetters.smoothScrollToPosition(position);
                        binding.lvStudentByLetters.setSelection(position);
                    }
                });
                listLetterIndexes.add(view);
            }
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Weight 1 on every entry spreads the letters evenly along the index bar.
        params.weight = 1.0f;
        binding.layoutLetterIndex.removeAllViews();
        for(View iv : listLetterIndexes) {
            binding.layoutLetterIndex.addView(iv, params);
        }

        cbAll.onClick(v -> switchToTabAll());
        cbAlpha.onClick(v -> switchToTabAlphabetic());

        binding.lvStudentByLetters.setDivider(null);
        // The adapter reads the panel's fields directly, so a fresh one on each rebuild picks up
        // the new grouping.
        binding.lvStudentByLetters.setAdapter(new StdAlphaListAdapter(getContext()));
        binding.lvStudentByLetters.setItemsCanFocus(false);
        // Highlights the index entries whose rows are on screen by swapping the plain and selected
        // letter views.
        binding.lvStudentByLetters.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The "others" group sorts first but has no letter index entry
                boolean containsOthers = listValidLetters.contains("0");
                if(containsOthers) {
                    // Row indexes are shifted to index-entry indexes. Example with "others"
                    // present: rows 0–3 visible (first 0, count 4) become entries 0–2; rows 2–4
                    // visible (first 2, count 3) become entries 1–3.
                    if(firstVisibleItem == 0) visibleItemCount--;
                    else firstVisibleItem--;
                }

                for(int i = 0; i < listLetterIndexes.size(); i++) {
                    View layout = listLetterIndexes.get(i);
                    TextView tvLetter = (TextView)layout.findViewById(R.id.tvLetter);
                    TextView tvSelectedLetter = (TextView)layout.findViewById(R.id.tvSelectedLetter);
                    if(i >= firstVisibleItem && (i < firstVisibleItem + visibleItemCount)) {
                        tvLetter.setVisibility(View.INVISIBLE);
                        tvSelectedLetter.setVisibility(View.VISIBLE);
                    } else {
                        tvLetter.setVisibility(View.VISIBLE);
                        tvSelectedLetter.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Starts on the all tab, which also places every head into the all-students container.
        switchToTabAll();
    }

    // ================================================================================================= //
    // Tab buttons
    // ================================================================================================= //
    private void switchToTabAll() {
        // Cleared first so that re-entering the tab never stacks the heads twice.
        binding.layoutAllStudents.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        int margin = AppContext.getInstance().dp(8);
        params.setMargins(0, 0, margin, 0);
        $.each(listAllStd, std -> {
            OEdSbjTestStdHead head = mapStdView.get(std.getUid());
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the head is pulled out of its list row or earlier slot first.
            if(head.getParent() instanceof ViewGroup) {
                ((ViewGroup)head.getParent()).removeView(head);
            }

            boolean isCurrent = std.getUid().equals(AppContext.getUserState().getUid());
            // Index 0 puts the current user's head first; -1 appends the others in list order.
            binding.layoutAllStudents.addView(head, isCurrent? 0 : -1, params);
        });

        // Checking All also runs Alphabetic's uncheck callback, hiding the alphabetic content.
        switchToTabButton(ViewType.All.ordinal());
    }

    private void switchToTabAlphabetic() {
        switchToTabButton(ViewType.Alphabetic.ordinal());
    }

    /**
     * Checks the holder at idx and unchecks all others, so exactly one tab's check callback runs
     * per switch.
     */
    private void switchToTabButton(int idx) {
        for(int i = 0; i < tabButtons.size(); i++) {
            CheckBoxLayoutViewHolder vh = tabButtons.get(i);
            if(i == idx) vh.setChecked(true);
            else vh.setChecked(false);
        }
    }

    /**
     * Pairs a clickable layout with its icon and label so it acts as a radio-style tab; the
     * optional callbacks show or hide the content that belongs to the tab.
     */
    public static class CheckBoxLayoutViewHolder {
        public LinearLayout layout;
        public ImageView ivImage;
        public TextView tvText;

        Action1<CheckBoxLayoutViewHolder> onCheck;
        Action1<CheckBoxLayoutViewHolder> onUnCheck;

        public CheckBoxLayoutViewHolder(
                LinearLayout layout, int idImage, int idText,
                Action1<CheckBoxLayoutViewHolder> onCheck,
                Action1<CheckBoxLayoutViewHolder> onUnCheck) {
            this.layout = layout;
            this.ivImage = (ImageView) layout.findViewById(idImage);
            this.tvText = (TextView) layout.findViewById(idText);
            this.onCheck = onCheck;
            this.onUnCheck = onUnCheck;
        }

        public CheckBoxLayoutViewHolder onClick(View.OnClickListener onClick) {
            this.layout.setOnClickListener(onClick);
            return this;
        }

        /**
         * Checked means a highlighted background, the filled radio icon and white text; unchecked
         * clears the background. Callbacks are skipped when null.
         */
        public void setChecked(boolean checked) {
            if(checked) {
                this.layout.setBackgroundResource(R.drawable.selected_rect);
                this.ivImage.setImageResource(R.drawable.oed_std_radio_on);
                this.tvText.setTextColor(Color.WHITE);
                if (onCheck != null) {
                    onCheck.call(this);
                }
            } else {
                this.layout.setBackground(null);
                this.ivImage.setImageResource(R.drawable.oed_std_radio);
                this.tvText.setTextColor(Color.parseColor("#964400"));
                if (onUnCheck != null) {
                    onUnCheck.call(this);
                }
            }
        }
    }

    /**
     * One row per entry in listValidLetters; each row holds a letter header and a flex layout
     * holding that group's heads.
     */
    public class StdAlphaListAdapter extends BaseAdapter {
        private Context context;

        public StdAlphaListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return listValidLetters.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // All rows report disabled, so the list itself never handles row taps; clicks reach
            // the head views instead.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; row content comes from listValidLetters.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StdAlphaListItemViewHolder viewHolder;
            // The holder is stored in the view's tag so recycled rows skip the findViewById
            // lookups.
            if(convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.view_oed_student_list_group, null);
                viewHolder = new StdAlphaListItemViewHolder();
                viewHolder.tvLetter = (TextView)convertView.findViewById(R.id.tvLetter);
                viewHolder.layoutStudents = (FlexboxLayout) convertView.findViewById(R.id.layoutStudents);
                viewHolder.ivSeparator = (ImageView) convertView.findViewById(R.id.ivSeparator);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StdAlphaListItemViewHolder) convertView.getTag();
            }

            String letter = listValidLetters.get(position);
            // The "0" key is shown with the localized "others" label instead of the digit.
            if("0".equalsIgnoreCase(letter)) {
                viewHolder.tvLetter.setText(R.string.student_list_letter_others);
            } else {
                viewHolder.tvLetter.setText(letter);
            }
            // The separator is hidden only under the last row.
            viewHolder.ivSeparator.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            // Clears the recycled row before filling it. The heads are taken from wherever they
            // sit, including the all-tab container, which is why switchToTabAll rebuilds that
            // container.
            viewHolder.layoutStudents.removeAllViews();
            List<SchoolClassStudentDTO> listStudents = mapStdByLetters.get(letter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            $.each(listStudents, std -> {
                OEdSbjTestStdHead head = mapStdView.get(std.getUid());
                if(head.getParent() instanceof ViewGroup) {
                    ((ViewGroup)head.getParent()).removeView(head);
                }
                viewHolder.layoutStudents.addView(head, params);
            });

            return convertView;
        }
    }

    static class StdAlphaListItemViewHolder {
        TextView tvLetter;
        FlexboxLayout layoutStudents;
        ImageView ivSeparator;
    }

    // ================================================================================================= //
    // Update student status
    // ================================================================================================= //
    public void refreshStdStates(List<BoardSessionStudentStateDTO> listState) {
        // Null or empty input changes nothing, including the counts.
        if(listState == null || listState.isEmpty()) {
            return;
        }

        $.each(listState, state -> refreshStdState(state));
    }

    public void refreshStdState(BoardSessionStudentStateDTO userStateDTO) {
        // Ids with no head still update the sets and counts.
        OEdSbjTestStdHead headView = mapStdView.get(userStateDTO.getStudentId());
        if(headView != null) {
            headView.refreshState(userStateDTO);
        }

        // A null flag counts as false and removes the id; the same applies to submitted below.
        if(userStateDTO.getIsOnline() != null && userStateDTO.getIsOnline()) {
            setOnlineStd.add(userStateDTO.getStudentId());
        } else {
            setOnlineStd.remove(userStateDTO.getStudentId());
        }

        if(userStateDTO.getSubmitted() != null && userStateDTO.getSubmitted()) {
            setSubmittedStd.add(userStateDTO.getStudentId());
        } else {
            setSubmittedStd.remove(userStateDTO.getStudentId());
        }
        // Totals come from mapStdView, so both labels read "current of built students".
        binding.tvOnlineCount.setText(
                String.format(getResources().getString(R.string.blank_board_student_count),
                        setOnlineStd.size(), mapStdView.size()));
        binding.tvSubmitCount.setText(
                String.format(getResources().getString(R.string.blank_board_student_count),
                        setSubmittedStd.size(), mapStdView.size()));
    }

    // ================================================================================================= //
    // Update student interacts
    // ================================================================================================= //
    public void refreshStdInteracts(Collection<BoardContentInteractsMDTO> listInteracts) {
        if(listInteracts == null || listInteracts.isEmpty()) {
            return;
        }

        $.each(listInteracts, i -> refreshStdInteract(i));
    }

    public void refreshStdInteract(BoardContentInteractsMDTO interactsOfUserMDTO) {
        // The interact owner's uid is the key shared with mapStdView and the submitted set.
        Long uid = interactsOfUserMDTO.getOwner().getUid();
        OEdSbjTestStdHead headView = mapStdView.get(uid);
        if(headView != null) {
            headView.refreshInteracts(interactsOfUserMDTO);
        }

        // A non-empty content list marks the student submitted, and an empty one clears it;
        // whichever of this and refreshStdState runs last decides the submitted count.
        if(interactsOfUserMDTO.getContentList().isEmpty()) {
            setSubmittedStd.remove(uid);
        } else {
            setSubmittedStd.add(uid);
        }
        binding.tvSubmitCount.setText(
                String.format(getResources().getString(R.string.blank_board_student_count),
                        setSubmittedStd.size(), mapStdView.size()));
    }

    // ================================================================================================= //
    // Destroy
    // ================================================================================================= //
    public void onDestroyView() {
        // Heads are torn down but stay in the map; the binding is released only if init created
        // it.
        $.each(mapStdView.values(), head -> head.onDestroyView());

        if (binding != null) {
            binding.unbind();
        }
    }
}
