/*
 * Holds the string keys, message codes, paths, URLs, MIME types and switch values that the rest of
 * the app shares, as static fields of one class with no methods. Most fields are static final and
 * set from literals, so they are constant variables whose values are copied into every class that
 * reads them; changing one needs a rebuild of those readers. Six fields lack final and can be
 * reassigned at run time, so readers see whatever was last stored. Wherever a string serves as a
 * key or action, its value is what counts, not the field name. Data stored under an old value is
 * not found after the value changes.
 */
package com.melrolix.classroom.std;

import com.melrolix.model.core.RayVendors;

/**
 * Constants definition
 */

public class Constants {

    /**
     * Unlike the other fields, this holds an enum constant rather than a literal, so it is not a
     * constant variable: readers fetch it at run time, and the first read triggers initialisation
     * of this class.
     */
    public final static RayVendors vendorName = RayVendors.ray;

    /**
     * Both base URLs carry a scheme and host but no trailing slash, so anything appended to them
     * must start with its own separator.
     */
    public static final String BASE_URL_IMG = "http://s-pic.classhost.example";
    public static final String BASE_URL_VIDEO = "http://s-v.classhost.example";

    /**
     * A bare host name with no scheme or path, unlike the two base URLs above; a full URL built
     * from it has to supply the scheme itself.
     */
    public final static String DOMAIN_CDN = "s-static.classhost.example";

    /**
     * Shares the value 10.0f with the maximum zoom on the next line, but the two are separate
     * fields, so changing one leaves the other as it is.
     */
    public static final float PICTURE_OVERZOOM = 10.0f;
    public static final float PICTURE_MAX_ZOOM = 10.0f; // 最大放大多少倍

    /**
     * A compile-time false: any branch guarded by it does not run until the literal is changed and
     * the classes that read it are rebuilt.
     */
    public static final boolean MEDIA_REMEMBER_LAST_POSITION = false;
    /**
     * Most action names share the intent_com_melrolix_std_ prefix, but some, such as this one and
     * the blank-board and force-submit names, do not, so matching must use the exact value rather
     * than an assumed prefix.
     */
    public static final String INTENT_USE_MASTER_API = "intent_use_master_api";
    public static final String INTENT_NEW_BOARD_SESSION = "intent_com_melrolix_std_start_board_session"; // 开始白板交互(服务->活动)
    public static final String INTENT_END_BOARD_SESSION = "intent_com_melrolix_std_end_board_session"; // 离开白板交互(服务->活动)
    public static final String INTENT_EXTRA_SYNC_MSG_UNQ_ID = "intent_com_melrolix_std_sync_msg_unq_id";
    public static final String INTENT_END_CLASS = "intent_com_melrolix_std_end_class";
    public static final String INTENT_LOCK_SCREEN = "intent_com_melrolix_std_lock_screen";
    public static final String INTENT_UNLOCK_SCREEN = "intent_com_melrolix_std_unlock_screen";
    public static final String INTENT_UNLOCK_BEHAVIOR = "intent_com_melrolix_std_unlock_behavior";
    /**
     * Android matches intent actions by exact string, so the board and test duration updates,
     * which differ only in board versus test, are distinct actions and a receiver for one does not
     * get the other.
     */
    public static final String INTENT_UPDATE_BOARD_SESSION_DURATION = "intent_com_melrolix_std_update_board_session_duration";
    public static final String INTENT_TM_SESSION_ENDED = "intent_com_melrolix_std_tm_session_ended";
    public static final String INTENT_UPDATE_TEST_SESSION_DURATION = "intent_com_melrolix_std_update_test_session_duration";
    public static final String INTENT_BOARD_CONTENT_VIEWED = "intent_com_melrolix_std_board_content_viewed";
    public static final String INTENT_BLANK_BOARD_SAVED = "intent_blank_board_saved";

    public static final String INTENT_BOARD_CONTENT_COMMENT_ADDED = "intent_com_melrolix_std_board_content_comment_added";
    public static final String INTENT_BOARD_SESSION_INTERACTS_ON = "intent_com_melrolix_std_board_session_interacts_on";
    public static final String INTENT_BOARD_SESSION_INTERACTS_OFF = "intent_com_melrolix_std_board_session_interacts_off";
    public static final String INTENT_SBJ_TEST_SUBMIT_BOARD = "intent_com_melrolix_std_sbj_test_submit_board"; // 提交白板
    /**
     * This and the next line carry the same note, but their values differ (…_submit_answer versus
     * …_submit_test), so they are two separate actions.
     */
    public static final String INTENT_TM_OBJ_TEST_SUBMIT_ANSWER = "intent_com_melrolix_std_tm_obj_test_submit_answer"; // 提交课堂测试
    public static final String INTENT_TM_OBJ_TEST_SUBMIT_TEST = "intent_com_melrolix_std_tm_obj_test_submit_test"; // 提交课堂测试
    public static final String INTENT_OBJ_TEST_FORCE_SUBMIT = "intent_obj_test_force_submit";
    public static final String INTENT_SUBJECTIVE_TEST_ANALYZE_ON = "intent_com_melrolix_std_subjective_test_analyze_on"; // 查看提交内容
    public static final String INTENT_SUBJECTIVE_TEST_ANALYZE_OFF = "intent_com_melrolix_std_subjective_test_analyze_off"; // 查看提交内容结束
    public static final String INTENT_OBJECTIVE_TEST_SESSION_REVIEW_ON = "intent_com_melrolix_std_objective_test_session_review_on"; // 查看课堂测试统计
    public static final String INTENT_OBJECTIVE_TEST_SESSION_REVIEW_OFF = "intent_com_melrolix_std_objective_test_session_review_off"; // 查看课堂测试统计结束
    public static final String INTENT_FILL_QUES_BLANK_REVIEWED = "intent_fill_ques_blank_reviewed"; // 填空题浏览
    public static final String INTENT_QA_QUES_REVIEWED = "intent_qa_ques_reviewed";
    public static final String INTENT_FILL_QUES_ANSWER_FINISH_UPDATING = "intent_com_melrolix_std_fill_ques_answer_finish_updating";
    public static final String INTENT_FILL_QUES_SPAN_CLICKED = "intent_com_melrolix_std_fill_ques_span_clicked";
    public static final String INTENT_PICK_STUDENT_CHOSEN = "intent_pick_student_chosen"; // 随机选择测试
    public static final String INTENT_EXTRA_TOAST_MESSAGE = "intent_extra_toast_message";

