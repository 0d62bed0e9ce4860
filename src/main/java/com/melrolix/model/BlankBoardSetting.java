/*
 * Serializable set of switches that configures a blank drawing board: which reload, submit and
 * exit handler to use, plus flags such as auto-submit, attachments, back-press blocking, clearing
 * the board and snapshot use. The nested Builder creates one instance and gives every field a
 * default. It derives the Tm Session flag from the current user status in AppContext, and then
 * lets callers override other fields through chained calls before build hands the instance out.
 * The outer setters stay public, so a built setting can still be changed later, except the Tm
 * Session flag, whose setter is private.
 */
package com.melrolix.model;

import com.melrolix.classroom.std.AppContext;

import java.io.Serializable;

public class BlankBoardSetting implements Serializable {

    /**
     * Public key constant; nothing in this class reads it.
     */
    public static final String REQUEST_KEY_LOCAL_IMG_FILE_PATH="request_key_local_image_file_path";
    

    //////////////////////////////////////////激活型枚举系列开始///////////////////////////////////////////////////////
    public enum  ReloadHandler{
        /**
         * Two reload modes; the Builder picks BOARD_DISABLE_RELOAD unless reloadHandler is called.
         */
        BOARD_ENABLE_RELOAD,
        BOARD_DISABLE_RELOAD;
    }

    /**
     * Four submit modes; the Builder default is BOARD_DISABLE_SUBMIT, and this class only stores
     * the choice without acting on it.
     */
    public  enum SubmitHandler {
        BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER,
        BOARD_ENABLE_SUBMIT_WITH_CUSTOM_SUBMIT_HANDLER,
        BOARD_ENABLE_SUBMIT_TO_LOCAL_FILE,
        BOARD_DISABLE_SUBMIT;
    }

    /**
     * Four exit modes with a Builder default of BOARD_DISABLE_EXIT; an instance made with new
     * instead of the Builder has null here and in the other two handler fields.
     */
    public enum ExitHandler{
        BOARD_DISABLE_EXIT,
        BOARD_EXIT_ONLY_FINISH,
        BOARD_EXIT_FINISH_WITH_REMOVE,
        BOARD_EXIT_FINISH_WITH_REMOVE_WITH_RESET;
    }
    //////////////////////////////////////////激活型枚举系列结束///////////////////////////////////////////////////////

    //////////////////////////////////////////激活型基础成员开始///////////////////////////////////////////////////////
    private boolean autoSubmit=false;
    //exit handler
    private ExitHandler exitHandler;
    //submit handler
    private SubmitHandler submitHandler;
    //reload handler
    private ReloadHandler reloadHandler;
    //是否进入 Tm Session
    private boolean inTmSession;
    //提交后是否转到 SbjTestBoardSubmittedActivity
    private boolean toSbjTestBoardSubmittedActivity;
    //重新刷新试题
    private boolean refreshQuestion;

    //enable attach
    private boolean  enableAttach;

    //back 键按下后被屏蔽
    private boolean  blockBackPress;

    //清空画板
    private boolean clearBoard;

    //禁用Drawer panel 关闭功能
    private boolean disableCollapsePanel;

    //是否用于 snapshot
    private boolean forSnapshot;

    public boolean isToSbjTestBoardSubmittedActivity() {
        return toSbjTestBoardSubmittedActivity;
    }

    public void setToSbjTestBoardSubmittedActivity(boolean toSbjTestBoardSubmittedActivity) {
        this.toSbjTestBoardSubmittedActivity = toSbjTestBoardSubmittedActivity;
    }
    //////////////////////////////////////////激活型基础成员结束///////////////////////////////////////////////////////
    //////////////////////////////////////////被动型数据开始///////////////////////////////////////////////////////
    //是否从服务端获取画板内容
    private boolean drawboardcontentfromserver;
    //////////////////////////////////////////被动型数据结束///////////////////////////////////////////////////////

    public boolean isAutoSubmit() {
        return autoSubmit;
    }

