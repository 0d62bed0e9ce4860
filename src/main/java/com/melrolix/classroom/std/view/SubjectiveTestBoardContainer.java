/*
 * Contract for a screen that hosts subjective-test answer boards. Child views use it to open
 * comments, refresh one answer or the whole board, block back navigation, and read the current
 * sort, view mode and flagged-only filter. It also holds shared string keys.
 */
package com.melrolix.classroom.std.view;

public interface SubjectiveTestBoardContainer {

    void viewBoardComment(String rootId);

    void updateAndRefreshForUser(Long ansId, boolean addViewCount, PostAction postAction);

    void refresh(boolean sortSelectVisible, PostAction postAction);

    void setDisableBack(Boolean disable);

    enum FragType {ALL, MINE}

    enum FragMineSubType {SUBMITTED, VIEW, BRAVO, COMMENT}

    enum ViewMode {LIST, GRID}

    enum SortCriteria {TIME, RATING, VIEW_COUNT, COMMENT_COUNT, BRAVO_COUNT}

    /**
     * Runs after an update or refresh and receives whether a swipe started it.
     */
    interface PostAction {
        void execute(boolean isSwipe);
    }

    String KEY_READONLY = "sbj_test_interacts_readonly";

    String KEY_FRAG_TYPE = "sbj_test_interacts_frag_type";

    String KEY_FRAG_MINE_SUBTYPE = "sbj_test_interacts_frag_mine_subtype";

    String KEY_FRAG_ALL_UID = "sbj_test_interacts_frag_all_uid";

    String KEY_FROM_HISTORY = "sbj_test_interacts_from_history";

    SortCriteria getSortCriteria();

    ViewMode getViewMode();

    boolean isShowFlaggedOnly();
}