    public static final String INTENT_CASTING_BROADCAST_END = "intent_casting_broadcast_end"; // 终止投屏广播
    public static final String INTENT_START_GROUP_SELECT = "intent_start_group_select"; // 开始选组
    public static final String INTENT_END_GROUP_SELECT = "intent_end_group_select"; // 结束选组
    /**
     * Old-flow and new-flow quiz and vote names come in pairs whose values differ only by the _new
     * suffix, for example intent_start_quiz and intent_start_quiz_new; both sets exist side by
     * side, so each listener handles only the set it registers for.
     */
    public static final String INTENT_START_QUIZ = "intent_start_quiz"; // 开始抢答 (服务于旧流程)
    public static final String INTENT_END_QUIZ = "intent_end_quiz"; // 结束抢答 (服务于旧流程)
    public static final String INTENT_JOIN_VOTE = "intent_join_vote"; // 开始投票(服务于旧流程)
    public static final String INTENT_END_VOTE = "intent_end_vote"; // 结束投票(服务于旧流程)
    public static final String INTENT_START_QUIZ_NEW = "intent_start_quiz_new"; // 开始抢答 (服务于新流程)
    public static final String INTENT_END_QUIZ_NEW = "intent_end_quiz_new"; // 结束抢答 (服务于新流程)
    public static final String INTENT_JOIN_VOTE_NEW = "intent_join_vote_new"; // 开始投票(服务于新流程)
    public static final String INTENT_END_VOTE_NEW = "intent_end_vote_new"; // 结束投票(服务于新流程)

    /**
     * Matching is on the exact literal, so any code that writes out this value or the next instead
     * of using the field must copy it character for character.
     */
    public static final String INTENT_MESSAGE_DISCONNECTED = "intent_message_disconnted";
    public static final String INTENT_MESSAGE_RECONNECTED = "intent_message_reconncted";

