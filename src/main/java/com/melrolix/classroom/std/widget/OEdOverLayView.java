/*
 * Builds a small floating view whose root, when tapped, calls ServiceUtils.wakeUpApp, together
 * with the window parameters used to add it through WindowManager. Instances come only from
 * create, since the constructor is private. createLayoutParams picks the window type by API level
 * and places the window at the top left, 40 dp down.
 */
package com.melrolix.classroom.std.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.service.ServiceUtils;

@SuppressLint("ViewConstructor")
public final class OEdOverLayView extends FrameLayout {

    private LinearLayout rootLayout;

    public static OEdOverLayView create(Context context) {
        return new OEdOverLayView(context);
    }



    /**
     * 弹出窗口的参数配置
     */
    public static WindowManager.LayoutParams createLayoutParams() {
        // API 26 and above use TYPE_APPLICATION_OVERLAY, API 25 uses TYPE_PHONE, and anything
        // older falls back to TYPE_TOAST; for example, API 25 gives TYPE_PHONE.
        int layoutFlag = WindowManager.LayoutParams.TYPE_TOAST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutFlag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION_CODES.N_MR1 <= Build.VERSION.SDK_INT){
            layoutFlag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the view pass through to them.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT; // 调整悬浮窗口至左上角
        // 以屏幕左上角为原点，设置x、y初始值
        lp.x = 0;
        // The vertical offset is whatever AppContext returns for dp(40).
        lp.y = AppContext.getInstance().dp(40);
        return lp;
    }

    private OEdOverLayView(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.widget_oed_overlay, this);
        init();
    }

    private void init() {
        // 绑定事件
        rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        rootLayout.setOnClickListener(view -> {
            ServiceUtils.wakeUpApp(getContext());
        });
    }

    /**
     * Exposes the root layout that carries the wake-up click listener.
     */
    public ViewGroup getRootLayout() {
        return rootLayout;
    }
}
