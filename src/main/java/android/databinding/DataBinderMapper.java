package android.databinding;

import android.view.View;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedClassInstallBinding;
import com.melrolix.classroom.std.databinding.ActivityOedClassPresentResourceBinding;
import com.melrolix.classroom.std.databinding.ActivityOedExamGraphBinding;
import com.melrolix.classroom.std.databinding.ActivityOedExamSubmittedBinding;
import com.melrolix.classroom.std.databinding.ActivityOedMediaAudioRecordBinding;
import com.melrolix.classroom.std.databinding.ActivityOedMineModifyPwdBinding;
import com.melrolix.classroom.std.databinding.ActivityOedReactBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdCastingBroadcastBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdClassManagerBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdExamBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdMainBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdMineBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdSbjTestBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveHistoryBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveReviewBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveStatBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveStatGraphBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveSubmittedBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveBoardEndedBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveBoardInteractsMineBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveBoardSubmittedBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveTestBinding;
import com.melrolix.classroom.std.databinding.ActivityOedStdTmBinding;
import com.melrolix.classroom.std.databinding.FragOedSbjTestInteractsBinding;
import com.melrolix.classroom.std.databinding.FragOedSbjTestStdPanelBinding;
import com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsBinding;
import com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsCellBinding;
import com.melrolix.classroom.std.databinding.ViewActivateCodeDetailsRowBinding;
import com.melrolix.classroom.std.databinding.ViewActivateInputCodeBinding;
import com.melrolix.classroom.std.databinding.ViewActivateSuccessBinding;
import com.melrolix.classroom.std.databinding.ViewOedBoardInteractsViewpagerItemBinding;
import com.melrolix.classroom.std.databinding.ViewOedExamAnalyzeBinding;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdGroupBinding;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdGroupsPanelBinding;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdHeadBinding;
import com.melrolix.classroom.std.databinding.ViewOedSbjTestStdPanelBinding;
import com.melrolix.classroom.std.databinding.ViewOedStdObjQuickTestBinding;
import com.melrolix.classroom.std.databinding.ViewOedStdUserInfoBinding;
import com.melrolix.classroom.std.databinding.ViewOedStdUserInfoPanelBinding;
import com.melrolix.classroom.std.databinding.ViewOedStdUserInfoXsBinding;
import com.melrolix.classroom.std.databinding.ViewPracticeDialogBinding;
import com.melrolix.classroom.std.databinding.ViewWebViewDialogBinding;
import com.melrolix.classroom.std.databinding.ViewWrongBookQuickTestBinding;
import com.melrolix.classroom.std.databinding.WidgetOedInfoDialogBinding;
import com.melrolix.classroom.std.databinding.WidgetOedQuizDialogBinding;
import com.melrolix.classroom.std.databinding.WidgetOedVoteDialogBinding;