    public static final String INTENT_SESSION_TYPE_END = "intent_session_type_end";
    public static final String INTENT_QUIZ_SUCCESS_STUDENT_ID = "intent_quiz_success_student_id";
    public static final String INTENT_QUIZ_SESSION_FETCHED_NEW = "intent_quiz_session_fetched_new";
    public static final String INTENT_QUIZ_SESSION_ID = "intent_quiz_session_id";
    /**
     * The two keys under the same note are separate strings, so a value put under one is not
     * visible under the other.
     */
    public static final String INTENT_EXTRA_PRE_RES_SESSION_FROM_FAVOURITE = "intent_extra_pre_res_session_from_favourite"; // 从个人收藏进入预习
    public static final String INTENT_EXTRA_IS_FAVOURITE_VIEW = "intent_extra_is_favourite_view"; // 从个人收藏进入预习
    public static final String INTENT_EXTRA_PRE_RES_ITEM_SESSION_ID = "intent_extra_pre_res_item_session_id";
    public static final String INTENT_EXTRA_PRE_RES_SESSION_ID = "intent_extra_pre_res_session_id";
    public static final String INTENT_EXTRA_PRE_RES_SESSION_IN_TM_SESSION_SUBMITTED = "intent_extra_pre_res_session_in_tm_session_submitted";
    public static final String INTENT_EXTRA_EXAM_SESSION_ID = "intent_extra_exam_session_id";
    public static final String INTENT_EXTRA_TEST_SESSION_ID = "intent_extra_test_session_id";
    public static final String INTENT_EXTRA_TM_SESSION_ID = "intent_extra_tm_session_id";
    public static final String INTENT_EXTRA_CLASS_SESSION_ID = "intent_extra_class_session_id";
    public static final String INTENT_EXTRA_BOARD_SESSION_ID = "intent_extra_board_session_id";
    public static final String INTENT_EXTRA_BOARD_ATTACH = "intent_extra_board_attach";
    /**
     * Unlike the plain intent_extra_ keys around it, this and the snapshot key use the
     * intent_com_melrolix_std_ form that the action names use.
     */
    public static final String INTENT_EXTRA_BOARD_SETTING_KEY = "intent_com_melrolix_std_blank_board_setting";
    public static final String INTENT_EXTRA_BOARD_SNAPSHOT_KEY = "intent_com_melrolix_std_blank_board_snapshot";
    public static final String INTENT_EXTRA_STUDENT_ID = "intent_extra_student_id"; // 抢答测试
    public static final String INTENT_EXTRA_GROUP_ID = "intent_extra_group_id"; // 选组测试
    public static final String INTENT_EXTRA_VOTE_ID = "intent_extra_vote_id";
    public static final String INTENT_EXTRA_VOTE_MSG = "intent_extra_vote_msg";
    public static final String INTENT_EXTRA_EXAM_SESSION_END = "intent_extra_exam_session_end";
    public static final String INTENT_EXTRA_EXAM_SESSION_EXIT = "intent_extra_exam_session_exit";
    public static final String INTENT_EXTRA_AUTO_SUBMIT_BOARD_CONTENT = "intent_extra_auto_submit_board_content";
    public static final String INTENT_EXTRA_AUTO_SUBMIT_ON_TM_SESSION_END = "intent_extra_auto_submit_on_tm_session_end";
    public static final String INTENT_EXTRA_NEW_BOARD_SESSION = "intent_extra_new_board_session";
    /**
     * A preferences-style key placed among the intent extras, with its own oed_std_ prefix; stored
     * login data is found only under this exact value.
     */
    public static final String KEY_PREF_LOGIN_RESULT_INFO = "oed_std_login_result_info";
    /**
     * The field name and the value differ: the key string is intent_extra_launched_by_service, so
     * anything reading the extra by literal must use that text.
     */
    public static final String INTENT_EXTRA_AUTO_LOGIN = "intent_extra_launched_by_service";
    public static final String INTENT_EXTRA_PRACTICE = "intent_extra_practice";
    public static final String INTENT_EXTRA_REVISE = "intent_extra_revise";
    public static final String INTENT_EXTRA_FILTER_CORRECT_QUES = "intent_extra_filter_correct_ques";
    public static final String INTENT_EXTRA_CUR_COURSE_PATH_ID = "intent_extra_cur_course_path_id";
    public static final String INTENT_EXTRA_CUR_COURSE_PATH_FAV_ID = "intent_extra_cur_course_path_fav_id";
    public static final String INTENT_EXTRA_LOCK_SCREEN = "intent_extra_lock_screen";
    /**
     * The two remaining-time keys differ only in test versus board, so both can sit on the same
     * intent without overwriting each other.
     */
    public static final String INTENT_EXTRA_TEST_SESSION_REMAINING_TIME = "intent_extra_oed_std_test_session_remaining_time";
    public static final String INTENT_EXTRA_BOARD_SESSION_REMAINING_TIME = "intent_extra_oed_std_board_session_remaining_time";
    public static final String INTENT_EXTRA_BOARD_SESSION_INTERACTS_READONLY = "intent_extra_board_session_interacts_readonly"; // 白板readonly(查看白板)
    public static final String INTENT_EXTRA_BOARD_SESSION_INTERACTS_FROM_HISTORY = "intent_extra_board_session_interacts_from_history"; // 从目录查看课中
    public static final String INTENT_EXTRA_VIDEO_CAPTURE_TARGET = "intent_extra_video_capture_target";
    public static final String INTENT_EXTRA_CACHED_LOGIN = "intent_extra_cached_login";
    public static final String INTENT_EXTRA_CASTING_BROADCAST_IP = "intent_extra_casting_broadcast_ip";
    public static final String INTENT_EXTRA_CASTING_BROADCAST_PORT = "intent_extra_casting_broadcast_port";
    public static final String INTENT_EXTRA_CASTING_BROADCAST_VIDEO_CONFIG = "intent_extra_casting_broadcast_video_config";
    /**
     * The server list and its last-update time live under two separate keys, so either can be read
     * or written without touching the other.
     */
    public static final String KEY_SERVER_LIST = "key_server_list";
    public static final String KEY_SERVER_LIST_LAST_UPDATE_TIME = "key_server_list_last_update_time";
    /**
     * A mixed-case value unlike the lowercase keys around it; String.equals is case sensitive, so
     * only this exact casing matches.
     */
    public static final String CLASS_CODE_SCAN_RULE = "joinClassByclassCode";
    // 填空题
    public static final String INTENT_EXTRA_FILL_SPAN_ID = "intent_extra_oed_std_fill_span_id";
    /**
     * The fill keys carry the oed_std infix that the connection-option keys on the next two lines
     * lack, so the four keys cannot collide.
     */
    public static final String INTENT_EXTRA_FILL_QUES_ID = "intent_extra_oed_std_fill_ques_id";
    public static final String INTENT_EXTRA_CONN_OPT_CONTENT = "intent_extra_conn_opt_content";
    public static final String INTENT_EXTRA_CONN_OPT_QUESNO = "intent_extra_conn_opt_quesno";
    // 主观题
    public static final String KEY_SUBJECTIVE_TEST_TITLE = "subjective_test_title";
    public static final String KEY_SUBJECTIVE_TEST_QUESTION_CONTENT = "subjective_test_question_content";

