/*
 * Represents one bitmap element on a sketch pad that the user can select, drag, pinch-zoom and
 * rotate. A Matrix maps bitmap pixels to screen space and drives hit-testing, overlap tests and
 * corner points, while an inner Rect keeps an axis-aligned screen box updated alongside it as the
 * pivot for zoom and rotation. Touch events enter through onTouchEvent, which claims the widget
 * through the onActionHandleListener and picks a mode when a finger goes down, then runs the
 * matching drag, zoom or rotate step on each move. The same events are passed on to a
 * GestureDetector for long press and single tap. snapshot and restore copy the rect, matrix and
 * text, and those of any attached widgets, so edits can be rolled back.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.commons.Contants;
import com.melrolix.commons.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SketchPadWidget implements GestureDetector.OnGestureListener {

    Bitmap bitmap;
    String id;
    /**
     * Maps bitmap coordinates (0,0 to width,height) to screen coordinates; every drag, zoom and
     * rotate step post-multiplies onto it.
     */
    Matrix matrix;
    float oldDegree;
    /**
     * Axis-aligned screen box kept in step with drags and zooms but not with rotation; its centre
     * is the default pivot for zoom and rotation.
     */
    Rect rect;
    float oldDistance;
    /**
     * Cumulative zoom factor from all pinch steps, starting at 1 and clamped to [0.15, 10] by
     * startZoom.
     */
    float lastScale = 1;
    GestureDetector mDetector;
    /**
     * Minimum gap in milliseconds between two applied drag, zoom or rotate steps; move events
     * arriving sooner are skipped.
     */
    long duration = 25;//25ms
    /**
     * True while this widget owns the current touch sequence; it is set on ACTION_DOWN inside the
     * bitmap and cleared on ACTION_UP.
     */
    boolean isClicked = false;
    boolean isUnLock = true;//控件锁定， 不可拖动位置、缩放、旋转
    boolean isCanRotate = false;
    boolean isCanZoom = true;
    boolean isCanDrag = true;
    /**
     * Once set, later presses keep the current drag, zoom and rotate flags instead of resetting
     * them through initActionOpt.
     */
    boolean isSelected = false;
    boolean isIndependentLayer = false; //是否独占一层；常用于需触屏交互的图层
    onActionHandleListener listener;
    /**
     * When set, replaces the rect centre as the pivot for both zoom and rotation, and as the
     * reference point for one-finger rotation angles.
     */
    Point rotatePivot;
    String anchorWidgetId; //为空代表自己为锚点
    String url; //服务器请求地址
    String resourceUUID; //sttp元素内部资源唯一标识
    String localCacheUrl; //本地缓存地址
    Context mContext;
    float startX;//保存上次触屏的位置
    float startY;//保存上次触屏的位置
    private String text;

    /**
     * Centres the bitmap on the screen: with a 1080-pixel-wide screen and a 480-pixel-wide bitmap,
     * startX = (1080 - 480) / 2 = 300.
     */
    public SketchPadWidget(Context context, Bitmap bitmap) {
        this.mContext = context;
        this.bitmap = bitmap;
        this.id = UUID.randomUUID().toString();
        startX = (Contants.screenWidth - this.bitmap.getWidth()) / 2.0f;
        startY = (Contants.screenHeight - this.bitmap.getHeight()) / 2.0f;
        init(startX, startY);
    }

    public SketchPadWidget(Context context, Bitmap bitmap, float startX, float startY) {
        this.mContext = context;
        this.bitmap = bitmap;
        this.id = UUID.randomUUID().toString();
        init(startX, startY);
    }

    public SketchPadWidget(Context context, Bitmap bitmap, float startX, float startY, boolean isUnLock) {
        this.mContext = context;
        this.bitmap = bitmap;
        this.isUnLock = isUnLock;
        this.id = UUID.randomUUID().toString();
        init(startX, startY);
    }

    public SketchPadWidget(Context context, Bitmap bitmap, Matrix matrix) {
        this.mContext = context;
        this.bitmap = bitmap;
        this.id = UUID.randomUUID().toString();
        startX = (Contants.screenWidth - this.bitmap.getWidth()) / 2.0f;
        startY = (Contants.screenHeight - this.bitmap.getHeight()) / 2.0f;
        init(startX, startY, matrix);
    }

    /***
     * 构造函数
     *
     * @param context
     * @param bitmap
     * @param zoomToFullscreen 放大为全屏
     */
    public SketchPadWidget(Context context, Bitmap bitmap, boolean zoomToFullscreen) {

        this.mContext = context;
        this.bitmap = bitmap;
        this.id = UUID.randomUUID().toString();
        // Scaling happens before the centring below, so the centre position is computed from the
        // scaled bitmap's size.
        if (zoomToFullscreen) this.bitmap = BitmapUtil.getScaleBitmap(bitmap);
        startX = (Contants.screenWidth - this.bitmap.getWidth()) / 2.0f;
        startY = (Contants.screenHeight - this.bitmap.getHeight()) / 2.0f;
        init(startX, startY);
    }

    /**
     * @param context
     * @param bitmap
     * @param zoomInToFullscreen  放大为全屏
     * @param zoomOutToFullscreen 是否缩小为全屏
     */
    public SketchPadWidget(Context context, Bitmap bitmap, boolean zoomInToFullscreen, boolean zoomOutToFullscreen, Matrix bitmapMatrix) {

        this.mContext = context;
        // Both flags may be set; the zoom-in result is then passed on to the fullscreen scaling,
        // and centring uses the final bitmap.
        if (zoomInToFullscreen) bitmap = BitmapUtil.getScaleBitmap(bitmap);
        this.bitmap = zoomOutToFullscreen ? BitmapUtil.getFullscreenScaledbitmap(bitmap) : bitmap;
        this.id = UUID.randomUUID().toString();
        startX = (Contants.screenWidth - this.bitmap.getWidth()) / 2.0f;
        startY = (Contants.screenHeight - this.bitmap.getHeight()) / 2.0f;
        init(startX, startY, bitmapMatrix);
    }


    public SketchPadWidget(Context context, String file_name) {
        this.mContext = context;
        this.bitmap = this.getBitmapFromAssets(file_name);
        this.id = UUID.randomUUID().toString();
        startX = (Contants.screenWidth - this.bitmap.getWidth()) / 2.0f;
        startY = (Contants.screenHeight - this.bitmap.getHeight()) / 2.0f;
        init(startX, startY);
    }

    public SketchPadWidget(Context context, String file_name, float startX,
                           float startY) {
        this.mContext = context;
        this.bitmap = this.getBitmapFromAssets(file_name);
        this.id = UUID.randomUUID().toString();
        init(startX, startY);
    }

    public SketchPadWidget(String path, float startX, float startY) {
        this.bitmap = this.getBitmapFromSdcard(path);
        this.id = UUID.randomUUID().toString();
        init(startX, startY);
    }


    private void init(float startX, float startY) {
        this.init(startX, startY, null);
    }

    /**
     * Every constructor funnels here; the bitmap must already be set, because its size is read for
     * the rect.
     */
    private void init(float startX, float startY, Matrix bitmapMatrix) {

        this.startX = startX;
        this.startY = startY;
        this.rect = new Rect();
        matrix = new Matrix();

        // The given matrix is copied into a fresh one, so later gestures never change the caller's
        // Matrix.
        if (bitmapMatrix != null) {
                matrix.set(bitmapMatrix);
        }
        // Post-translating puts the start position after any scale or rotation in bitmapMatrix, so
        // startX/startY are screen coordinates of the transformed bitmap's origin.
        matrix.postTranslate(startX, startY);
        // The rect starts as the bitmap bounds mapped through the initial matrix, so any scale
        // inside bitmapMatrix is reflected in it.
        this.setRect(startX, startY);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        this.invalidateRect(bounds.left, bounds.top, bounds.right, bounds.bottom);

        this.mDetector = new GestureDetector(this);
        // Long press must stay enabled for onLongPress to reach the listener.
        mDetector.setIsLongpressEnabled(true);
    }

    /**
     * Callbacks into the hosting view: the is/set/clearClickedWidget trio makes sure only one
     * widget handles a touch at a time, and refreshView asks for a redraw after each change.
     */
    public interface onActionHandleListener {
        boolean isHaveWidgetClicked();

        void setClickedWidget(SketchPadWidget widget);

        void clearClickedWidget();

        void refreshView();

        void procedure();

        void onLongPressHandle(SketchPadWidget pos);


        void onTextWidgetClicked(SketchPadWidget pos);

        boolean shouldIgnoreImageClicked();

        void showWidgetOptView(SketchPadWidget widget);
    }

    /**
     * Decodes the asset as a mutable bitmap; on an IOException the stack trace is printed and null
     * is returned.
     */
    private Bitmap getBitmapFromAssets(String file_name) {
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = this.mContext.getAssets().open(file_name);

        /*
         * 获取可修改的Bitmap对象
		 */
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap getBitmapFromSdcard(String path) {
        return BitmapUtil.loadBitmapFromSDCard(path, mContext);
    }


    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    /**
     * The listener is dereferenced on ACTION_DOWN without a check, so setOnActionMoveListener must
     * be called before the first touch reaches this method.
     */
    public boolean onTouchEvent(MotionEvent event) {

        // 点击控件才响应 event
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (listener.shouldIgnoreImageClicked()) return false;
                //todo 检测是否需要显示控件操作栏

                boolean eventIsInArea = isClicked(event);
                // A press claims the widget only when it lands inside the transformed bitmap and
                // no other widget already holds the click.
                if (eventIsInArea && !listener.isHaveWidgetClicked()) {
                    if (!isSelected)//默认类型为可拖动
                        initActionOpt();
                    isClicked = true;
                    isSelected = true;
                    listener.setClickedWidget(this);
                    listener.showWidgetOptView(this);
                    // A locked widget is still selected and shows its option view, but it returns
                    // before any position is recorded, so it cannot be moved.
                    if (!isUnLock) return false;
                    listener.procedure();
                    listener.refreshView();
                }
                // Returning false for presses outside the widget lets the host try the next
                // widget; a press that does claim it records the start point and chooses the mode,
                // and rotate overrides drag when both are allowed.
                if (isClicked && isUnLock) {
                    setStartAxis(event.getX(), event.getY());
                    if (isCanDrag) mode = 0;
                    if (isCanRotate) {
                        mode = 2;
                        setOldDegree(event);
                    }//只在按下时才记oldDegree旋转按钮除外
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Clears only the click; mode stays as it was until the next press sets it.
                if (isClicked && isUnLock) {
                    isClicked = false;
                    listener.clearClickedWidget();
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to zoom, or to rotate when rotation is allowed, since
                // the rotate assignment comes second.
                if (isClicked && isUnLock) {
                    if (isCanZoom) {
                        mode = 1;
                        setOldDistance(event);
                    }
                    if (isCanRotate) {
                        mode = 2;
                        setOldDegree(event);
                    }
                } else {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Each move applies at most one transform, chosen by the mode set on the last
                // press, and asks the host to redraw.
                if (isClicked && isUnLock) {
                    if (mode == 0 && isCanDrag) { // 拖动
                        startDrag(event);
                    } else if (mode == 1 && isCanZoom) {// 缩放
                        startZoom(event);
                    } else if (mode == 2 && isCanRotate) {// 旋转
                        startRotate(event);
                    }
                    if (listener != null)
                        listener.refreshView();
                } else {
                    return false;
                }
                break;
        }
        // 为控件注册手势动作
        mDetector.onTouchEvent(event);
        return true;
    }

    public void setClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    public boolean isClicked() {
        return isClicked;
    }

    /**
     * 反解用于判断是否被点击
     *
     * @param event
     * @return
     */
    public boolean isClicked(MotionEvent event) {
        float[] pts = new float[2];
        float[] fpts = new float[2];
        fpts[0] = event.getX();
        fpts[1] = event.getY();
        Matrix tempMatrix = new Matrix();
        matrix.invert(tempMatrix);//反解
        tempMatrix.mapPoints(pts, fpts);//计算
        RectF RfResult = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return RfResult.contains(pts[0], pts[1]);
    }

    public void changeWidgetLockState() {
        isUnLock = !isUnLock;
    }

    public void setUnLock(boolean isCanMove) {
        this.isUnLock = isCanMove;
    }

    public boolean getUnLock() {
        return this.isUnLock;
    }

    public void setCanRotate(boolean isCanRotate) {
        this.isCanRotate = isCanRotate;
    }

    public void setCanZoom(boolean isCanZoom) {
        this.isCanZoom = isCanZoom;
    }

    public void setCanDrag(boolean isCanDrag) {
        this.isCanDrag = isCanDrag;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public boolean getCanRotate() {
        return isCanRotate;
    }

    public boolean getCanZoom() {
        return isCanZoom;
    }

    /**
     * Rotation is switched off because, when it is allowed, ACTION_DOWN sets mode 2 and one-finger
     * movement would rotate instead of drag.
     */
    private void initActionOpt() {
        setCanDrag(true);
        setCanZoom(true);
        setCanRotate(false);//默认设置为可旋转打开会与拖动冲突
    }

    /**
     * Compares the axis-aligned bounds of both transformed bitmaps, so two rotated widgets can
     * report an overlap where their pixels do not actually touch.
     */
    public boolean intersect(SketchPadWidget widget) {
        RectF RfResult = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rfdes = new RectF();
        matrix.mapRect(rfdes, RfResult);
        //自身bitmap外廓矩形矩阵变化结果

        RectF widgetRectF = new RectF(0, 0, widget.bitmap.getWidth(), widget.bitmap.getHeight());
        RectF widgetRectFDes = new RectF();
        widget.matrix.mapRect(widgetRectFDes, widgetRectF);
        //目标bitmap外廓矩形矩阵变化结果
        return RectF.intersects(rfdes, widgetRectFDes);
    }

    /**
     * Sets an unscaled box of the bitmap's size at the given top-left corner.
     */
    public void setRect(float left, float top) {
        this.rect.left = left;
        this.rect.top = top;
        this.rect.right = bitmap.getWidth() + left;
        this.rect.bottom = bitmap.getHeight() + top;
    }

    public void invalidateRect(float left, float top, float right, float bottom) {
        this.rect.left = left;
        this.rect.top = top;
        this.rect.right = right;
        this.rect.bottom = bottom;
    }

    public void invalidateRect(float dx, float dy) {
        this.rect.left += dx;
        this.rect.top += dy;
        this.rect.right += dx;
        this.rect.bottom += dy;
    }

    /**
     * Grows or shrinks the rect about its own centre: a 200-pixel-wide rect with scale 1.5 gives
     * dx = 100, so left moves out by 50 and right by 50, giving a width of 300.
     */
    private void invalidateRect(float scale) {
        float dx = (rect.right - rect.left) * (scale - 1);
        float dy = (rect.bottom - rect.top) * (scale - 1);
        this.rect.left -= dx / 2.0f;
        this.rect.right += dx / 2.0f;
        this.rect.top -= dy / 2.0f;
        this.rect.bottom += dy / 2.0f;
    }

    private void invalidateRectByScale(float scaleX, float scaleY) {
        float dx = (rect.right - rect.left) * (scaleX - 1);
        float dy = (rect.bottom - rect.top) * (scaleY - 1);
        this.rect.left -= dx / 2.0f;
        this.rect.right += dx / 2.0f;
        this.rect.top -= dy / 2.0f;
        this.rect.bottom += dy / 2.0f;
    }

    /**
     * 开始拖动
     *
     * @param event
     */
    private void startDrag(MotionEvent event) {
        long curTime = System.currentTimeMillis();
        // startX/startY advance only when a step is applied, so movement from skipped events is
        // not lost but added to the next step: from (100,100), a skipped event at (105,100) and
        // then one at (110,104) 30 ms later give a single translation of (10, 4).
        if (curTime - oldTime > duration) {
            float dx = event.getX() - startX;// 得到x轴的移动距离
            float dy = event.getY() - startY;// 得到y轴的移动距离
            this.matrix.postTranslate(dx, dy);
            invalidateRect(dx, dy);
            // 把本次的结束位置作为下一次移动的起始位置
            this.startX = event.getX();
            this.startY = event.getY();
            oldTime = curTime;
        }
    }

    /**
     * 开始缩放
     *
     * @param event
     */
    private void startZoom(MotionEvent event) {
        long curTime = System.currentTimeMillis();
        if (curTime - oldTime > duration) {
            float newDistance = this.reckonDistance(event);
            // Steps are skipped while fewer than two fingers are down (distance -1) or while the
            // fingers are 10 pixels apart or less.
            if (newDistance != -1 && oldDistance != -1 && newDistance > 10f) {
                float scale = newDistance / oldDistance;
                float px = (rect.left + rect.right) / 2f;
                float py = (rect.top + rect.bottom) / 2f;
                if (rotatePivot != null) {
                    px = (float) rotatePivot.x;
                    py = (float) rotatePivot.y;
                }//支持旋转中心点与缩放中心点独立
                // The clamp acts on the total scale and only the ratio to the previous total is
                // applied: with lastScale 8 and fingers going from 100 to 150 pixels apart, 8 ×
                // 1.5 = 12 is clamped to 10, so the matrix is scaled by 10 / 8 = 1.25.
                float newScale = Math.min(Math.max(lastScale * scale, 0.15f), 10);
                float changeScale = newScale / ((float) lastScale);

                matrix.postScale(changeScale, changeScale, px, py);// 缩放bitmap
                invalidateRect(changeScale);
                lastScale = newScale;
                // The reference distance moves forward only after an applied step, so each step
                // scales relative to the last applied finger distance.
                oldDistance = newDistance;
                oldTime = curTime;
            }
        }

    }

    /**
     * 计算两点之间的距离
     *
     * @param event
     * @return
     */
    private float reckonDistance(android.view.MotionEvent event) {

        // Euclidean distance between the first two pointers, or -1 when only one pointer is down.
        return (event.getPointerCount() > 1) ? (float) Math.sqrt((event.getX(0) - event.getX(1))
                * (event.getX(0) - event.getX(1))
                + (event.getY(0) - event.getY(1))
                * (event.getY(0) - event.getY(1))) : -1;
    }

    /**
     * Last applied drag or zoom time; drag and zoom share it, so either one restarts the 25 ms
     * wait.
     */
    long oldTime;
    long oldRotateTime;
    /**
     * Gesture mode chosen on press: 0 is drag, 1 is zoom and 2 is rotate.
     */
    int mode;
    /**
     * Set when a new reference angle is recorded; until a step changes the angle by more than 0.05
     * it holds off rotation, so a still hand does not make the widget creep.
     */
    private boolean justStartRotate = false;

    /**
     * 开始旋转
     *
     * @param event
     */
    public void startRotate(MotionEvent event) {

        long curRotateTime = System.currentTimeMillis();
        if (curRotateTime - oldRotateTime > duration) {
            float newDegree = this.reckonDegree(event);
            if (newDegree != -1 && oldDegree != -1) {
                float px = (rect.left + rect.right) / 2f;
                float py = (rect.top + rect.bottom) / 2f;
                if (rotatePivot != null) {
                    px = (float) rotatePivot.x;
                    py = (float) rotatePivot.y;
                }
                // Angles come from atan, so they lie in (-π/2, π/2) and jump by about π when the
                // line passes vertical. A change larger than 1 is treated as such a jump, and the
                // old angle is negated before the difference is taken again: old 1.5 and new -1.5
                // give -3.0, and after negation the difference is 0.
                float degree = newDegree - oldDegree;
                if (Math.abs(degree) > 1) {
                    oldDegree = -oldDegree;
                    degree = newDegree - oldDegree;
                }
                if (!justStartRotate || Math.abs(degree) > 0.05) {
                    // The radian difference is multiplied by 50 and passed to postRotate as
                    // degrees, so a step of 0.1 turns the matrix by 5 degrees about the pivot.
                    matrix.postRotate(50 * degree, px, py );
                    justStartRotate = false;
                }
                // The reference angle advances even when a step was held back, so small changes at
                // the start are dropped rather than saved up.
                oldDegree = newDegree;
                oldRotateTime = curRotateTime;
            }
        }
    }

    /**
     * 将rect转换成float数组, 顺序为左上,右上,右下,左下,中心
     *
     * @return
     */
    public float[] convertRectFToPoints() {
        // Gives five (x, y) pairs in bitmap coordinates: the four corners clockwise from top-left,
        // then the centre.
        RectF RfResult = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float[] pointf = new float[]{
                RfResult.left, RfResult.top, RfResult.right, RfResult.top, RfResult.right, RfResult.bottom, RfResult.left, RfResult.bottom,
                (RfResult.left + RfResult.right) / 2,
                (RfResult.top + RfResult.bottom) / 2};
        return pointf;
    }

    /**
     * Maps those five points through the current matrix, so the result follows rotation and scale,
     * unlike rect.
     */
    public float[] getPoints() {
        float[] pointf = convertRectFToPoints();
        float[] newPointAfterRotate = new float[10];
        matrix.mapPoints(newPointAfterRotate, pointf);
        return newPointAfterRotate;
    }

    /**
     * 计算两点之间的角度
     *
     * @param event
     * @return
     */
    private float reckonDegree(MotionEvent event) {
        // With two fingers, the angle of the line from pointer 0 to pointer 1; with one finger,
        // the angle of the line from the pivot (rotatePivot or the rect centre) to the finger; -1
        // when there is no pointer. A vertical line divides by zero, giving an infinite slope, and
        // atan of that is ±π/2.
        return (event.getPointerCount() > 1) ? (float) Math.atan((event.getY(1) - event.getY(0))
                / (event.getX(1) - event.getX(0))) : (event.getPointerCount() == 1) ? (float) Math.atan((event.getY(0) - (rotatePivot != null ? rotatePivot.y : (rect.bottom + rect.top) / 2.0f))
                / (event.getX(0) - (rotatePivot != null ? rotatePivot.x : (rect.right + rect.left) / 2.0f))) : -1;
    }


    public void setStartAxis(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }

    private void setOldDistance(MotionEvent event) {
        this.oldDistance = this.reckonDistance(event);
    }

    private void setOldDegree(MotionEvent event) {
        this.oldDegree = this.reckonDegree(event);
        justStartRotate = true;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns the live rect, so changes by the caller move this widget's bounds.
     */
    public Rect getRect() {
        return rect;
    }


    public void setRect(float left, float top, float right, float bottom) {
        this.rect.left = left;
        this.rect.top = top;
        this.rect.right = right;
        this.rect.bottom = bottom;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Stores the reference as given, so later gestures change the caller's Matrix object in place.
     */
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }


    public void setOnActionMoveListener(onActionHandleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return true;
    }


    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
        if (mode == 0) {
            listener.onLongPressHandle(this);
        }
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        // Only widgets whose text is non-blank report a tap, which lets the host open a text
        // editor for them.
        if (mode == 0) {
            if (!StringUtils.isNullOrWhiteSpaces(text))
                listener.onTextWidgetClicked(this);
        }
        return false;
    }

    /**
     * Screen-space box with public edges; its hit test includes the edges and ignores rotation,
     * unlike the outer isClicked(MotionEvent).
     */
    public class Rect {
        public float left;
        public float top;
        public float right;
        public float bottom;

        public boolean isClicked(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            return x >= left && x <= right && y <= bottom && y >= top;
        }
    }

    /**
     * 获取ID
     */
    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }


    /**
     * 获取锚点
     */
    public String getAnchorWidgetId() {
        return this.anchorWidgetId;
    }

    /**
     * 设置锚点
     */
    public void setAnchorWidgetId(String anchorWidgetId) {
        this.anchorWidgetId = anchorWidgetId;
    }


    /**
     * @description 获取服务器地址
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getIsIndependentLayer() {
        return isIndependentLayer;
    }

    public void setIsIndependentLayer(boolean isIndependentLayer) {
        this.isIndependentLayer = isIndependentLayer;
    }

    public void setRotatePivot(Point point) {
        this.rotatePivot = point;
    }

    /**
     * Returns null here, so snapshot() records no attached widgets unless a subclass overrides
     * this.
     */
    public List<SketchPadWidget> getAttachedWidgets() {
        return null;
    }


    /**
     * The bitmap is shared by reference, while the rect and matrix are copied inside Snapshot, so
     * later gestures do not change the saved state.
     */
    public Snapshot snapshot() {
        return new Snapshot(bitmap, rect, matrix, text, getAttachedWidgets());
    }

    /**
     * Restores bitmap, bounds, transform and text in place, then restores each attached widget
     * from its own nested snapshot; it returns true in every case.
     */
    public boolean restore(Snapshot snapshot) {
        this.setBitmap(snapshot.bitmap);
        this.setRect(snapshot.rect.left, snapshot.rect.top, snapshot.rect.right, snapshot.rect.bottom);
        // restore installs a copy of the snapshot's Matrix rather than the object itself.
        this.setMatrix(new Matrix(snapshot.matrix));
        this.setText(snapshot.text);

        if (snapshot.attachedSnapshot != null) {
            for (SketchPadWidget attachedWidget : snapshot.attachedSnapshot.keySet()) {
                attachedWidget.restore(snapshot.attachedSnapshot.get(attachedWidget));
            }
        }

        return true;
    }

    /**
     * sttp 元素内部资源唯一标识
     */
    public String getResourceUUID() {
        return resourceUUID;
    }

    public void setResourceUUID(String resourceUUID) {
        this.resourceUUID = resourceUUID;
    }

    public String getLocalCacheUrl() {
        return localCacheUrl;
    }

    public void setLocalCacheUrl(String localCacheUrl) {
        this.localCacheUrl = localCacheUrl;
    }

    /**
     * Non-static inner class, so each Snapshot also holds a reference to the widget that created
     * it.
     */
    public class Snapshot {
        public Bitmap bitmap;
        public Rect rect;
        public Matrix matrix;
        public String text;
        Map<SketchPadWidget, Snapshot> attachedSnapshot;

        public Snapshot(Bitmap bitmap, Rect rect, Matrix matrix, String text, List<SketchPadWidget> attachedWidgets) {
            this.bitmap = bitmap;
            this.rect = new Rect();
            this.rect.left = rect.left;
            this.rect.top = rect.top;
            this.rect.right = rect.right;
            this.rect.bottom = rect.bottom;
            this.matrix = new Matrix();
            this.matrix.set(matrix);
            this.text = text;

            // Takes a snapshot of each attached widget, recursing through its own attached
            // widgets; the map stays null when there are none.
            if (attachedWidgets != null) {
                attachedSnapshot = new HashMap<>();
                for (SketchPadWidget attachedWidget : attachedWidgets) {
                    attachedSnapshot.put(attachedWidget, attachedWidget.snapshot());
                }
            }

        }
    }


}