/**
 * Maps layout resource ids and root-view tags to their binding classes, and variable ids to their
 * names. A layout added to one of the two layout switches needs a matching entry in the other, or
 * it cannot be resolved from a tag or cannot be bound.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;

  public DataBinderMapper() {
  }

  /**
   * Binds an already inflated single root view to the binding class for layoutId. Java requires
   * each case label to be a constant expression, so this switch only compiles where the R.layout
   * fields are final constants.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case passes the same view and component straight to the binding class's own bind
    // method. Nothing is inflated or checked here.
    switch(layoutId) {
      case  R.layout.activity_oed_class_install:
        return ActivityOedClassInstallBinding.bind(view, component);
      case  R.layout.activity_oed_class_present_resource:
        return ActivityOedClassPresentResourceBinding.bind(view, component);
      case  R.layout.activity_oed_exam_graph:
        return ActivityOedExamGraphBinding.bind(view, component);
      case  R.layout.activity_oed_exam_submitted:
        return ActivityOedExamSubmittedBinding.bind(view, component);
      case  R.layout.activity_oed_media_audio_record:
        return ActivityOedMediaAudioRecordBinding.bind(view, component);
      case  R.layout.activity_oed_mine_modify_pwd:
        return ActivityOedMineModifyPwdBinding.bind(view, component);
      case  R.layout.activity_oed_react:
        return ActivityOedReactBinding.bind(view, component);
      case  R.layout.activity_oed_std_casting_broadcast:
        return ActivityOedStdCastingBroadcastBinding.bind(view, component);
      case  R.layout.activity_oed_std_class_manager:
        return ActivityOedStdClassManagerBinding.bind(view, component);
      case  R.layout.activity_oed_std_exam:
        return ActivityOedStdExamBinding.bind(view, component);
      case  R.layout.activity_oed_std_main:
        return ActivityOedStdMainBinding.bind(view, component);
      case  R.layout.activity_oed_std_mine:
        return ActivityOedStdMineBinding.bind(view, component);
      case  R.layout.activity_oed_std_sbj_test:
        return ActivityOedStdSbjTestBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective:
        return ActivityOedStdTestObjectiveBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective_history:
        return ActivityOedStdTestObjectiveHistoryBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective_review:
        return ActivityOedStdTestObjectiveReviewBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective_stat:
        return ActivityOedStdTestObjectiveStatBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective_stat_graph:
        return ActivityOedStdTestObjectiveStatGraphBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_objective_submitted:
        return ActivityOedStdTestObjectiveSubmittedBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_subjective_board_ended:
        return ActivityOedStdTestSubjectiveBoardEndedBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_subjective_board_interacts_mine:
        return ActivityOedStdTestSubjectiveBoardInteractsMineBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_subjective_board_submitted:
        return ActivityOedStdTestSubjectiveBoardSubmittedBinding.bind(view, component);
      case  R.layout.activity_oed_std_test_subjective_test:
        return ActivityOedStdTestSubjectiveTestBinding.bind(view, component);
      case  R.layout.activity_oed_std_tm:
        return ActivityOedStdTmBinding.bind(view, component);
      case  R.layout.frag_oed_sbj_test_interacts:
        return FragOedSbjTestInteractsBinding.bind(view, component);
      case  R.layout.frag_oed_sbj_test_std_panel:
        return FragOedSbjTestStdPanelBinding.bind(view, component);
      case  R.layout.view_activate_code_details:
        return ViewActivateCodeDetailsBinding.bind(view, component);
      case  R.layout.view_activate_code_details_cell:
        return ViewActivateCodeDetailsCellBinding.bind(view, component);
      case  R.layout.view_activate_code_details_row:
        return ViewActivateCodeDetailsRowBinding.bind(view, component);
      case  R.layout.view_activate_input_code:
        return ViewActivateInputCodeBinding.bind(view, component);
      case  R.layout.view_activate_success:
        return ViewActivateSuccessBinding.bind(view, component);
      case  R.layout.view_oed_board_interacts_viewpager_item:
        return ViewOedBoardInteractsViewpagerItemBinding.bind(view, component);
      case  R.layout.view_oed_exam_analyze:
        return ViewOedExamAnalyzeBinding.bind(view, component);
      case  R.layout.view_oed_sbj_test_std_group:
        return ViewOedSbjTestStdGroupBinding.bind(view, component);
      case  R.layout.view_oed_sbj_test_std_groups_panel:
        return ViewOedSbjTestStdGroupsPanelBinding.bind(view, component);
      case  R.layout.view_oed_sbj_test_std_head:
        return ViewOedSbjTestStdHeadBinding.bind(view, component);
      case  R.layout.view_oed_sbj_test_std_panel:
        return ViewOedSbjTestStdPanelBinding.bind(view, component);
      case  R.layout.view_oed_std_obj_quick_test:
        return ViewOedStdObjQuickTestBinding.bind(view, component);
      case  R.layout.view_oed_std_user_info:
        return ViewOedStdUserInfoBinding.bind(view, component);
      case  R.layout.view_oed_std_user_info_panel:
        return ViewOedStdUserInfoPanelBinding.bind(view, component);
      case  R.layout.view_oed_std_user_info_xs:
        return ViewOedStdUserInfoXsBinding.bind(view, component);
      case  R.layout.view_practice_dialog:
        return ViewPracticeDialogBinding.bind(view, component);
      case  R.layout.view_web_view_dialog:
        return ViewWebViewDialogBinding.bind(view, component);
      case  R.layout.view_wrong_book_quick_test:
        return ViewWrongBookQuickTestBinding.bind(view, component);
      case  R.layout.widget_oed_info_dialog:
        return WidgetOedInfoDialogBinding.bind(view, component);
      case  R.layout.widget_oed_quiz_dialog:
        return WidgetOedQuizDialogBinding.bind(view, component);
      case  R.layout.widget_oed_vote_dialog:
        return WidgetOedVoteDialogBinding.bind(view, component);
    }
    // Any layoutId not listed above, including 0, ends here, so callers must handle a null
    // binding.
    return null;
  }

  /**
   * The overload for layouts with several root views always returns null, whatever the ids or
   * views passed.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    return null;
  }

  /**
   * Turns a root-view tag of the form "layout/<name>_0" into its layout resource id. Returns 0 for
   * a null tag and for any tag not listed, so 0 means no match.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Switching on the int hash first avoids comparing the tag against every known string. Each
    // case label must equal String.hashCode() of its tag exactly, so renaming a layout means
    // recomputing its constant.
    final int code = tag.hashCode();
    // For example, "layout/activity_oed_std_main_0" hashes to -1803221086. That case then confirms
    // the full string and returns R.layout.activity_oed_std_main.
    switch(code) {
      // The equals check inside each case is required because different strings can share a hash.
      // Without it, an unrelated tag with a colliding hash would resolve to this layout.
      case -2099508938: {
        if(tag.equals("layout/view_oed_std_user_info_panel_0")) {
          return R.layout.view_oed_std_user_info_panel;
        }
        // A matching hash with a different string breaks out to the final return of 0 and never
        // falls through into the next case.
        break;
      }
      case -2011252600: {
        if(tag.equals("layout/activity_oed_std_exam_0")) {
          return R.layout.activity_oed_std_exam;
        }
        break;
      }
      case -1927309153: {
        if(tag.equals("layout/activity_oed_std_class_manager_0")) {
          return R.layout.activity_oed_std_class_manager;
        }
        break;
      }
      case -1803221086: {
        if(tag.equals("layout/activity_oed_std_main_0")) {
          return R.layout.activity_oed_std_main;
        }
        break;
      }
      case -1795692612: {
        if(tag.equals("layout/activity_oed_std_mine_0")) {
          return R.layout.activity_oed_std_mine;
        }
        break;
      }
      case -1685796822: {
        if(tag.equals("layout/view_activate_input_code_0")) {
          return R.layout.view_activate_input_code;
        }
        break;
      }
      case -1430239148: {
        if(tag.equals("layout/activity_oed_std_test_subjective_board_ended_0")) {
          return R.layout.activity_oed_std_test_subjective_board_ended;
        }
        break;
      }
      case -1362464748: {
        if(tag.equals("layout/activity_oed_react_0")) {
          return R.layout.activity_oed_react;
        }
        break;
      }
      case -1329029534: {
        if(tag.equals("layout/activity_oed_std_tm_0")) {
          return R.layout.activity_oed_std_tm;
        }
        break;
      }
      case -1324240271: {
        if(tag.equals("layout/view_oed_sbj_test_std_group_0")) {
          return R.layout.view_oed_sbj_test_std_group;
        }
        break;
      }
      case -1315701515: {
        if(tag.equals("layout/activity_oed_std_test_objective_0")) {
          return R.layout.activity_oed_std_test_objective;
        }
        break;
      }
      case -1215000401: {
        if(tag.equals("layout/activity_oed_std_test_objective_stat_graph_0")) {
          return R.layout.activity_oed_std_test_objective_stat_graph;
        }
        break;
      }
      case -1039941978: {
        if(tag.equals("layout/view_oed_board_interacts_viewpager_item_0")) {
          return R.layout.view_oed_board_interacts_viewpager_item;
        }
        break;
      }
      case -837243791: {
        if(tag.equals("layout/activity_oed_std_test_objective_submitted_0")) {
          return R.layout.activity_oed_std_test_objective_submitted;
        }
        break;
      }
      case -821792983: {
        if(tag.equals("layout/activity_oed_class_install_0")) {
          return R.layout.activity_oed_class_install;
        }
        break;
      }
      case -690691166: {
        if(tag.equals("layout/activity_oed_media_audio_record_0")) {
          return R.layout.activity_oed_media_audio_record;
        }
        break;
      }
      case -529154882: {
        if(tag.equals("layout/activity_oed_std_casting_broadcast_0")) {
          return R.layout.activity_oed_std_casting_broadcast;
        }
        break;
      }
      case -508413730: {
        if(tag.equals("layout/frag_oed_sbj_test_interacts_0")) {
          return R.layout.frag_oed_sbj_test_interacts;
        }
        break;
      }
      case -172611357: {
        if(tag.equals("layout/view_oed_exam_analyze_0")) {
          return R.layout.view_oed_exam_analyze;
        }
        break;
      }
      case -149683903: {
        if(tag.equals("layout/activity_oed_std_test_subjective_test_0")) {
          return R.layout.activity_oed_std_test_subjective_test;
        }
        break;
      }
      case -137621741: {
        if(tag.equals("layout/view_web_view_dialog_0")) {
          return R.layout.view_web_view_dialog;
        }
        break;
      }
      case -118761217: {
        if(tag.equals("layout/activity_oed_std_sbj_test_0")) {
          return R.layout.activity_oed_std_sbj_test;
        }
        break;
      }
      case -96738823: {
        if(tag.equals("layout/activity_oed_mine_modify_pwd_0")) {
          return R.layout.activity_oed_mine_modify_pwd;
        }
        break;
      }
      case 52912519: {
        if(tag.equals("layout/widget_oed_vote_dialog_0")) {
          return R.layout.widget_oed_vote_dialog;
        }
        break;
      }
      case 227830313: {
        if(tag.equals("layout/view_oed_sbj_test_std_groups_panel_0")) {
          return R.layout.view_oed_sbj_test_std_groups_panel;
        }
        break;
      }
      case 666208624: {
        if(tag.equals("layout/view_oed_sbj_test_std_head_0")) {
          return R.layout.view_oed_sbj_test_std_head;
        }
        break;
      }
      case 754236028: {
        if(tag.equals("layout/widget_oed_quiz_dialog_0")) {
          return R.layout.widget_oed_quiz_dialog;
        }
        break;
      }
      case 825333480: {
        if(tag.equals("layout/view_practice_dialog_0")) {
          return R.layout.view_practice_dialog;
        }
        break;
      }
      case 834154244: {
        if(tag.equals("layout/view_wrong_book_quick_test_0")) {
          return R.layout.view_wrong_book_quick_test;
        }
        break;
      }
      case 932387595: {
        if(tag.equals("layout/view_oed_std_user_info_xs_0")) {
          return R.layout.view_oed_std_user_info_xs;
        }
        break;
      }
      case 1143658054: {
        if(tag.equals("layout/activity_oed_class_present_resource_0")) {
          return R.layout.activity_oed_class_present_resource;
        }
        break;
      }
      case 1160449091: {
        if(tag.equals("layout/widget_oed_info_dialog_0")) {
          return R.layout.widget_oed_info_dialog;
        }
        break;
      }
      case 1247978141: {
        if(tag.equals("layout/view_activate_success_0")) {
          return R.layout.view_activate_success;
        }
        break;
      }
      case 1264222986: {
        if(tag.equals("layout/activity_oed_std_test_objective_history_0")) {
          return R.layout.activity_oed_std_test_objective_history;
        }
        break;
      }
      case 1273043259: {
        if(tag.equals("layout/activity_oed_exam_graph_0")) {
          return R.layout.activity_oed_exam_graph;
        }
        break;
      }
      case 1308340851: {
        if(tag.equals("layout/view_activate_code_details_row_0")) {
          return R.layout.view_activate_code_details_row;
        }
        break;
      }
      case 1335066121: {
        if(tag.equals("layout/frag_oed_sbj_test_std_panel_0")) {
          return R.layout.frag_oed_sbj_test_std_panel;
        }
        break;
      }
      case 1464874539: {
        if(tag.equals("layout/view_activate_code_details_cell_0")) {
          return R.layout.view_activate_code_details_cell;
        }
        break;
      }
      case 1543813757: {
        if(tag.equals("layout/activity_oed_std_test_subjective_board_interacts_mine_0")) {
          return R.layout.activity_oed_std_test_subjective_board_interacts_mine;
        }
        break;
      }
      case 1598225877: {
        if(tag.equals("layout/activity_oed_std_test_subjective_board_submitted_0")) {
          return R.layout.activity_oed_std_test_subjective_board_submitted;
        }
        break;
      }
      case 1612716401: {
        if(tag.equals("layout/view_oed_std_user_info_0")) {
          return R.layout.view_oed_std_user_info;
        }
        break;
      }
      case 1741376424: {
        if(tag.equals("layout/activity_oed_exam_submitted_0")) {
          return R.layout.activity_oed_exam_submitted;
        }
        break;
      }
      case 1874655679: {
        if(tag.equals("layout/view_oed_std_obj_quick_test_0")) {
          return R.layout.view_oed_std_obj_quick_test;
        }
        break;
      }
      case 1880225974: {
        if(tag.equals("layout/view_oed_sbj_test_std_panel_0")) {
          return R.layout.view_oed_sbj_test_std_panel;
        }
        break;
      }
      case 1921123168: {
        if(tag.equals("layout/activity_oed_std_test_objective_stat_0")) {
          return R.layout.activity_oed_std_test_objective_stat;
        }
        break;
      }
      case 1960243096: {
        if(tag.equals("layout/view_activate_code_details_0")) {
          return R.layout.view_activate_code_details;
        }
        break;
      }
      case 2079234212: {
        if(tag.equals("layout/activity_oed_std_test_objective_review_0")) {
          return R.layout.activity_oed_std_test_objective_review;
        }
        break;
      }
    }
    // Reached by tags with an unknown hash and by tags whose hash matches but whose text does not.
    // This includes suffixes other than "_0", such as "layout/activity_oed_std_main_1".
    return 0;
  }

  /**
   * Returns the variable name stored at position id in InnerBrLookup.sKeys. For example, id 4
   * gives "gender" and id 0 gives "_all".
   */
  String convertBrIdToString(int id) {
    // Rejects ids outside 0..sKeys.length-1, currently 0..6, with null rather than letting the
    // array lookup throw. Both -1 and 7 return null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the names in a nested class, so the array is only built when convertBrIdToString first
   * reads it.
   */
  private static class InnerBrLookup {
    /**
     * An entry's index is the id convertBrIdToString answers for, so inserting or reordering
     * entries changes the name every later id maps to.
     */
    static String sKeys[] = {
      "_all",
      "avatarRes",
      "classInfo",
      "fullImgRes",
      "gender",
      "name",
      "user"};
  }
}