    /**
     * The subjective board-content keys share one long prefix; the INDEX key's value ends in
     * user_index, which keeps it apart from CURRENT_RES_INDEX.
     */
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_CLICKED_CONTENT_ID = "subjective_test_board_contents_clicked_content_id";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_CLICKED_RES_ID = "subjective_test_board_contents_clicked_res_id";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_CLICKED_RES_UUID = "subjective_test_board_contents_clicked_res_uuid";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_INDEX = "subjective_test_board_contents_user_index";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_CURRENT_RES_INDEX = "subjective_test_board_contents_current_res_index";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_USER_ID = "subjective_test_board_contents_user_id";
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_READONLY = "subjective_test_board_contents_readonly"; // 白板readonly(终止白板交互)
    public static final String KEY_SUBJECTIVE_TEST_BOARD_CONTENTS_FROM_HISTORY = "subjective_test_board_contents_from_history"; // 从历史当中进入readonly时的标志( true: 从历史进入 ; false: 作答时进入 )
    /**
     * This key, INTENT_EXTRA_BOARD_SESSION_ID and MSG_DATA_KEY_BOARD_SESSION_ID are three
     * different strings, so a value stored under one is not found under another.
     */
    public static final String KEY_BOARD_SESSION_ID = "key_board_session_id";
    public static final String KEY_CURR_PRE_RES_ITEM_SESSION_ID = "key_curr_pre_res_item_session_id";
    public static final String KEY_IS_REMEMBER_ACCOUNT = "key_is_remember_account";
    /**
     * The value begins with a capital K; string keys are case sensitive, so it does not equal
     * key_selected_student_id.
     */
    public static final String KEY_SELECTED_STUDENT_ID = "Key_selected_student_id";
    /**
     * Many of these preference keys share their names with LOCK_ constants further down, such as
     * board session and lock_board_session; nothing in this class links them beyond the naming.
     */
    public static final String KEY_SHARED_PREFERENCE_USER_STATE = "key_shared_preference_user_state";
    public static final String KEY_SHARED_PREFERENCE_MY_INFO = "key_shared_preference_my_info";
    public static final String KEY_SHARED_PREFERENCE_MY_CLASS_INFO = "key_shared_preference_my_class_info";
    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION = "key_shared_preference_board_session";
    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION_INTERACTS = "key_shared_preference_board_session_interacts";
    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION_INTERACTS_ON = "key_shared_preference_board_session_interacts_on";
    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION_INTERACTS_MINE = "key_shared_preference_board_session_interacts_mine";
    public static final String KEY_SHARED_PREFERENCE_FILL_QUES_SPANS = "key_shared_preference_fill_ques_spans";
    public static final String KEY_SHARED_PREFERENCE_CLASS_SESSION = "key_shared_preference_class_session";
    public static final String KEY_SHARED_PREFERENCE_TEST_SESSION = "key_shared_preference_test_session";
    public static final String KEY_SHARED_PREFERENCE_TEST_ANSWERS = "key_shared_preference_test_answers";
    public static final String KEY_SHARED_PREFERENCE_TEST = "key_shared_preference_test";
    public static final String KEY_SHARED_PREFERENCE_SUBJ_TEST = "key_shared_preference_subj_test";
    public static final String KEY_SHARED_PREFERENCE_SUBJECTIVE_TEST_ANALYZE_ON = "key_shared_preference_subjective_test_analyze_on";
    /**
     * The value keeps a capital O in Objective, so it differs from an all-lowercase spelling of
     * the same words.
     */
    public static final String KEY_SHARED_PREFERENCE_OBJECTIVE_TEST_SESSION_REVIEW_ON = "key_shared_preference_Objective_test_session_review_on";
    public final static String KEY_SHARED_PREFERENCE_RUN_IN_LIN_SPIRER = "key_shared_preference_run_in_lin_spirer";
    public final static String KEY_SHARED_PREFERENCE_PRE_RES_ITEMS = "key_shared_preference_pre_res_items";
    public final static String KEY_SHARED_PREFERENCE_PRE_RES_SESSION_DETAILS = "key_shared_preference_pre_res_session_details";
    public final static String KEY_SHARED_PREFERENCE_LAST_RESTART_TIME = "key_shared_preference_last_restart_time";
    public final static String KEY_SHARED_PREFERENCE_LAST_HTTP_EXCEPTIONS = "key_shared_preference_last_http_exceptions";
    /**
     * Not final: these three login keys can be reassigned at run time, and readers see the current
     * value rather than a copy, unlike the final keys around them.
     */
    public static String OED_MOBILE_LOGIN_USER = "login_username";
    public static String OED_MOBILE_LOGIN_PASSWD = "login_password";
    public static String OED_MOBILE_LOGIN_TO_GROWUP = "to_growup";
    /**
     * The request code 0 equals MSG_SHOW_ERROR below; the two only meet if the same code path
     * compares against both.
     */
    public final static String REQUEST_KEY_IS_DIRTY = "request_key_is_dirty";
    public final static int REQUEST_CODE_IS_DIRTY = 0;
    /**
     * Joining the folder and file name directly gives /download_test/download_test.pdf, ready to
     * follow a root path that has no trailing slash.
     */
    public final static String FILE_DOWNLOAD_TEST_PATH = "/download_test/";
    public final static String FILE_DOWNLOAD_TEST_NAME = "download_test.pdf";
    /**
     * Relative paths with no leading slash; placed after a base ending in a slash and followed by
     * an id such as 42, this one gives resource/view/img_src/42.
     */
    public final static String RESOURCE_URL_PATH = "resource/view/img_src/";
    public final static String RESOURCE_IMG_THUMB_URL_PATH = "resource/view/img_thumb/";
    /**
     * A format pattern: String.format(RESOURCE_MIDDLE_IMG_THUMB_URL_PATH, 42) yields
     * resource/view/img_thumb/42?size=middle; %d needs an integral argument, and a String passed
     * instead throws IllegalFormatConversionException.
     */
    public final static String RESOURCE_MIDDLE_IMG_THUMB_URL_PATH = "resource/view/img_thumb/%d?size=middle";
    public final static String RESOURCE_UUID_BASE = "resource/uuid/";

