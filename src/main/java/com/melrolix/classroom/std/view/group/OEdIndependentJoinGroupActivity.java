/*
 * Shows a screen where a student picks a sub-group of a class group. The group and the class
 * roster are loaded together, then one card is built per sub-group plus one card for ungrouped
 * students. After the first load, a refresh is scheduled that fetches the group again and rebuilds
 * the cards when the server copy is newer. Join clicks call the service and patch the local
 * groupInfo before rebuilding. All of this shares groupInfo, mapStdLists, subGroupInfos and
 * curGroupIdx; rebuildUI reads the first three and recomputes curGroupIdx while building the
 * cards.
 */
package com.melrolix.classroom.std.view.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Tuple;
import com.google.android.flexbox.FlexboxLayout;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.interfaces.IKey;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.CollectionUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.SchoolClassStudentDTO;
import com.melrolix.model.group.GroupInfoDTO;
import com.melrolix.model.group.GroupStudentDTO;
import com.melrolix.model.group.StudentGroupDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class OEdIndependentJoinGroupActivity extends OEdSvcAwareBaseActivity {

  public static String TAG = "OEdIndJoinGroupAct";

  ViewGroup layoutRoot = null;
  /**
   * Read from the extras or the saved bundle under the same key that onSaveInstanceState writes;
   * it is 0 when the key is absent.
   */
  private long groupId = 0;
  private List<SchoolClassStudentDTO> classStdList = new ArrayList<>(); // all students in class
  /**
   * Keyed by uid; it drops group members who are not on the roster, and its size is shown as each
   * card's maximum.
   */
  private Map<Long,SchoolClassStudentDTO> mapStdLists = new ArrayMap<>();   // uid -> std
  private Map<Integer,GroupInfoDTO> subGroupInfos = new HashMap<>();    // sub group idx -> group info
  private Long uid;
  /**
   * -1 means the user is in no sub-group; card building reassigns it during every rebuild.
   */
  private int curGroupIdx = -1;
  StudentGroupDTO groupInfo;

  private List<StudentGroupViewHolder> groupViewHolders = new ArrayList<>();

  FlexboxLayout flGroups;

  @Override
  protected void preDoOnCreate() {
    setContentView(R.layout.activity_oed_independent_join_group);
    layoutRoot = findViewById(R.id.clLayoutRoot);
  }

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    super.doOnCreate(savedInstanceState);
    // A saved bundle wins over the intent, so groupId survives activity recreation.
    Bundle b = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
    groupId = b.getLong("intent_extra_group_id",0);
    flGroups = findViewById(R.id.flStudentGroups);
    flGroups.removeAllViews();
    // Needs a user state with a non-null group id; otherwise the screen closes before any request
    // is made.
    if (!validateState()) {
      Log.i(TAG,"not in group selection state, will exit");
      // unrecoverable state
      finish();
      return;
    }
    loadData();
  }

  @Override
  protected void checkLaunchStackedActivity() {
    // intentionally does nothing
  }

  private boolean validateState() {
    // Make sure the session is still in selecting group
    return AppContext.getUserState() != null && AppContext.getUserState().getGroupId() != null;
  }

  private void loadData() {
    uid = AppContext.getUserState().getUid();
    // zipWith waits for both requests and emits a single tuple: the group fetched by groupId and
    // the roster fetched by the session's class id.
    getRayServiceJackson().getStudentGroup(groupId).zipWith(
      getFleafServiceJackson().getClassStudents(AppContext.getClassSession().getClassId()),
      (o,o2)->Tuple.create((StudentGroupDTO) o,(List<SchoolClassStudentDTO>)o2))
      .compose(this.applyOEdTransformers(true))
      .subscribe(o->{
        Tuple<?, ?> data = o;
        groupInfo = (StudentGroupDTO)data.fst();
        // Cleared first so that uids from an earlier roster cannot survive; for a duplicate uid,
        // the last student wins.
        mapStdLists.clear();
        classStdList = (List<SchoolClassStudentDTO>) data.snd();
        $.forEach((Iterable<SchoolClassStudentDTO>)data.snd(),std->mapStdLists.put(std.getUid(),std));
        rebuildUI();
        // Refreshing starts only after a successful load, because handleRefreshRequest
        // dereferences groupInfo; on failure only the toast and the event report happen.
        scheduleRefresh();
      },e->{
        OEdToastUtils.error(this,R.string.oed_std_general_error_load_data);
        SupportUtils.reportEvent(AppContext.getHttpUtils(),"pad_std_group_select_load_data_failed",
          ExceptionUtils.stackTraceToString(e));
      });
  }

  private void rebuildUI() {
    flGroups.removeAllViews();
    // Reset because buildSubGroupLayoutByStudent sets it again for whichever card contains the
    // user.
    curGroupIdx = -1;
    if (groupInfo!=null) {
      subGroupInfos.clear();
      $.each(groupInfo.getSubGroupInfo(), si->subGroupInfos.put(si.getSubGroupIdx(), si));
      // Each card's index is its position in getSubGroups(), the same index joinSubGroup uses to
      // read and patch that list.
      groupViewHolders = CollectionUtils.mapWithIdx(groupInfo.getSubGroups(), (grp, idx)-> buildSubGroupLayout(idx,grp));
      Set<Long> stdIdsInGroup = new ArraySet<>();
      $.forEach(groupInfo.getSubGroups(),sg->$.forEach(sg, std->{stdIdsInGroup.add(std.getStudentId());}));
      // Example: roster uids {1,2,3}, sub-groups [[1],[2]], uid 3 gives two group cards plus an
      // ungrouped card holding student 3, and curGroupIdx stays -1.
      List<SchoolClassStudentDTO> stdNotInGroup = $.filter(classStdList, std->!stdIdsInGroup.contains(std.getUid()));
      boolean z = !stdIdsInGroup.contains(uid);
      groupViewHolders.add(buildSubGroupLayoutByStudent(-1, z, stdNotInGroup));
      $.forEach(groupViewHolders, gh->{flGroups.addView(gh.root);});
    }
  }

  static public class RefreshGroupRequest implements IKey {

    @Override
    public String key() {
      return "RefreshGroupRequest";
    }
  }
  private void scheduleRefresh() {
    // The handler is given to EventUtils with a request factory; the resulting stream emits an
    // Optional per refresh result.
    Observable<Optional<StudentGroupDTO>> ob = EventUtils.createRefreshBusInterval(3000, () -> new RefreshGroupRequest(), o -> handleRefreshRequest((List<RefreshGroupRequest>)o));
    ob.compose(this.applyOEdTransformers(false))
      .subscribe(o->{
        Optional<StudentGroupDTO> g = o;
        // An absent value leaves the current cards untouched.
        if (g.isPresent()) {
          groupInfo = g.get();
          rebuildUI();
        }
      },e->handleError(e));
  }

  private StudentGroupViewHolder buildSubGroupLayout(int subGroupIdx, List<GroupStudentDTO> students) {
    // Only members present on the roster are shown and counted.
    List<GroupStudentDTO> list = $.filter(students, s->mapStdLists.containsKey(s.getStudentId()));
    List<SchoolClassStudentDTO> stdInfos =
      $.map(list,s->mapStdLists.get(s.getStudentId()));
    // Because the list is filtered first, a user missing from the roster never marks a card as
    // joined.
    boolean inGroup = $.any(list, std->std.getStudentId().equals(uid));
    StudentGroupViewHolder vh = buildSubGroupLayoutByStudent(subGroupIdx, inGroup, stdInfos);
    return vh;
  }

  @NonNull
  private StudentGroupViewHolder buildSubGroupLayoutByStudent(int subGroupIdx, boolean inGroup, List<SchoolClassStudentDTO> stdInfos) {
    // The roster size is passed as the maximum, shown as "/N" on every card.
    StudentGroupViewHolder vh = new StudentGroupViewHolder(subGroupIdx, mapStdLists.size());
    vh.addStdInfos(stdInfos);
    if (inGroup) {
      curGroupIdx = subGroupIdx;
    }
    vh.setAlreadyJoined(inGroup);
    return vh;
  }

  @Override
  protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
    return new HashMap<String,OEdPostLoginActivity.ActionHandler> (){{
      // Closes this screen when the group selection ends, since back navigation is disabled.
      put("intent_end_group_select", o-> finish());
    }};
  }

  @Override
  public void onBackPressed() {
    // back navigation is disabled
  }


  @Override
  public ViewGroup getRootLayout() {
    return layoutRoot;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("intent_extra_group_id", groupId);
  }

  @Override
  protected void setExtraToolBarVisibility(int visibility) {
    // leave empty
  }

  private void joinSubGroup(int idx) {
    getRayServiceJackson().joinSubGroup(groupId, idx).compose(this.applyOEdTransformers(true))
      .subscribe(o->{
        GroupStudentDTO std = o;
        // update the group info, remove the student from the current group, and add him back to the selected group
        if (curGroupIdx!=std.getSubGroupIdx()) {
          groupInfo.getSubGroups().get(std.getSubGroupIdx()).add(std);
          if (curGroupIdx>=0) {
            // Example: curGroupIdx 0, joining 2 adds the entry to sub-group 2, filters uid out of
            // sub-group 0, then sets curGroupIdx to 2.
            List<GroupStudentDTO> newStds = $.filter(groupInfo.getSubGroups().get(curGroupIdx), s -> !s.getStudentId().equals(uid));
            groupInfo.getSubGroups().set(curGroupIdx, newStds);
          }
          curGroupIdx = std.getSubGroupIdx();
          rebuildUI();
        }
      }, e->handleError(e));
  }

  final Observable<Optional<StudentGroupDTO>> handleRefreshRequest(List<? extends RefreshGroupRequest> requests) {
    return getRayServiceJackson().getStudentGroup(groupInfo.getId())
      .filter(g->{
        // The result passes if there is no local timestamp or if the server's timestamp is
        // strictly later, so unchanged data is not rebuilt.
        return groupInfo.getLastUpdateTime() == null || g.getLastUpdateTime().getTime() > groupInfo.getLastUpdateTime().getTime();
      })
      .map(g->Optional.fromNullable(g));
  }

  @Override
  public void lockScreen() {
    // intentionally does nothing
  }

  /**
   * An inner class that reads the activity's inflater and subGroupInfos, so rebuildUI fills
   * subGroupInfos before creating any holder.
   */
  class StudentGroupViewHolder {
    View root,layout;
    final int groupIdx;
    OEdTextView tvGroupNum, tvChildCount, tvMax;

    Button btnJoin;

    StdHeadListViewHolder vhStdList;

    public StudentGroupViewHolder(int idx, int maxCount) {
      this.groupIdx = idx;
      this.root = getLayoutInflater().inflate(R.layout.view_join_group_item,null);
      this.root.setTag(this);
      this.layout = root.findViewById(R.id.itemLayoutRoot);
      this.tvGroupNum = layout.findViewById(R.id.tvGroupNumber);
      this.tvChildCount = layout.findViewById(R.id.tvChildCount);
      this.tvMax = layout.findViewById(R.id.tvMax);
      // Non-negative indexes get the sub-group's name if it is non-empty; otherwise they get a
      // numbered label, idx 0 showing as 1.
      if (idx>=0) {
        GroupInfoDTO currentInfo = subGroupInfos.get(idx);
        if (currentInfo!=null && currentInfo.getSubName().length()>0) {
          this.tvGroupNum.setText(currentInfo.getSubName());
        } else {
          this.tvGroupNum.setText(String.format(getString(R.string.group_num), idx + 1));
        }
      } else {
        this.tvGroupNum.setText(getString(R.string.student_panel_group_name_no_group));
      }

      this.tvMax.setText(String.format(getString(R.string.slash_number), maxCount));
      // Starts at zero; addStdInfos writes the real count afterwards.
      this.tvChildCount.setText("0");
      this.btnJoin = layout.findViewById(R.id.btnJoinGroup);
      // The ungrouped card (idx -1) has nothing to join, so its button is hidden.
      if (idx<0) {
        // hide the button for ungrouped students
        btnJoin.setVisibility(View.GONE);
      }
      this.vhStdList = new StdHeadListViewHolder(OEdIndependentJoinGroupActivity.this, layout.findViewById(R.id.flexStdList));

      // Clicks are throttled, and each click joins the sub-group this holder was built for.
      EventUtils.clicksThrottle(btnJoin).subscribe(o->joinSubGroup(idx),e->handleError(e));
    }

    public View addStdInfo(SchoolClassStudentDTO info) {
      return addStdInfo(info, true);
    }

    public List<View> addStdInfos(List<SchoolClassStudentDTO> infos) {
      // The per-student count update is skipped and done once after the whole list is added.
      List<View> views = $.map(infos, i -> addStdInfo(i,false));
      updateStatText();
      return views;
    }

    public View addStdInfo(SchoolClassStudentDTO info, boolean updateStat) {
      View v = vhStdList.addStdInfo(info);
      if (updateStat) {
        updateStatText();
      }
      return v;
    }

    public void removeStdInfo(SchoolClassStudentDTO info) {
      vhStdList.removeStdInfo(info);
      updateStatText();
    }

    public void updateStatText() {
      tvChildCount.setText("" + this.vhStdList.studentCount());
    }

    /**
     * A joined card's button is disabled, so the user cannot request the group they are already
     * in.
     */
    public void setAlreadyJoined(boolean joined) {
      if (joined) {
        btnJoin.setBackgroundResource(R.drawable.group_joined);
        btnJoin.setEnabled(false);
      } else {
        btnJoin.setBackgroundResource(R.drawable.bg_btn_join_group);
        btnJoin.setEnabled(true);
      }
    }
  }
}
