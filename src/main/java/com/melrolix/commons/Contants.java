/*
 * Holds app-wide constants: build switches, request codes for the camera and picture flows, a log
 * tag, the key under which the student name is saved at login, and the screen sizes used for
 * scaling.
 */
package com.melrolix.commons;

public class Contants {

    public static final boolean isEInk = false;
    public static final boolean disableManage = false;

    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;//启动相机
    public static final String LOG_TAG = "oed.std";

    public static final String _NAME = "stuname";// 登录保存的学生（talbe_account）名字

    public static final String CAMERA_HOMEWORK="start_from_work";//从作业详情点击拍照作答进入相机界面的标志

    public static final String NOBOOK_APP_KEY = "YOUR_NOBOOK_APP_KEY";
    public static final String NOBOOK_APP_ID = "YOUR_NOBOOK_APP_ID";

    /**
     * Keep these request codes distinct from each other and from 100 so an activity result can be
     * matched to its request.
     */
    public static final int REQUEST_SBJ_ANALYZE_CAPTURE_SNAPSHOT = 10001;
    public static final int GO_SHOW_PIC = 10002;
    public static final int REQUEST_TYPE_SELECT_PICTURE_FROM_CAMERA=10003;


    public static int screenWidth;//真实的屏幕宽度
    public static int screenHeight;//真实的屏幕高度


    //标准屏幕分辨率为1280*800
    public static int STANDARD_SCREEN_HEIGHT=800;
    public static int STANDARD_SCREEN_WIDTH=1280;
}