    // login failed many times
    public static final String KEY_SHARED_PREFERENCE_LOGIN_STATE_TIME = "key_shared_preference_login_state_time";
    public static final String KEY_SHARED_PREFERENCE_LOGIN_ERROR_TIME_LIST = "key_shared_preference_login_error_time_list";

    public static final String APP_REQUEST_LOGIN = "app_request_login";
    public static final String APP_NAME_REQUEST = "OedPadStudent";
    /**
     * The value repeats the field name in upper case, unlike the lowercase keys around it, and the
     * next key mixes cases; both must be copied exactly.
     */
    public static final String KEY_SHARED_PREFERENCE_EXAM_RANK = "KEY_SHARED_PREFERENCE_EXAM_RANK";
    public static final String KEY_SHARED_PREFERENCE_LOGIN_NAME = "key_shared_preference_LOGIN_NAME";
    public static final String KEY_SHARED_PREFERENCE_PASSWORD = "key_shared_preference_password";
    public final static String KEY_SHARED_PREFERENCE_LOGIN_METHOD = "key_shared_preference_login_method";
    /**
     * Named UID but stored under key_shared_preference_user_name; the value, not the name, decides
     * where the data lands.
     */
    public final static String KEY_SHARED_PREFERENCE_UID = "key_shared_preference_user_name";

    public static final String KEY_SHARED_PREFERENCE_CONST_CONNECTION_ID = "key_shared_preference_const_connection_id";

    /**
     * Behaviour flag names use a dotted camel-case form rather than the underscore keys elsewhere,
     * and lookups must use these exact strings.
     */
    public static final String BEHAVIOR_FLAG_ON_WRONG_MESSAGE_ORDER = "pad.reLoginOnWrongMessageOrder";
    public static final String BEHAVIOR_FLAG_RELOGIN_STATE_NOT_SYNC = "pad.reLoginIfStateNotSync";

    // 演示文档相关
    public final static String KEY_PRESENT_RESOURCE_LIST = "present_resource_list";
    public final static String KEY_PRESENT_RESOURCE_LIST_IDX = "present_resource_list_idx";


    // Lock objects
    public static final String LOCK_BOARD_SESSION = "lock_board_session";
    public static final String LOCK_BOARD_SESSION_INTERACTS = "lock_board_session_interacts";
    public static final String LOCK_BOARD_SESSION_INTERACTS_ON = "lock_board_session_interacts_on";
    public static final String LOCK_BOARD_SESSION_INTERACTS_MINE = "lock_board_session_interacts_mine";
    public static final String LOCK_USER_STATE = "lock_user_state";
    public static final String LOCK_MY_INFO = "lock_my_info";
    /**
     * The value ends in _pm, not _obs, so the field name cannot be used to rebuild the string.
     */
    public static final String LOCK_MY_INFO_OBS = "lock_my_info_pm";
    public static final String LOCK_TEST_SESSION = "lock_test_session";
    public static final String LOCK_TEST_ANSWERS = "lock_test_answers";
    public static final String LOCK_CLASS_SESSION = "lock_class_session";
    /**
     * Named LOCK_CLASS_INFO, but its value is lock_my_class_info, following the MY_CLASS_INFO
     * preference key above.
     */
    public static final String LOCK_CLASS_INFO = "lock_my_class_info";
    public static final String LOCK_TEST = "lock_test";
    public final static String LOCK_FILL_QUES_SPANS = "lock_fill_ques_spans";
    public final static String LOCK_SUBJECTIVE_TEST_ANALYZE_ON = "lock_subjective_test_analyze_on";
    public final static String LOCK_OBJECTIVE_TEST_SESSION_REVIEW_ON = "lock_objective_test_session_review_on";
    public final static String LOCK_PRE_RES_ITEM_SESSION = "lock_pre_res_item_session";
    public final static String LOCK_PRE_RES_SESSION = "lock_pre_res_session";
    public static final String LOCK_COOKIE_PERSISTER = "lock_cookie_persister";
    public static final String LOCK_SERVICE_CLIENT_DAEMON = "lock_service_client_daemon";
    public static final String LOCK_HTTP_UTILS = "lock_http_utils";