    public void setAutoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
    }

    public ExitHandler getExitHandler() {
        return exitHandler;
    }

    public void setExitHandler(ExitHandler exitHandler) {
        this.exitHandler = exitHandler;
    }

    public SubmitHandler getSubmitHandler() {
        return submitHandler;
    }

    public void setSubmitHandler(SubmitHandler submitHandler) {
        this.submitHandler = submitHandler;
    }

    public ReloadHandler getReloadHandler() {
        return reloadHandler;
    }

    public void setReloadHandler(ReloadHandler reloadHandler) {
        this.reloadHandler = reloadHandler;
    }

    public boolean isClearBoard() {
        return clearBoard;
    }

    public void setClearBoard(boolean clearBoard) {
        this.clearBoard = clearBoard;
    }

    public boolean isDisableCollapsePanel() {
        return disableCollapsePanel;
    }

    public void setDisableCollapsePanel(boolean disableCollapsePanel) {
        this.disableCollapsePanel = disableCollapsePanel;
    }

    public boolean isRefreshQuestion() {
        return refreshQuestion;
    }

    public void setRefreshQuestion(boolean refreshQuestion) {
        this.refreshQuestion = refreshQuestion;
    }

    public boolean isDrawboardcontentfromserver() {
        return drawboardcontentfromserver;
    }

    public void setDrawboardcontentfromserver(boolean drawboardcontentfromserver) {
        this.drawboardcontentfromserver = drawboardcontentfromserver;
    }

    public boolean isBlockBackPress() {
        return blockBackPress;
    }

    public void setBlockBackPress(boolean blockBackPress) {
        this.blockBackPress = blockBackPress;
    }

    public boolean isInTmSession() {
        return inTmSession;
    }

    /**
     * Private, so only the Builder sets this flag, from the user status; an instance made with new
     * keeps false, and the Builder has no method to override it.
     */
    private void setInTmSession(boolean inTmSession) {
        this.inTmSession = inTmSession;
    }

    /**
     * The Builder defaults this to true, the only flag it turns on unconditionally, while a plain
     * new instance leaves it false.
     */
    public boolean isEnableAttach() {
        return enableAttach;
    }

    public void setEnableAttach(boolean enableAttach) {
        this.enableAttach = enableAttach;
    }

    public boolean isForSnapshot() {
        return forSnapshot;
    }

    public void setForSnapshot(boolean forSnapshot) {
        this.forSnapshot = forSnapshot;
    }

    /**
     * Wraps a single BlankBoardSetting created up front, and each builder call writes straight
     * into it, so one Builder yields one instance.
     */
    public static class Builder{
        private BlankBoardSetting blankBoardSetting;

        /**
         * Reads the user status from AppContext here rather than in build, so the Tm Session flag
         * reflects the status at the moment the Builder is created. A status equal to either of
         * the two UserStatus names, in any letter case, sets the flag to true; any other status,
         * null included, sets it to false.
         */
        public Builder(){
            blankBoardSetting=new BlankBoardSetting();

            blankBoardSetting.setAutoSubmit(false);
            blankBoardSetting.setSubmitHandler(SubmitHandler.BOARD_DISABLE_SUBMIT);
            blankBoardSetting.setReloadHandler(ReloadHandler.BOARD_DISABLE_RELOAD);
            blankBoardSetting.setExitHandler(ExitHandler.BOARD_DISABLE_EXIT);
            blankBoardSetting.setToSbjTestBoardSubmittedActivity(false);
            blankBoardSetting.setRefreshQuestion(false);
            blankBoardSetting.setEnableAttach(true);
            blankBoardSetting.setBlockBackPress(false);
            blankBoardSetting.setClearBoard(false);
            blankBoardSetting.setDisableCollapsePanel(false);
            blankBoardSetting.setForSnapshot(false);
            blankBoardSetting.setDrawboardcontentfromserver(false);
            //只有当前用户处于 TM_SESSION_IN_PROGRESS/TM_SESSION_ENDED 状态时才能够进入到 Tm Session 中
            blankBoardSetting.setInTmSession(UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus()) ||
                    UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus()) );

        }


        /**
         * Every builder method below sets one field and returns this so calls can chain; a later
         * call for the same field overwrites an earlier one.
         */
        public Builder autoSubmit(boolean autoSubmit){
            blankBoardSetting.setAutoSubmit(autoSubmit);
            return this;
        }

        public Builder submitHandler(SubmitHandler submitHandler){
            blankBoardSetting.setSubmitHandler(submitHandler);
            return this;
        }

        public Builder reloadHandler(ReloadHandler reloadHandler){
            blankBoardSetting.setReloadHandler(reloadHandler);
            return this;
        }

        public Builder exitHandler(ExitHandler exitHandler){
            blankBoardSetting.setExitHandler(exitHandler);
            return this;
        }

        public Builder toSbjTestBoardSubmittedActivity(boolean toSbjTestBoardSubmittedActivity){
            blankBoardSetting.setToSbjTestBoardSubmittedActivity(toSbjTestBoardSubmittedActivity);
            return this;
        }

        public Builder refreshQuestion(boolean refreshQuestion){
            blankBoardSetting.setRefreshQuestion(refreshQuestion);
            return this;
        }

        public Builder enableAttach(boolean enableAttach){
            blankBoardSetting.setEnableAttach(enableAttach);
            return this;
        }

        public Builder forSnapshot(boolean forSnapshot){
            blankBoardSetting.setForSnapshot(forSnapshot);
            return this;
        }
        public Builder blockBackPress(boolean blockBackPress){
            blankBoardSetting.setBlockBackPress(blockBackPress);
            return this;
        }

        public Builder clearBoard(boolean clearBoard) {
            blankBoardSetting.setClearBoard(clearBoard);
            return this;
        }

        public Builder disableCollapsePanel(boolean disableCollapsePanel){
            blankBoardSetting.setDisableCollapsePanel(disableCollapsePanel);
            return this;
        }

        public Builder drawBoardContentFromServer(boolean drawBoardContentFromServer){
            blankBoardSetting.setDrawboardcontentfromserver(drawBoardContentFromServer);
            return this;
        }


        /**
         * Returns the Builder's own instance, not a copy, so further calls on this Builder after
         * build still change the returned setting.
         */
        public BlankBoardSetting build(){

            return blankBoardSetting;
        }
    }



}