    /**
     * Behaviour flags and the white app list each have one lock name here and one preference key
     * below, with different prefixes; the relogin scheduler has a lock name only.
     */
    public static final String LOCK_APP_SHARED_PREF = "lock_app_shared_pref";
    public static final String LOCK_BEHAVIOR_FLAGS = "lock_behavior_flags";
    public static final String LOCK_WHITE_APP_LIST = "lock_white_app_list";
    public static final String LOCK_RELOGIN_SCHEDULER = "lock_relogin_scheduler";
    public static final String KEY_SHARED_BEHAVIOR_FLAGS = "key_shared_behavior_flags";
    public static final String KEY_SHARED_WHITE_APP_LIST = "key_shared_white_app_list";

    // Flash Player
    public static final String ADOBE_FLASH_PLAYER_PACKAGE_NAME = "com.adobe.flashplayer"; // 从adobe上下在flash player
    public static final String SWF_PLAYER_PACKAGE_NAME = "com.webgenie.swf.play"; // 另一款flash

    // General purpose
    public static final String LOG_TAG = "oed.std";
    /**
     * Non-final directory names with leading and trailing slashes: code may reassign them at run
     * time, and a root without a trailing slash plus /apk/ plus a file name gives root/apk/name.
     */
    public static String FILE_DOWNLOAD_PATH = "/apk/";
    public static String IMAGE_DOWNLOAD_PATH = "/rayimg/";
    public static String RAY_LOG_PATH = "/raylog/";
    public static final String OED_MEDIA_URL = "media_url";
    /**
     * Both actions live in the app's own package namespace and differ only in the last segment,
     * audio versus video.
     */
    public static final String OED_AUDIO_VIEW_ACTION = "com.melrolix.classroom.std.audio";
    public static final String OED_VIDEO_VIEW_ACTION = "com.melrolix.classroom.std.video";
    /**
     * Standard MIME types: the msword and ms- values name the older binary formats, and the
     * openxmlformats values name their XML-based successors (.docx, .pptx, .xlsx); comparison with
     * a reported type is by exact string.
     */
    public static final String WORD_MIME_TYPE = "application/msword";
    public static final String PPT_MIME_TYPE = "application/vnd.ms-powerpoint";
    public static final String PDF_MIME_TYPE = "application/pdf";
    public static final String PPTX_MIME_TYPE = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
    public static final String WORDX_MIME_TYPE = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    public static final String EXCEL_MIME_TYPE = "application/vnd.ms-excel";
    public static final String EXCELX_MIME_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    public static final String FLASH_MIME_TYPE = "application/x-shockwave-flash";
    /**
     * Lowercase role names; equals is case sensitive, so a capitalised role string would not match
     * either.
     */
    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_TEACHER = "teacher";
    /**
     * Package and activity class names of an external app; both must equal the installed app's
     * names exactly for an explicit component to resolve.
     */
    public static final String QQ_BROWSER_PACKAGE_NAME = "com.tencent.mtt";
    public static final String QQ_BROWSER_CLASS_NAME = "com.tencent.mtt.MainActivity";
    public static final String WPS_APP_PACKAGE_NAME = "cn.wps.moffice_eng";
    public static final String WPS_PRO_APP_PACKAGE_NAME = "com.kingsoft.moffice_pro"; // 金山wps 付费版
    public static final String RAYCLASS_PACKAGE_NAME = "com.namek.rayclass";
    public static final String HOMEWORK_PACKAGE_NAME_YUNOS = "com.rayclass.homework.yunos"; // yunos 智能自习室
    /**
     * An action in the app's own package namespace, unlike most intent names above, followed by
     * the extra key that goes with it.
     */
    public static final String PACKAGE_INSTALLED_ACTION = "com.melrolix.classroom.std.SESSION_API_PACKAGE_INSTALLED";
    public static final String PACKAGE_INSTALLED_APK_URL = "package_install_apk_url";
    /**
     * A plain count of 3 with no unit attached; whether it includes the first attempt depends on
     * the code that reads it.
     */
    public static final int IMAGE_GETTER_RETRY_COUNT = 3;
    /**
     * An int block size of 10240, that is 10 × 1024.
     */
    public static final int DOWNLOAD_BLOCK_SIZE = 10240;
    public static final String SAVE_STATE_BLANKBOARD_ACT_BOARD_CONTENT_STRING = "save_state_blankboard_act_board_content_string";
    /**
     * The MSG_ codes from 0 to 35 are all distinct, with 6 to 9, 18, 19 and 23 unused; a switch
     * over them relies on this, since duplicate case labels do not compile.
     */
    public static final int MSG_SHOW_ERROR = 0;
    public static final int MSG_LOCK_SCREEN = 1;
    public static final int MSG_UNLOCK_SCREEN = 2;
    public static final int MSG_END_CLASS = 3;
    public static final int MSG_UPDATE_TEST_DURATION = 4;
    public static final int MSG_END_TEMP_BOARD_SESSION = 5;
    public static final int MSG_TO_LOGIN_ACTIVITY = 10;
    public static final int MSG_TO_MAIN_ACTIVITY = 11;
    /**
     * 17 numerically follows the test codes 12 to 16 grouped below; declaration order does not
     * matter, only that each value is unique.
     */
    public static final int MSG_TO_BLANK_BOARD_ACTIVITY = 17;
    // 考试相关
    public static final int MSG_TO_EXAM_SESSION_ACTIVITY = 31; // 考试中
    public static final int MSG_TO_EXAM_SUBMITTED_ACTIVITY = 32; // 考试结束
    public static final int MSG_TO_EXAM_GRAPH_ACTIVITY = 33; // 考试统计
    public static final int MSG_TO_SHOW_QUIZ_DIALOG = 34; // 显示抢答dialog
    public static final int MSG_TO_SHOW_VOTE_DIALOG = 35; // 显示投票dialog
    // 组测试相关
    public static final int MSG_TO_GROUP_SELECT_ACTIVITY = 30; // 选组
    // 客观题相关
    public static final int MSG_TO_TEST_SESSION_ACTIVITY = 12; // 客观开始测试
    public static final int MSG_TO_TEST_SUBMITTED_ACTIVITY = 13; // 客观题提交测试
    public static final int MSG_TO_TEST_STAT_ACTIVITY = 14; // 客观题课中统计
    public static final int MSG_TO_TEST_REVIEW_ACTIVITY = 15; // 客观题提交后统计
    public static final int MSG_TO_TEST_STAT_GRAPH_ACTIVITY = 16; // 客观题统计
    public static final int MSG_TO_TEST_HISTORY_ACTIVITY = 20; // 客观题历史试题
    // 主观题相关
    public static final int MSG_TO_SUBJECTIVE_TEST_BOARD_SUBMITTED_ACTIVITY = 21; //主观题提交
    public static final int MSG_TO_SUBJECTIVE_TEST_BOARD_INTERACTS_ACTIVITY = 22; //主观题作答页
    public static final int MSG_TO_SUBJECTIVE_TEST_BOARD_ENDED_ACTIVITY = 24; //主观题查看页
    // 白板相关
    public static final int MSG_BOARD_SESSION_INTERACTS_ON = 25;
    public static final int MSG_BOARD_SESSION_INTERACTS_OFF = 26;
    // 课前预习
    public static final int MSG_TO_PRE_RES_ITEM_SESSION_ACTIVITY = 27; // 预习列表进入
    public static final int MSG_TO_PRE_RES_SESSION_ACTIVITY = 28; // 预习ITEM进入
    public static final int MSG_TO_TM_SESSION_ACTIVITY = 29; // 课中小助手进入
    // 客观题MESSAGE DATA
    public static final String MSG_DATA_KEY_PRACTICE = "msg_data_key_practice";
    public static final String MSG_DATA_KEY_REVISE = "msg_data_key_revise";
    public static final String MSG_DATA_KEY_EXAM_SESSION_ID = "msg_data_key_exam_session_id";
    public static final String MSG_DATA_KEY_FROM_FAVOURITE = "msg_data_key_from_favourite";
    public static final String MSG_DATA_KEY_PRE_RES_ITEM_SESSION_ID = "msg_data_key_pre_res_item_session_id";
    public static final String MSG_DATA_KEY_PRE_RES_SESSION_ID = "msg_data_key_pre_res_session_id";
    public static final String MSG_DATA_KEY_VOTE_IS_START = "msg_data_key_vote_is_start";
    public static final String MSG_DATA_KEY_QUIZ_IS_START = "msg_data_key_quiz_is_start";
    public static final String MSG_DATA_KEY_LOCK_SCREEN = "msg_data_key_lock_screen";
    public static final String MSG_DATA_KEY_CLEAR_TASK = "msg_data_key_clear_task";
    public static final String MSG_DATA_KEY_UPDATED_REMAINING_TEST_DURATION = "msg_data_key_updated_remaining_test_duration";
    public static final String MSG_DATA_KEY_TEST_SESSION_ID = "msg_data_key_test_session_id";
    public static final String MSG_DATA_KEY_TM_SESSION_ID = "msg_data_key_tm_session_id";
    public static final String MSG_DATA_KEY_BOARD_SESSION_ID = "msg_data_key_board_session_id";
    public static final String MSG_DATA_KEY_BOARD_SETTING = "msg_data_key_board_setting";
    public static final String MSG_DATA_KEY_CLASS_SESSION_ID = "msg_data_key_class_session_id";
    public static final String MSG_DATA_KEY_SYNC_MSG_UNQ_ID = "msg_data_key_sync_msg_unq_id";
    public static final String MSG_DATA_KEY_FILTER_CORRECT_QUES = "msg_data_key_filter_correct_ques";
    public static final String MSG_DATA_KEY_ERROR_MESSAGE = "msg_data_key_error_message";
    public static final String MSG_DATA_KEY_VOTE_ID = "msg_data_key_vote_id";
    /**
     * The extras above use INTENT_QUIZ_SESSION_ID and INTENT_EXTRA_STUDENT_ID for quizzes, so the
     * data keys and the extra keys do not pair up one to one.
     */
    public static final String MSG_DATA_KEY_QUIZ_ID = "msg_data_key_quiz_id";
    public static final String MSG_DATA_KEY_GROUP_ID = "msg_data_key_group_id";
    public static final String MSG_DATA_KEY_AUTO_LOGIN = "msg_data_key_auto_login";
    public static final String MSG_DATA_KEY_BOARD_SESSION_INTERACTS_FROM_HISTORY = "msg_data_key_board_session_interacts_from_history";
    public static final String MSG_DATA_KEY_BOARD_SESSION_INTERACTS_READONLY = "msg_data_key_board_session_interacts_readonly";
    public static final String MSG_DATA_KEY_TOAST_MESSAGE = "msg_data_key_toast_message";

    /**
     * Prefixes ending in an underscore take a suffix: test_session_duration_ plus a session id of
     * 42 gives test_session_duration_42, so each session keeps its own entry, while the plain
     * START_TIME key holds one entry.
     */
    public static final String REALM_TEST_SESSION_START_TIME = "test_session_start_time";
    public static final String REALM_TEST_SESSION_DURATION_PREFIX = "test_session_duration_"; // 剩余时间 本地 realm
    public static final String REALM_TEST_SESSION_START_PREFIX = "test_session_start_"; // 时间戳 本地 realm
    /**
     * The revise_ infix keeps revise timers apart: for id 42, test_session_revise_duration_42 and
     * test_session_duration_42 never overwrite each other.
     */
    public static final String REALM_TEST_SESSION_REVISE_DURATION_PREFIX = "test_session_revise_duration_"; // 剩余时间 本地 realm
    public static final String REALM_TEST_SESSION_REVISE_START_PREFIX = "test_session_revise_start_"; // 时间戳 本地 realm
    public static final String REALM_VIEW_ANALYSIS_START_TIME = "view_analysis_start_time"; // 查看解析 开始时间 本地 realm

    /**
     * The board session keys mirror the test session ones, with board_ in place of test_, so board
     * and test timers for the same id stay separate.
     */
    public static final String REALM_BOARD_SESSION_START_TIME = "board_session_start_time";
    public static final String REALM_BOARD_SESSION_DURATION_PREFIX = "board_session_duration_"; // 剩余时间 本地 realm
    public static final String REALM_BOARD_SESSION_START_PREFIX = "board_session_start_"; // 时间戳 本地 realm

    public final static String PRE_RES_ITEM_START_TIMES = "pre_res_item_start_times";

    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION_SNAPSHOT_PREFIX = "key_shared_preference_board_session_snapshot_prefix";
    public static final String KEY_SHARED_PREFERENCE_BOARD_SESSION_SNAPSHOT_PREV_CLEAN_TIME = "key_shared_preference_board_session_snapshot_prev_clean_time";

    /**
     * Only a key name; the words in the value set no timer or duration by themselves.
     */
    public static final String UNLOCK_SCREEN_AFTER_DISCONNECT_TEN_MINS = "unlock_screen_after_disconnect_ten_mins";

    /**
     * Audio and video each get a URI key, a player-position key and a pause-position key, four
     * position keys in all, so the two media types never share a slot.
     */
    public final static String KEY_AUDIO_PLAYER_POSITION = "audio_player_position";
    public final static String KEY_AUDIO_URI = "audio_uri";

    public final static String KEY_VIDEO_PLAYER_POSITION = "video_player_position";
    public final static String KEY_VIDEO_URI = "video_uri";
    public final static String KEY_IMAGE_URL = "image_url";
    public final static String KEY_AUDIO_PAUSE_POSITION = "audio_pause_position";
    public final static String KEY_VIDEO_PAUSE_POSITION = "video_pause_position";


    public static final String KEY_SAVE_MEDIA_CURR_POSITION_MAP = "save_media_curr_position_map"; // 多媒体保存位置需要

    /**
     * A key is looked up within whichever store the caller opens, so the same key name in two of
     * these stores holds two independent values.
     */
    public static final String SHARED_PREF_APP_FILE_NAME = "oed_std_shared_pref_app"; // 集中管理APP的SHARED PREF
    public static final String SHARED_PREF_COOKIE_FILE_NAME = "oed_std_shared_pref_cookies_okhttp";
    public static final String SHARED_PREF_ORIGINAL_TEST_SNAPSHOT  = "oed_std_shared_pref_original_test_snapshot"; // 测试快照 SHARED PREF
    public static final String KEY_RANDOM_VALUE = "key_random_value";

    /**
     * Uses the same leading-and-trailing-slash form as the download paths above, but unlike them
     * it is final.
     */
    public static final String PRESENT_RESOURCE_DOWNLOAD_PATH = "/presentresource/";

    /**
     * Two base URLs with no trailing slash; nothing in this class chooses between them.
     */
    public static final String TALWEB_JUDGEMENT_ENV_PROD = "http://correcting.judgehost.example"; //正式环境
    public static final String TALWEB_JUDGEMENT_ENV_DEV = "http://203.0.113.10"; //开发环境

    /**
     * Compile-time false flags whose values are copied into readers; flipping either means
     * rebuilding every class that reads it.
     */
    public static final boolean IS_JIYU_VERSION = false;
    public static final boolean IS_FUTURE_SCHOOL = false; // 未来课堂标记
}
