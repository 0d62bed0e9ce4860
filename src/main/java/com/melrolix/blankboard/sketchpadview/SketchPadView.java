/*
 * A custom Android View that works as a sketch pad. Pen and metric strokes are drawn into an
 * off-screen foreground bitmap through m_canvas; on touch-up each stroke's region is cropped out
 * of that bitmap and turned into a movable widget. Widgets are kept in three ordered layers, and
 * addInWidgets picks the layer and records creation or combine ops on m_opsStack, which undo()
 * pops. In tuya and mark modes touches go to the widgets; otherwise they go to the ISketchPadTool
 * that setStrokeType builds on every ACTION_DOWN. Content can be serialized to a SketchPadViewDTO
 * and loaded back, and per-tab widgets and tool history are parked in padviews by savePadView and
 * reloadPadView.
 */
package com.melrolix.blankboard.sketchpadview;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.data.PadViewRecord;
import com.melrolix.blankboard.dialog.OEdSketchWidgetOperateView;
import com.melrolix.blankboard.interfaces.IFileCache;
import com.melrolix.blankboard.sketchpadview.sketchpadops.ISketchPadOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadCombineOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadCreationOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadDeleteOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadMarkChgOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadMoveOp;
import com.melrolix.blankboard.sketchpadview.sketchpadops.SketchPadOpsStack;
import com.melrolix.blankboard.sketchpadview.sketchpadtools.SketchPadEraser;
import com.melrolix.blankboard.sketchpadview.sketchpadtools.SketchPadMark;
import com.melrolix.blankboard.sketchpadview.sketchpadtools.SketchPadMetric;
import com.melrolix.blankboard.sketchpadview.sketchpadtools.SketchPadPen;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadImageWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadStrokeWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadTextWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.blankboard.utils.bitmap.BitmapUtils;
import com.melrolix.commons.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 画板
 *
 */
public class SketchPadView extends View implements IUndoCommand {

    /**
     * Log tag used when saving a widget bitmap to the file cache fails.
     */
    private static final String TAG = "SketchPadView";

    /**
     * Tool type codes passed to setStrokeType and kept in m_strokeType. STROKE_NONE and
     * STROKE_TUYA have no case there, so they leave m_curTool as the previous tool.
     */
    public static final int STROKE_NONE = 0;
    public static final int STROKE_PEN = 1;
    public static final int STROKE_ERASER = 2;
    public static final int STROKE_TUYA = 3;
    public static final int STROKE_MARK = 4;
    public static final int STROKE_METRIC = 5;

    /**
     * Indexes into layers. getWidgets and drawWidgets walk the layers in this order, so background
     * widgets are painted first and independent-layer widgets last, on top.
     */
    public static final int LAYER_BACKGROUND=0;
    public static final int LAYER_STROKES=1;
    public static final int LAYER_INDEPENDENT_STROKES =2;


    /**
     * Capacity handed to both SketchPadUndoStack and SketchPadOpsStack when they are created in
     * initialize and savePadView.
     */
    public static final int UNDO_SIZE = 8;

    /**
     * Appended to a widget id to build its cache file name. The same name is set as the local
     * cache URL and passed to fileCache.saveBitmap, so the two always match.
     */
    private static final String BITMAP_FILE_SUFFIX=".jpg";

    //背景颜色
    private int m_bkColor = Color.WHITE;
    //背景图像
    private Bitmap m_bkBitmap = null;

    //前景图像
    private Bitmap m_foreBitmap = null;
    /**
     * Optional cache for widget bitmaps; while it is null, storeWidgetInCache keeps the bitmap on
     * the widget and clears its local cache URL.
     */
    private IFileCache fileCache;
    //画笔
    private Paint m_bitmapPaint = null;

    //画布
    private Canvas m_canvas = null;

    //当前绘图工具
    private ISketchPadTool m_curTool = null;

    //撤销堆栈
    private SketchPadUndoStack m_undoStack = null;

    //绘图工具类型
    private int m_strokeType = STROKE_PEN;

    //活动控件列表
    private List<Layer> layers = new ArrayList<Layer>(){{
        // The three layers are created empty here and never removed, so indexes LAYER_BACKGROUND
        // to LAYER_INDEPENDENT_STROKES are always valid; the list also serves as the lock for the
        // synchronized blocks.
        add(new Layer());
        add(new Layer());
        add(new Layer());
    }};

    /**
     * An ordered widget list where index 0 is painted first, at the bottom, and the last entry is
     * painted on top.
     */
    public static class Layer{
        private List <SketchPadWidget> widgets = new ArrayList<>();

        public List<SketchPadWidget> getWidgets() {
            return widgets;
        }

        /**
         * Replaces the list reference without copying, so the caller's list becomes this layer's
         * backing list.
         */
        public void setWidgets(List<SketchPadWidget> widgets) {
            this.widgets = widgets;
        }

        public void addWidget(SketchPadWidget w) {
            widgets.add(w);
        }

        /**
         * An index at or past the end appends instead of throwing; for example, idx 5 on a
         * three-widget list adds at position 3. A negative index still reaches List.add and
         * throws.
         */
        public void addWidgetAt(SketchPadWidget w, int idx) {
            if (idx >= widgets.size()) {
                widgets.add(w);
            } else {
                widgets.add(idx, w);
            }
        }

        /**
         * Returns the index the widget had, or -1 when it is absent. Callers pass this index to
         * SketchPadDeleteOp so undo can put the widget back in the same place.
         */
        public int removeWidget(SketchPadWidget w) {
            int idx = widgets.indexOf(w);
            if (idx >=0) {
                removeWidgetAt(idx);
            }
            return idx;
        }

        /**
         * Toggles the widget's lock state, but only when the widget is in this layer. The boolean
         * result is how lockOrUnlockWidget finds the owning layer.
         */
        public boolean setCanMove(SketchPadWidget w) {
            int idx = widgets.indexOf(w);
            if (idx < 0) {
                return false;
            }
            w.changeWidgetLockState();
            return true;
        }

        /**
         * Moves the widget to index 0 so it is painted beneath everything else in the layer; when
         * the widget is absent, the list is left unchanged and false is returned.
         */
        public boolean bringToBack(SketchPadWidget w) {
            boolean result = false;
            int idx = widgets.indexOf(w);
            if (idx >=0) {
                removeWidgetAt(idx);
                widgets.add(0, w);

                result = true;
            }
            return result;

        }

        /**
         * Throws IndexOutOfBoundsException for an index outside the list.
         */
        public SketchPadWidget removeWidgetAt(int idx) {
            return widgets.remove(idx);
        }

        public void clear() {
            widgets.clear();
        }
    }
    //画笔颜色
    private int m_strokeColor = CommonDef.DEFAULT_STROKE_COLOR;
    //画笔大小
    private int m_penSize = 7;
    //橡皮大小
    private int m_eraserSize = 45;

    /**
     * Text size given to each new SketchPadMark; changed through setM_textSize.
     */
    private int m_textSize=20;
    //画布宽度
    private int m_canvasWidth = 100;
    //画布高度
    private int m_canvasHeight = 100;

    //画布上绘图控制选项：是否允许绘图、是否允许清屏等功能
    private boolean m_isEnableDraw = true;
    /**
     * Set to true by stroke moves, touch-ups and clearAllStrokes, and read through isDirty().
     * Nothing in this class sets it back to false.
     */
    private boolean m_isDirty = false;
    /**
     * True from ACTION_UP until the next event reaches the drawing switch. While it is true,
     * onDraw replays the undo-stack tools into the foreground bitmap and does not paint the live
     * tool.
     */
    private boolean m_isTouchUp = false;
    /**
     * Set by setForeBitmap so that the next onSizeChanged skips setCanvasSize and keeps the
     * supplied bitmap instead of allocating a blank one; onSizeChanged resets it.
     */
    private boolean m_isSetForeBmp = false;
    /**
     * Lets clearAllStrokes run once, then blocks it until a stroke or a new foreground bitmap sets
     * it again, so repeated clears do nothing.
     */
    private boolean m_canClear = true;
    /**
     * When true, onDraw rescales the background bitmap to the view on every draw, whatever its
     * width.
     */
    private boolean m_isPushBitmap = false;
    /**
     * Baseline kept from the last setForeBitmap. Undo and redo rebuild the foreground from it
     * before replaying tools; clearAllStrokes and savePadView recycle it and set it to null.
     */
    private Bitmap m_tempForeBitmap = null;
    private ISketchPadCallback m_callback = null;

    /**
     * History of widget operations (creation, deletion, move, combine, mark change). undo() pops
     * from here, not from m_undoStack.
     */
    private SketchPadOpsStack m_opsStack = null;

    /**
     * Plain paint used to draw every widget bitmap with its matrix.
     */
    private Paint mPaint;

    private OnTouchViewListener mTouchListener;

    /**
     * Snapshots taken on ACTION_DOWN for every widget the touch reaches. On ACTION_UP they are
     * compared with the current matrices to decide whether to push a SketchPadMoveOp.
     */
    Map<SketchPadWidget, SketchPadWidget.Snapshot> snapshotsBeforeMove;

    /**
     * Widget the current touch landed on, reported by widgets through mListener. In mark mode, a
     * clicked widget with text stops ACTION_DOWN from starting a new mark.
     */
    private SketchPadWidget mClickedWidget;

    /**
     * Host callbacks for toasts and for showing or hiding the widget option view; each call is
     * skipped while its callback is null.
     */
    private Action1<String> showToastAction;

    private Action1<OEdSketchWidgetOperateView> showWidgetOptViewAction;

    private Action0 hideWidgetOptViewAction;

    /**
     * Change op pushed when an existing text widget is reopened for editing. The focus listener in
     * setM_mark either completes it with the edited widget or swaps it for a delete op, and then
     * clears it.
     */
    private SketchPadMarkChgOp lastMarkChgOp;


    /**
     * Saved widget lists and tool histories keyed by tab id; written by savePadView and read by
     * reloadPadView.
     */
    private Map<String,PadViewRecord> padviews=new HashMap<String,PadViewRecord>();
    /**
     * Tab whose content is on screen; savePadView stores the current state under this key.
     */
    private String current_tabId="tab1";
    /**
     * Text field the mark tool types into. setM_mark installs the focus listener that turns typed
     * text into a widget.
     */
    private EditText m_mark;
    /**
     * Callback given to every widget through setOnActionMoveListener. Widgets use it to redraw the
     * view, report clicks, open the option view and reopen text for editing.
     */
    private SketchPadWidget.onActionHandleListener mListener = new SketchPadWidget.onActionHandleListener() {
        @Override
        public void refreshView() {
            invalidate();
        }

        @Override
        public void onLongPressHandle(SketchPadWidget widget) {
        }

        @Override
        public void setClickedWidget(SketchPadWidget widget) {
            mClickedWidget = widget;
        }

        @Override
        public void showWidgetOptView(SketchPadWidget widget) {
            showSketchWidgetOperateView(widget);
        }

        @Override
        public boolean isHaveWidgetClicked() {
            return mClickedWidget != null;
        }

        @Override
        public void clearClickedWidget() {
            mClickedWidget = null;
            invalidate();
        }

        @Override
        public void procedure() {
            // Re-appends the clicked widget to the end of the layer that holds it, so it is
            // painted on top within that layer. Other layers do not contain it, so their
            // removeWidget returns -1 and they are left alone.
            for(Layer layer : layers){
                if(layer.removeWidget(mClickedWidget)>=0){
                    layer.addWidget(mClickedWidget);
                }
            }
        }

        @Override
        public void onTextWidgetClicked(SketchPadWidget widget) {
            // Clears the click reference first, because the widget is about to be taken off the
            // canvas while its text is edited in m_mark.
            if(mClickedWidget==widget){
                mClickedWidget = null;
            }
            // Searches the strokes layer first, then the independent layer. l and idx are kept so
            // SketchPadMarkChgOp can put the widget back at the same spot; if it is in neither
            // layer, idx stays -1 and l is the independent layer.
            Layer l = layers.get(LAYER_STROKES);
            int idx = l.removeWidget(widget);
            if(idx<0) {
                l = layers.get(LAYER_INDEPENDENT_STROKES);
                idx = l.removeWidget(widget);
            }
            // Detaches the text from every background image, so no image keeps a reference to it
            // while it is being edited.
            for(SketchPadWidget bgWidget: layers.get(LAYER_BACKGROUND).getWidgets()){
                if(bgWidget instanceof SketchPadImageWidget){
                    SketchPadImageWidget bgImgWidget = (SketchPadImageWidget)bgWidget;
                    bgImgWidget.getAttachedTextWidgets().remove(widget);
                }
            }
            invalidate();
            // Reuses a mark tool that is already current; otherwise builds one with the current
            // text size, colour and view width.
            if(m_curTool==null || !(m_curTool instanceof SketchPadMark)) {
                m_curTool = new SketchPadMark(m_textSize, m_strokeColor, getWidth(), m_mark,context);
            }
            // Starts the mark at the widget's top-left corner and copies its matrix, so the edited
            // text is laid out where the old widget was.
            m_curTool.touchDown(widget.getRect().left,widget.getRect().top);
            ((SketchPadMark)m_curTool).setMatrix(widget.getMatrix());
            // Clearing and then appending leaves the cursor after the existing text.
            m_mark.setText("");
            m_mark.append(widget.getText());
            // Pushed now and remembered in lastMarkChgOp; the focus-loss handler in setM_mark
            // completes or replaces it once editing ends.
            SketchPadMarkChgOp op = new SketchPadMarkChgOp(SketchPadView.this, (SketchPadTextWidget) widget, l, idx);
            m_opsStack.pushOp(op);
            lastMarkChgOp = op;

        }

        @Override
        public boolean shouldIgnoreImageClicked() {
            // Tells image widgets to ignore clicks while the mark tool is active.
            return m_strokeType == STROKE_MARK;
        }

    };
    private Context context;

    /**
     * Each constructor runs initialize. The stroke bitmap does not exist yet; it is allocated
     * later through onSizeChanged and setCanvasSize, or supplied by setForeBitmap.
     */
    public SketchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }

    public SketchPadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    /**
     * Delegates with null attributes, so default view styling applies.
     */
    public SketchPadView(Context context){
        this(context, null);
    }

    @Override
    public boolean isDirty() {
        return m_isDirty;
    }

    /**
     * 设置允许画笔作画
     *
     * @param isEnable 允许绘图标志
     */
    public void setDrawStrokeEnable(boolean isEnable) {
        m_isEnableDraw = isEnable;
    }

    /**
     * 设置画板背景颜色
     *
     * @param color
     */
    public void setBkColor(int color) {
        // Invalidates only when the colour actually changes.
        if (m_bkColor != color) {
            m_bkColor = color;
            this.invalidate();
        }
    }

    public void setForeBitmap(Bitmap foreBitmap) {
        setForeBitmap(foreBitmap, false);
    }

    /**
     * With scale true, the bitmap is zoomed by canvas size over bitmap size on each axis; for
     * example, a 500x400 bitmap on a 1000x800 canvas gets factors 2.0 and 2.0.
     */
    public void setForeBitmap(Bitmap foreBitmap, boolean scale) {
        if (foreBitmap != null && scale) {
            float wf = m_canvasWidth * 1.0f / foreBitmap.getWidth();
            float hf = m_canvasHeight * 1.0f / foreBitmap.getHeight();
            foreBitmap = BitmapUtils.zoom(foreBitmap, wf, hf);
        }
        // A null bitmap, or the one already installed, is ignored.
        if (foreBitmap != m_foreBitmap && foreBitmap != null) {
            // The previous foreground bitmap is recycled, so no caller may keep using one obtained
            // from getForeBitmap.
            if (m_foreBitmap != null) {
                m_foreBitmap.recycle();
            }

            // m_foreBitmap becomes the drawing target, while m_tempForeBitmap is kept as the
            // baseline that undo and redo rebuild from.
            m_isSetForeBmp = true;
            m_tempForeBitmap = BitmapUtil.duplicateBitmap(foreBitmap);
            m_foreBitmap =  BitmapUtil.duplicateBitmap(foreBitmap);
            // Points the stroke canvas at the new bitmap so later strokes land in it.
            if (m_foreBitmap != null && m_canvas != null) {
                m_canvas.setBitmap(m_foreBitmap);
            }

            // A new foreground bitmap makes clearAllStrokes usable again.
            m_canClear = true;
            this.invalidate();
        }
    }

    public Bitmap getForeBitmap() {
        return m_foreBitmap;
    }

    /**
     * 设置画板背景图像
     *
     * @param bmp
     */
    public void setBkBitmap(Bitmap bmp) {
        // Stores the reference only; the previous background bitmap is not recycled here.
        if (m_bkBitmap != bmp) {
            m_bkBitmap = bmp;
            this.invalidate();
        }
    }

    public Bitmap getBkBitmap() {
        return m_bkBitmap;
    }

    /**
     * 设置画笔类型，参照STROKE_PEN或者STROKE_ERASER
     *
     * @param type
     */
    public void setStrokeType(int type) {
        // Clearing focus while the mark tool is current fires the listener from setM_mark, which
        // commits pending text before the tool is replaced.
        if (m_mark!=null&&m_curTool instanceof SketchPadMark){
            m_mark.clearFocus();
        }
        // Builds a new tool on each call. onTouchEvent calls this on every ACTION_DOWN, so each
        // stroke gets its own tool object and the undo stack can hold one entry per stroke. Types
        // without a case keep the old tool but still update m_strokeType.
        switch (type) {
            case STROKE_PEN:
                m_curTool = new SketchPadPen(m_penSize, m_strokeColor);

                break;
            case STROKE_ERASER:
                // The eraser gets a reference to this view through setPadView.
                m_curTool = new SketchPadEraser(m_eraserSize);
                ((SketchPadEraser)m_curTool).setPadView(this);
                break;
            case STROKE_MARK:
                m_curTool = new SketchPadMark(m_textSize, m_strokeColor, getWidth(), m_mark,context);
                break;
            case STROKE_METRIC:
                m_curTool = new SketchPadMetric(m_penSize, m_strokeColor);
                break;

        }

        m_strokeType = type;
    }

    /**
     * 设置画笔大小
     *
     * @param size 画笔大小值
     * @param type 画笔类型
     */
    public void setStrokeSize(int size, int type) {
        // Only pen and eraser sizes are stored; other types are ignored. The size takes effect on
        // the next setStrokeType, which in practice is the next ACTION_DOWN.
        switch (type) {
            case STROKE_PEN:
                m_penSize = size;
                break;
            case STROKE_ERASER:
                m_eraserSize = size;
                break;
        }
    }

    /**
     * 设置画笔颜色，仅对于画笔有效
     *
     * @param color 颜色值
     */
    public void setStrokeColor(int color) {
        // Picked up by the next pen, metric or mark tool created in setStrokeType.
        m_strokeColor = color;
    }

    /**
     * 获取画笔大小
     *
     * @return 画笔大小值
     */
    public int getStrokeSize() {
        // Always returns the pen size, even while the eraser is active.
        return m_penSize;
    }

    /**
     * 获取画笔颜色
     *
     * @return 画笔颜色值
     */
    public int getStrokeColor() {
        return m_strokeColor;
    }

    /**
     * 清除画布
     */
    public void clearAllStrokes() {
        // After one clear, m_canClear stays false until new drawing, so a second clear in a row
        // does nothing.
        if (m_canClear) {
            //撤销堆栈、前景图像、画笔三个都要清除
            m_undoStack.clearAll();
            // Without the baseline, later undo and redo rebuild from a blank bitmap instead of the
            // loaded one.
            if(m_tempForeBitmap!=null){
                m_tempForeBitmap.recycle();
                m_tempForeBitmap = null;
            }
            // Allocates a new bitmap at the stored canvas size and points m_canvas at it.
            this.createStrokeBitmap(m_canvasWidth, m_canvasHeight);

            this.invalidate();
            m_isDirty = true;
            m_canClear = false;
        }
    }

    /**
     * First clears the attachment lists on background images, then empties the strokes and
     * independent layers; the background images themselves stay. The cast expects the background
     * layer to hold only image widgets, which is the only kind addInWidgets puts there.
     */
    public void clearForgroundWidgets() {
        for(SketchPadWidget bg: layers.get(LAYER_BACKGROUND).getWidgets()){
            SketchPadImageWidget bgWidget = (SketchPadImageWidget)bg;
            bgWidget.clearAttachedWidgets();
        }
        for(int i=0;i<layers.size();i++){
            if(i == LAYER_BACKGROUND)continue;
            Layer l = layers.get(i);
            l.clear();
        }
        // Recorded ops refer to widgets that were just removed, so the op history is emptied too.
        m_opsStack.clear();
    }

    /**
     * 序列化
     */
    public SketchPadViewDTO serializeContent() {
        // Writes the background bitmap, then every widget in layer order (draw order), then the
        // foreground stroke bitmap.
        SketchPadViewDTO viewDTO = new SketchPadViewDTO();
        //序列化背景图
        if (m_bkBitmap != null) {
            viewDTO.setBkBitmap(BitmapUtil.bitmapToString(m_bkBitmap));
        }

        //序列化各图片
        synchronized (layers) {
            // getWidgets returns a new flattened list, and holding the layers lock keeps
            // addInWidgets and drawWidgets from changing the layers while it is built.
            for (SketchPadWidget widget : getWidgets()) {
                SketchPadViewDTO.SketchPadWidgetDTO widgetDTO = new SketchPadViewDTO.SketchPadWidgetDTO();
                String url =widget.getUrl();
                String localUrl = widget.getLocalCacheUrl();
                // A remote URL is preferred, then the local cache path; the bitmap is encoded only
                // when the widget has neither.
                if(!TextUtils.isEmpty(url)){
                    widgetDTO.setUrl(url);
                }else if(!TextUtils.isEmpty(localUrl)){
                    widgetDTO.setLocalCacheUrl(localUrl);
                }else {
                    widgetDTO.setBitmap(BitmapUtil.bitmapToString(widget.getBitmap()));
                }
                widgetDTO.setResourceUUID(widget.getResourceUUID());
                //序列化变换矩阵
                if (widget.getMatrix() != null) {
                    // The nine values are copied into a new array and standardized there;
                    // deserializeContent later runs realizeMatrix on the stored values.
                    float[] values = new float[9];
                    widget.getMatrix().getValues(values);
                    BitmapUtil.standardizeMatrix(values);
                    widgetDTO.setMatrix(values);
                }
                //序列化绑定区域
                if (widget.getRect() != null) {
                    widgetDTO.setRect(BitmapUtil.getStandardizedRect(widget.getRect().left, widget.getRect().top,
                            widget.getRect().right, widget.getRect().bottom));
                }

                widgetDTO.setText(widget.getText());
                // The simple class name is the type tag that deserializeContent compares against
                // when rebuilding widgets.
                widgetDTO.setWidgetType(widget.getClass().getSimpleName());

                widgetDTO.setIsIndependentLayer(widget.getIsIndependentLayer());
                // Stored inverted: 0 means the widget can move, 1 means its position is fixed.
                widgetDTO.setIsFixedPosition(widget.getUnLock() ? 0 : 1);
                widgetDTO.setId(widget.getId());
                widgetDTO.setAnchorWidgetId(widget.getAnchorWidgetId());

                viewDTO.getWidgets().add(widgetDTO);
            }
        }

        //序列化前景图
        if (m_foreBitmap != null) {
            viewDTO.setStrokeBitmap(BitmapUtil.bitmapToString(m_foreBitmap));
        }

        return viewDTO;
    }

    /**
     * 反序列化
     */
    public void deserializeContent(SketchPadViewDTO viewDTO) {
        // Loads without scaling the foreground bitmap.
        deserializeContent(viewDTO, false);
    }

    public void deserializeContent(SketchPadViewDTO viewDTO, boolean scaleForeBitmap) {
        //反序列化背景图
        if (!StringUtils.isNullOrWhiteSpaces(viewDTO.getBkBitmap())) {
            setBkBitmap(BitmapUtil.bitmapFromString(viewDTO.getBkBitmap()));
        }

        // clearWidgets also empties the op history, so undo cannot step back past a load.
        clearWidgets();

        //加载图片
        if (viewDTO.getWidgets() != null && !viewDTO.getWidgets().isEmpty()) {
            //先加载背景层（层序号为0）的图片
            for (SketchPadViewDTO.SketchPadWidgetDTO widgetDTO : viewDTO.getWidgets()) {
                // The first pass builds image widgets only, so the text and stroke widgets added
                // in the second pass can find their anchor images by id or by intersection.
                Bitmap bitmap = widgetDTO.getBitmapObject();
                String type = widgetDTO.getWidgetType();
                if (SketchPadImageWidget.class.getSimpleName().equals(type)) {
                    // The third argument is true only when the DTO has no stored matrix.
                    SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bitmap, widgetDTO.getMatrix() == null);
                    // The image branch of addInWidgets just appends to the background layer, with
                    // no intersection test and no op, so setting the matrix and rect after adding
                    // is safe.
                    addInWidgets(widget);

                    if (widgetDTO.getMatrix() != null) {
                        Matrix matrix = new Matrix();
                        float[] srcMatrixVals = widgetDTO.getMatrix();
                        // Cloned so realizeMatrix does not change the values held in the DTO.
                        float[] matrixVals = srcMatrixVals.clone();
                        BitmapUtil.realizeMatrix(matrixVals);
                        matrix.setValues(matrixVals);
                        widget.setMatrix(matrix);
                    }

                    if (widgetDTO.getRect() != null && widgetDTO.getRect().length == 4) {
                        float[] rr = BitmapUtil.getRealRect(widgetDTO.getRect()[0], widgetDTO.getRect()[1], widgetDTO.getRect()[2], widgetDTO.getRect()[3]);
                        widget.setRect(rr[0], rr[1], rr[2], rr[3]);
                    }
                    widget.setText(widgetDTO.getText());
                    // 0 in the DTO means unlocked; see serializeContent.
                    widget.setUnLock(widgetDTO.getIsFixedPosition()==0);
                    widget.setId(widgetDTO.getId());
                    widget.setUrl(widgetDTO.getUrl());
                    widget.setLocalCacheUrl(widgetDTO.getLocalCacheUrl());
                    widget.setResourceUUID(widgetDTO.getResourceUUID());
                }
            }

            //文字和笔迹层也全部加载进去
            for (SketchPadViewDTO.SketchPadWidgetDTO widgetDTO : viewDTO.getWidgets()) {
                // Second pass: text and stroke widgets, with any other type tag skipped. Matrix
                // and rect are set before addInWidgets because the layer choice depends on
                // intersection with images; createOp false keeps loading out of the undo history.
                Bitmap bitmap = widgetDTO.getBitmapObject();
                String type = widgetDTO.getWidgetType();
                if (SketchPadTextWidget.class.getSimpleName().equals(type)) {
                    SketchPadTextWidget widget = new SketchPadTextWidget(this.context, bitmap);
                    if (widgetDTO.getMatrix() != null) {
                        Matrix matrix = new Matrix();
                        float[] srcMatrixVals = widgetDTO.getMatrix();
                        float[] matrixVals = srcMatrixVals.clone();
                        BitmapUtil.realizeMatrix(matrixVals);
                        matrix.setValues(matrixVals);
                        widget.setMatrix(matrix);
                    }

                    if (widgetDTO.getRect() != null && widgetDTO.getRect().length == 4) {
                        float[] rr = BitmapUtil.getRealRect(widgetDTO.getRect()[0], widgetDTO.getRect()[1], widgetDTO.getRect()[2], widgetDTO.getRect()[3]);
                        widget.setRect(rr[0], rr[1], rr[2], rr[3]);
                    }
                    widget.setText(widgetDTO.getText());
                    // The anchor id lets addInWidgets reattach the text to the same image by id
                    // before trying intersection.
                    widget.setAnchorWidgetId(widgetDTO.getAnchorWidgetId());
                    widget.setUrl(widgetDTO.getUrl());
                    widget.setLocalCacheUrl(widgetDTO.getLocalCacheUrl());
                    widget.setResourceUUID(widgetDTO.getResourceUUID());
                    addInWidgets(widget, false);
                }else if (SketchPadStrokeWidget.class.getSimpleName().equals(type)) {
                    SketchPadStrokeWidget widget = new SketchPadStrokeWidget(this.context, bitmap);
                    if (widgetDTO.getMatrix() != null) {
                        Matrix matrix = new Matrix();
                        float[] srcMatrixVals = widgetDTO.getMatrix();
                        float[] matrixVals = srcMatrixVals.clone();
                        BitmapUtil.realizeMatrix(matrixVals);
                        matrix.setValues(matrixVals);
                        widget.setMatrix(matrix);
                    }

                    if (widgetDTO.getRect() != null && widgetDTO.getRect().length == 4) {
                        float[] rr = BitmapUtil.getRealRect(widgetDTO.getRect()[0], widgetDTO.getRect()[1], widgetDTO.getRect()[2], widgetDTO.getRect()[3]);
                        widget.setRect(rr[0], rr[1], rr[2], rr[3]);
                    }
                    widget.setText(widgetDTO.getText());
                    // An independent flag sends the stroke to the independent layer even when it
                    // overlaps an image.
                    widget.setIsIndependentLayer(widgetDTO.getIsIndependentLayer());
                    widget.setAnchorWidgetId(widgetDTO.getAnchorWidgetId());
                    widget.setUrl(widgetDTO.getUrl());
                    widget.setLocalCacheUrl(widgetDTO.getLocalCacheUrl());
                    widget.setResourceUUID(widgetDTO.getResourceUUID());
                    addInWidgets(widget, false);
                }
            }
        }

        //加载手写笔迹
        if (!StringUtils.isNullOrWhiteSpaces(viewDTO.getStrokeBitmap())) {
            // Restored last; setForeBitmap ignores a null decode result.
            setForeBitmap(BitmapUtil.bitmapFromString(viewDTO.getStrokeBitmap()));
        }

        //强制刷新
        this.invalidate();
    }

    /**
     * 截图
     *
     * @return 截图Bitmap
     */
    public Bitmap getCanvasSnapshot() {
        // Returns null when taking the snapshot throws; the exception is only printed.
        Bitmap screenshot = null;
        try {
            screenshot = BitmapUtil.getSnapshot(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return screenshot;
    }

    /**
     * 设置画板回调
     *
     * @param callback
     */
    public void setCallback(ISketchPadCallback callback) {
        m_callback = callback;
    }

    /**
     * 获取画板回调
     *
     * @return 画板回调指针
     */
    public ISketchPadCallback getCallback() {
        return m_callback;
    }

    @Override
    public void onDeleteFromRedoStack() {

    }

    @Override
    public void onDeleteFromUndoStack() {

    }

    @Override
    public void redo() {
        // Redo works on the tool undo stack, while undo below works on the widget op stack.
        if (m_undoStack != null) {
            m_undoStack.redo();
        }
    }

    @Override
    public void undo() {
        // Pops the latest widget op and runs its undo; does nothing when the op stack is empty.
        if (m_opsStack!=null&&!m_opsStack.isEmpty()){
            ISketchPadOp op = m_opsStack.popOp();

            if(op!=null) {
                op.undo();
                this.invalidate();
            }
        }
    }

    @Override
    public boolean canUndo() {
        return m_undoStack != null ? m_undoStack.canUndo() : false;
    }

    @Override
    public boolean canRedo() {
        return m_undoStack != null ? m_undoStack.canRedo() : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Fires for every event, before any mode or enable check.
        if (mTouchListener!= null) {
            mTouchListener.onTouch();
        }
        if (m_callback != null) {
            // Only ACTION_DOWN and ACTION_UP are forwarded to the callback; moves are not.
            int action = event.getAction();
            if (MotionEvent.ACTION_DOWN == action) {
                m_callback.onTouchDown(this, event);
            } else if (MotionEvent.ACTION_UP == action) {
                m_callback.onTouchUp(this, event);
            }
        }

        // When drawing is disabled, the event is still consumed by the final return true, but
        // nothing is drawn.
        if (m_isEnableDraw) {
            //涂鸦模式下只处理控件的触摸事件，不画笔迹
            if (STROKE_TUYA == m_strokeType) {
                // While the text field has focus, a tap only ends editing; the focus listener
                // commits the text, and the tap does not reach the widgets.
                if (m_mark != null && m_mark.hasFocus()) {
                    m_mark.clearFocus();
                } else {
                    widgetsOnTouchEvent(event);
                }
                return true;
            }
            if (STROKE_MARK == m_strokeType) {
                // In mark mode widgets see the event first. If, on that same ACTION_DOWN, a widget
                // reported itself clicked and has non-blank text, the method returns before a new
                // mark is started.
                widgetsOnTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mClickedWidget != null && !StringUtils.isNullOrWhiteSpaces(mClickedWidget.getText())) {
                        return true;
                    }

                }
            }
            m_isTouchUp = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Rebuilds the tool from the current type, size and colour for each new
                    // stroke.
                    setStrokeType(m_strokeType);

                    m_curTool.touchDown(event.getX(), event.getY());
                    this.invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    m_curTool.touchMove(event.getX(), event.getY());
                    // The eraser is drawn into the foreground bitmap while it moves, so pixels
                    // clear at once; pen and metric strokes are only previewed on the view canvas
                    // in onDraw until touch-up.
                    if (STROKE_ERASER == m_strokeType) {
                        m_curTool.draw(m_canvas);
                    }
                    this.invalidate();
                    m_isDirty = true;
                    m_canClear = true;
                    break;
                case MotionEvent.ACTION_UP:
                    m_isTouchUp = true;
                    // Tools that drew something are pushed before touchUp; while m_isTouchUp is
                    // true, onDraw replays every pushed tool into the foreground bitmap.
                    if (m_curTool.hasDraw()) {
                        m_undoStack.push(m_curTool);
                    }

                    m_curTool.touchUp(event.getX(), event.getY());
                    // The mark tool is not drawn into the bitmap; its text becomes a widget when
                    // the text field loses focus.
                    if (m_strokeType != STROKE_MARK) {
                        m_curTool.draw(m_canvas);
                    }
                    if (m_curTool instanceof SketchPadPen){

                        Rect rect = ((SketchPadPen) m_curTool).getRect();
                        if(rect!=null && m_foreBitmap!=null){

                            // The crop box is the stroke bounds padded by half the pen size and
                            // clamped to the bitmap. Example with pen 7, rect (100,50,300,150) and
                            // a 1000x800 bitmap: x=97, y=47, width=min(207,903)=207,
                            // height=min(107,753)=107.
                            int x=Math.max(rect.left-m_penSize/2,0);
                            int y=Math.max(rect.top-m_penSize/2,0);
                            int width =Math.min(rect.right-rect.left+m_penSize,m_foreBitmap.getWidth()-rect.left+m_penSize/2);
                            int height =Math.min(rect.bottom-rect.top+m_penSize,m_foreBitmap.getHeight()-rect.top+m_penSize/2);
                            // Second clamp keeps x+width and y+height inside the bitmap once x or
                            // y was pushed to 0 or the stroke touches the far edge.
                            width=Math.min(width,m_foreBitmap.getWidth()-x);
                            height=Math.min(height,m_foreBitmap.getHeight()-y);


                            // An empty or negative box is skipped, because Bitmap.createBitmap
                            // rejects non-positive sizes with IllegalArgumentException.
                            if(width>0 && height>0) {
                                Bitmap previous = Bitmap.createBitmap(m_foreBitmap,
                                        x,
                                        y,
                                        width,
                                        height
                                );
                                // Wiping the cut-out part leaves the widget as the only copy of
                                // the stroke; handwriting loaded with the content stays outside it.
                                m_undoStack.clearAll();
                                wipeCutOut(x, y, width, height);
                                // New stroke widgets start with empty text. addInWidgets decides
                                // whether the stroke attaches to an image, merges into an existing
                                // stroke widget or stands alone.
                                this.getWidgetFromStroke(previous, x, y,"");
                            }
                        }
                    }
                    if (m_curTool instanceof SketchPadMetric){

                        Rect rect = ((SketchPadMetric) m_curTool).getRect();
                        if(rect!=null && m_foreBitmap!=null){

                            // Same padding and clamping as the pen branch, also based on
                            // m_penSize.
                            int x=Math.max(rect.left-m_penSize/2,0);
                            int y=Math.max(rect.top-m_penSize/2,0);
                            int width =Math.min(rect.right-rect.left+m_penSize,m_foreBitmap.getWidth()-rect.left+m_penSize/2);
                            int height =Math.min(rect.bottom-rect.top+m_penSize,m_foreBitmap.getHeight()-rect.top+m_penSize/2);
                            width=Math.min(width,m_foreBitmap.getWidth()-x);
                            height=Math.min(height,m_foreBitmap.getHeight()-y);


                            if(width>0 && height>0) {
                                Bitmap previous = Bitmap.createBitmap(m_foreBitmap,
                                        x,
                                        y,
                                        width,
                                        height
                                );
                                m_undoStack.clearAll();
                                wipeCutOut(x, y, width, height);
                                // Same crop and wipe as the pen, but the result becomes an image
                                // widget in the background layer, not a stroke widget.
                                this.getWidgetFromBitmap(previous, x, y);
                            }
                        }
                    }
                    // Redraws with m_isTouchUp set, so any tools still on the undo stack are
                    // replayed into the foreground bitmap.
                    this.invalidate();
                    m_isDirty = true;
                    m_canClear = true;
                    break;
            }
        }

        // Always consumes the event, so the view keeps receiving the rest of the gesture even when
        // drawing is disabled.
        return true;
    }

    /**
     * Wipes the part of the stroke bitmap that a stroke was cut out of, with the stroke's soft edge
     * that reaches a pixel or two past the cut-out; the rest of the bitmap stays.
     */
    private void wipeCutOut(int x, int y, int width, int height) {
        // save and restore keep the clip limited to this wipe. CLEAR mode makes the clipped pixels
        // transparent, so the widgets and background below show through.
        m_canvas.save();
        m_canvas.clipRect(x - 2, y - 2, x + width + 2, y + height + 2);
        m_canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        m_canvas.restore();
    }

    public void setIFileCache(IFileCache iFileCache) {
        fileCache = iFileCache;
    }
    public IFileCache getFileCache() {
        return fileCache;
    }

    /**
     * Without a cache, the bitmap stays on the widget and the local URL is cleared, so
     * serializeContent encodes the bitmap. With a cache, saving runs on the IO scheduler and the
     * result is handled on the main thread; a false result or an error falls back to keeping the
     * bitmap. Until then, the widget keeps the local URL its caller set.
     */
    private void storeWidgetInCache(SketchPadWidget widget,Bitmap bitmap, IFileCache fileCache){
        if(fileCache==null){
            widget.setLocalCacheUrl(null);
            widget.setBitmap(bitmap);
        }else {
            Observable.just(1).subscribeOn(Schedulers.io()).map(
                    (Func1<Integer, Boolean>) integer ->
                            fileCache.saveBitmap(widget.getId()+BITMAP_FILE_SUFFIX,bitmap))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(stored -> {
                        if(!stored){
                            widget.setLocalCacheUrl(null);
                            widget.setBitmap(bitmap);
                        }

                    },e->{
                        Log.e(TAG, "getWidgetFromBitmap:"+widget.getId()+BITMAP_FILE_SUFFIX +e.getMessage());
                        widget.setLocalCacheUrl(null);
                        widget.setBitmap(bitmap);
                    });
        }

    }
    /**
     * Builds an image widget from an asset name, gives it a cache path derived from its id and
     * saves its bitmap. addInWidgets sets the action listener here as it does for every widget.
     */
    public void getWidgetFromAssets(Context context, String file_name)
    {
        SketchPadImageWidget widget = new SketchPadImageWidget(context, file_name);
        widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
        addInWidgets(widget);
        storeWidgetInCache(widget, widget.getBitmap(), fileCache);
    }

    public void getWidgetFromBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and nothing is added.
        if (bitmap != null) {
            SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bitmap);
            widget.setOnActionMoveListener(mListener);
            widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
            addInWidgets(widget);
            storeWidgetInCache(widget, bitmap, fileCache);

        }
    }
    /**
     * Applies the matrix from the layout info; the rect is applied only when it has exactly four
     * values.
     */
    public void getWidgetFromBitmap(AutoLayoutBitmapInfo bmInfo) {
        if (bmInfo.getBitmap() != null) {
            SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bmInfo.getBitmap());
            widget.setOnActionMoveListener(mListener);
            widget.setMatrix(bmInfo.getMatrix());
            widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
            float[] rect = bmInfo.getRect();
            if (rect.length==4)
            widget.setRect(rect[0], rect[1], rect[2], rect[3]);
            addInWidgets(widget);
            storeWidgetInCache(widget, bmInfo.getBitmap(), fileCache);

        }
    }
    /**
     * Image widget placed at the given start coordinates, as used for the metric tool's cropped
     * region.
     */
    public void getWidgetFromBitmap(Bitmap bitmap, int startX, int startY) {
        if (bitmap != null) {
            SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bitmap, startX, startY);
            widget.setOnActionMoveListener(mListener);
            widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
            addInWidgets(widget);
            storeWidgetInCache(widget, bitmap, fileCache);
        }
    }

    /**
     * Unlike the other bitmap overloads, this one does not check for a null bitmap.
     */
    public void getWidgetFromBitmap(Bitmap bitmap, Matrix matrix) {
        SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bitmap, matrix);
        widget.setOnActionMoveListener(mListener);
        widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
        addInWidgets(widget);
        storeWidgetInCache(widget, bitmap, fileCache);
    }

    /**
     * Passes the matrix to the constructor and also sets it again with setMatrix after
     * construction.
     */
    public void createWidgetWithDesiredMatrix(Bitmap bitmap, Matrix matrix) {
        SketchPadImageWidget widget = new SketchPadImageWidget(this.context, bitmap, matrix);
        widget.setOnActionMoveListener(mListener);
        widget.setLocalCacheUrl(widget.getId()+BITMAP_FILE_SUFFIX);
        widget.setMatrix(matrix);
        addInWidgets(widget);
        storeWidgetInCache(widget, bitmap, fileCache);
    }

    /**
     * Stroke widgets get no cache path and no cache save, so their bitmap stays in memory and
     * serializeContent encodes it.
     */
    public void getWidgetFromStroke(Bitmap bitmap, int startX, int startY,String text) {
        SketchPadStrokeWidget widget = new SketchPadStrokeWidget(this.context, bitmap, startX, startY);
        widget.setText(text);
        widget.setOnActionMoveListener(mListener);
        addInWidgets(widget);
    }

    /**
     * Empties all three layers and the op history; the foreground bitmap and the tool undo stack
     * are left as they are.
     */
    public void clearWidgets() {
        for (Layer l:layers){
            l.clear();
        }
        m_opsStack.clear();
    }

    /**
     * 实际添加图片到编辑界面
     *
     * @param widget
     */
    private void addInWidgets(SketchPadWidget widget, boolean createOp) {
        // Images always go to the background layer, with no op. Stroke and text widgets first look
        // for an anchor image whose id matches their anchor id, ignoring case, then for an
        // intersecting image, and only fall back to the independent layer when neither exists.
        widget.setOnActionMoveListener(mListener);
        int targetLayer = LAYER_BACKGROUND;
        if (widget instanceof SketchPadImageWidget) {
            layers.get(targetLayer).addWidget(widget);
        } else if(widget instanceof SketchPadStrokeWidget) {
            synchronized (layers) {
                List<SketchPadWidget> widgets = layers.get(LAYER_BACKGROUND).getWidgets();
                // Matches only when the new widget's id, its anchor id and the candidate's id are
                // all non-empty and the candidate's id equals the anchor id, ignoring case.
                SketchPadImageWidget intersectBgWidget = (SketchPadImageWidget)CollectionUtils.find(widgets, new Predicate<SketchPadWidget>() {
                    @Override
                    public boolean evaluate(SketchPadWidget w) {
                        return w instanceof SketchPadImageWidget &&
                                !TextUtils.isEmpty(widget.getId()) && !TextUtils.isEmpty(widget.getAnchorWidgetId()) && !TextUtils.isEmpty(w.getId())?
                                w.getId().equalsIgnoreCase(widget.getAnchorWidgetId()) : false;
                    }
                });
                if(intersectBgWidget == null) {
                    // Scans from the end of the list, the top-most painted image, so where images
                    // overlap the stroke attaches to the visible one.
                    for (int i = widgets.size() - 1; i >= 0; i--) {
                        SketchPadWidget bgWidget = widgets.get(i);
                        if (bgWidget.intersect(widget)) {
                            intersectBgWidget = (SketchPadImageWidget) bgWidget;
                            break;
                        }
                    }
                }
                // Goes independent when no anchor image was found or the widget is flagged
                // independent. A new stroke merges into the first stroke widget already in that
                // layer, so this path keeps at most one stroke widget there.
                if (intersectBgWidget == null || widget.getIsIndependentLayer()) {
                    targetLayer = LAYER_INDEPENDENT_STROKES;
                    SketchPadStrokeWidget relatedStrokeWidget = null;
                    List<SketchPadWidget> independentWidgets = layers.get(targetLayer).getWidgets();
                    for(SketchPadWidget independentWidget: independentWidgets) {
                        if(independentWidget instanceof SketchPadStrokeWidget) {
                            relatedStrokeWidget = (SketchPadStrokeWidget)independentWidget;
                            break;
                        }
                    }
                    if(relatedStrokeWidget == null) {
                        layers.get(targetLayer).addWidget(widget);
                        if(createOp) {
                            SketchPadCreationOp op = new SketchPadCreationOp(this, widget, targetLayer);
                            m_opsStack.pushOp(op);
                        }
                    } else {
                        // The snapshot is taken before combine so SketchPadCombineOp can restore
                        // the pre-merge state on undo; the merged-in widget itself is not added to
                        // any layer.
                        SketchPadWidget.Snapshot snapshot = relatedStrokeWidget.snapshot();
                        relatedStrokeWidget.combine(widget);
                        if(createOp) {
                            SketchPadCombineOp op = new SketchPadCombineOp(this, relatedStrokeWidget, snapshot);
                            m_opsStack.pushOp(op);
                        }
                    }
                    // Marked independent even when merged, so serializeContent records it that way
                    // and a reload keeps it off the images.
                    widget.setIsIndependentLayer(true);
                } else {
                    targetLayer = LAYER_STROKES;
                    // A null result means the widget is added to the strokes layer on its own,
                    // with a creation op. A snapshot means the stroke went into the image's
                    // attached stroke widget, so only a combine op for that widget is recorded.
                    SketchPadWidget.Snapshot snapshot = intersectBgWidget.setAttachedStrokeWidget((SketchPadStrokeWidget) widget);
                    if(snapshot==null){
                        layers.get(targetLayer).addWidget(widget);
                        if(createOp) {
                            SketchPadCreationOp op = new SketchPadCreationOp(this, widget, targetLayer);
                            m_opsStack.pushOp(op);
                        }
                    }else{
                        if(createOp) {
                            SketchPadCombineOp op = new SketchPadCombineOp(this,
                                    intersectBgWidget.getAttachedStrokeWidget(),snapshot);
                            m_opsStack.pushOp(op);
                        }
                    }
                }

            }
        } else if(widget instanceof SketchPadTextWidget) {
            synchronized (layers) {
                List<SketchPadWidget> widgets = layers.get(LAYER_BACKGROUND).getWidgets();
                SketchPadImageWidget intersectBgWidget = (SketchPadImageWidget)CollectionUtils.find(widgets, new Predicate<SketchPadWidget>() {
                    @Override
                    public boolean evaluate(SketchPadWidget w) {
                        return w instanceof SketchPadImageWidget &&
                                !TextUtils.isEmpty(widget.getId()) && !TextUtils.isEmpty(widget.getAnchorWidgetId()) && !TextUtils.isEmpty(w.getId())?
                                w.getId().equalsIgnoreCase(widget.getAnchorWidgetId()) : false;
                    }
                });
                if(intersectBgWidget == null) {
                    for (int i = widgets.size() - 1; i >= 0; i--) {
                        SketchPadWidget bgWidget = widgets.get(i);
                        if (bgWidget.intersect(widget)) {
                            intersectBgWidget = (SketchPadImageWidget) bgWidget;
                            break;
                        }
                    }
                }
                // Text widgets never merge. They are either independent or attached to the image,
                // and setting the anchor id lets serializeContent keep the link.
                if (intersectBgWidget == null) {
                    targetLayer = LAYER_INDEPENDENT_STROKES;
                } else {
                    targetLayer = LAYER_STROKES;
                    intersectBgWidget.setAttachedTextWidget((SketchPadTextWidget) widget);
                    widget.setAnchorWidgetId(intersectBgWidget.getId());
                }
                // Appended on top of its layer, with a creation op unless the caller passed false
                // (loading or mark commit).
                layers.get(targetLayer).addWidget(widget);
                if(createOp) {
                    SketchPadCreationOp op = new SketchPadCreationOp(this, widget, targetLayer);
                    m_opsStack.pushOp(op);
                }
            }
        }
    }
    private void addInWidgets(SketchPadWidget widget){
        // Public paths always record an op. The mark-commit path passes false, because its
        // change op already covers the edit, and loading saved content passes false too.
        this.addInWidgets(widget, true);
    }

    /**
     * Builds the widget from a resource that carries its own URL and resource id, so
     * serializeContent stores the URL instead of the bitmap; no cache save is started.
     */
    public void getWidgetFromWaterfallImageResource(WaterfallImageResource imageRes) {
        SketchPadImageWidget widget = new SketchPadImageWidget(this.context, imageRes.getImageRes().getBitmap(), imageRes.getMatrix() == null);
        if (imageRes.getMatrix() != null) {
            widget.setMatrix(imageRes.getMatrix());
        }

        if (imageRes.getRect() != null && imageRes.getRect().length == 4) {
            widget.setRect(imageRes.getRect()[0], imageRes.getRect()[1], imageRes.getRect()[2], imageRes.getRect()[3]);
        }
        // A value of 0 means the widget can move.
        widget.setUnLock(imageRes.getIsFixedPosition()==0);

        widget.setUrl(imageRes.getImageRes().getUrl());
        widget.setResourceUUID(imageRes.getImageRes().getResourceUUID());
        widget.setOnActionMoveListener(mListener);
        addInWidgets(widget);
    }

    public void clearMarkFocus() {
        // Ending focus on the text field lets its focus listener commit any pending mark.
        if (m_mark!=null){
            m_mark.clearFocus();
        }
    }

    public void clearAllSelectedWidget() {
        // Deselects every widget in every layer, then redraws.
        List<SketchPadWidget> widgets = getWidgets();
        for(int i=0;i<widgets.size();i++){
            widgets.get(widgets.size()-1-i).setSelected(false);
        }
        this.invalidate();
    }

    private void widgetsOnTouchEvent(MotionEvent event) {
        // A new touch first drops the previous click state and hides the option view, before any
        // widget sees the event.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (mClickedWidget!=null){
                mClickedWidget.setClicked(false);
                mClickedWidget.setSelected(false);
            }
            hideWidgetOptView();
            mListener.clearClickedWidget();
        }
        // Widgets get the event top-most first, which is the reverse of draw order. Stroke widgets
        // are skipped, and the first widget whose onTouchEvent returns true ends the walk.
        List<SketchPadWidget> widgets = getWidgets();
        for(int i=0;i<widgets.size();i++){
            //从最顶层节点开始处理点击事件，若最外层未处理，向下遍历其他层级
            SketchPadWidget widget = widgets.get(widgets.size()-1-i);
            if (widget instanceof SketchPadStrokeWidget) {
                continue;
            } else if (widget instanceof SketchPadTextWidget){
                // Text widgets are unlocked on every pass, so they can always be moved.
                widget.setUnLock(true);
            }
            // Every widget reached on ACTION_DOWN is snapshotted, including ones that do not
            // handle the event; all of them are checked for movement on ACTION_UP.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (snapshotsBeforeMove == null) {
                    snapshotsBeforeMove = new HashMap<>();
                }
                SketchPadWidget.Snapshot snapshot = widget.snapshot();
                snapshotsBeforeMove.put(widget, snapshot);
            }
            if (widget.onTouchEvent(event)) {
                //在当前层已处理，终止对该点击事件的遍历
                break;
            }
            // A widget that reports itself clicked while locked shows the locked toast; every
            // other widget the walk passes is deselected.
            if(widget.isClicked()&&!widget.getUnLock()&&showToastAction != null){
                showToastAction.call(context.getString(R.string.sketch_widget_locked));
            } else {
                widget.setSelected(false);
            }

        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // A move op is pushed only when a widget moved, so taps do not push real history out.
            boolean moved = false;
            if (snapshotsBeforeMove != null) {
                for (Map.Entry<SketchPadWidget, SketchPadWidget.Snapshot> entry : snapshotsBeforeMove.entrySet()) {
                    // moved becomes true as soon as any widget's current matrix differs from the
                    // one in its snapshot.
                    moved |= !entry.getKey().getMatrix().equals(entry.getValue().matrix);
                }
            }
            if (moved) {
                m_opsStack.pushOp(new SketchPadMoveOp(this, snapshotsBeforeMove));
            }
            // Starts a new map, so the map handed to SketchPadMoveOp is not changed by later
            // touches.
            snapshotsBeforeMove = new HashMap<>();
        }
    }
    private synchronized void drawWidgets(Canvas canvas) {
        // The layers lock keeps addInWidgets from changing the layers mid-draw. Widgets are drawn
        // with their own matrices in layer order, and selected ones get an outline.
        synchronized (layers) {
            List<SketchPadWidget> widgets = getWidgets();
            for (int i=0;i<widgets.size();i++) {
                canvas.drawBitmap(widgets.get(i).getBitmap(), widgets.get(i).getMatrix(), mPaint);
                if (widgets.get(i).getIsSelected()) {
                    drawSelectionBox(canvas, widgets.get(i));
                }
            }
        }
    }

    private void drawSelectionBox(Canvas canvas, SketchPadWidget widget) {
        // Only the first eight values, four x,y pairs, are outlined when the widget returns more
        // points; a new paint with a 5 px stroke is built on each call.
        float[] widgetPoints = widget.getPoints();
        float[] points = widgetPoints;
        if (widgetPoints.length > 8){
            points = new float[8];
            for (int i = 0; i < 8; i++) {
                points[i] = widgetPoints[i];
            }
        }
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#E8CC8B"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        drawLinesSafe(canvas, paint, points);

    }

    private void drawLinesSafe(Canvas canvas, Paint paint, float[] points) {
        // Joins consecutive points and then closes back to the first point. With eight values the
        // segments are 0-2, 2-4, 4-6 and 6-0; an odd trailing value is ignored, for example nine
        // values give endPtIdx (9/2)*2-2 = 6.
        if (points.length >= 4) {
            float[] firstPt = getPointByIndex(points, 0);
            float[] start = firstPt;
            for(int i = 2; i < points.length - 1; i += 2) {

                float[] end = getPointByIndex(points, i);
                drawLinePathSafe(canvas, paint, start, end);

                start = end;
            }
            int endPtIdx = (points.length / 2) * 2 - 2;
            float[] lastPt = getPointByIndex(points, endPtIdx);
            drawLinePathSafe(canvas, paint, lastPt, firstPt);
        }
    }

    private void drawLinePathSafe(Canvas canvas, Paint paint, float[] start, float[] end) {
        Path path = new Path();
        path.moveTo(start[0], start[1]);
        // Segments of length 2000 or more are not drawn; for example, (0,0) to (1500,1500) is
        // about 2121 and is skipped.
        if (lineLength(start, end) < 2000.0) {
            path.lineTo(end[0], end[1]);
            canvas.drawPath(path, paint);
        }
    }

    private float[] getPointByIndex(final float[] arr, final int startIdx) {
        // The caller must ensure startIdx+1 is inside the array; drawLinesSafe's loop bound and
        // endPtIdx keep this true.
        final float[] pt = new float[] { arr[startIdx], arr[startIdx+1] };
        return pt;
    }

    private double lineLength(float[] start, float[] end) {
        double xDiff = start[0] - end[0];
        double yDiff = start[1] - end[1];
        return Math.sqrt(xDiff*xDiff + yDiff*yDiff);
    }

    private void showSketchWidgetOperateView(SketchPadWidget widget) {
        // Stroke widgets get no option view. For other widgets the view is built here, and the
        // host shows it through showWidgetOptViewAction.
        if(widget instanceof SketchPadStrokeWidget) {
            return;
        }
        OEdSketchWidgetOperateView operateView = new OEdSketchWidgetOperateView(getContext(), widget);
        operateView.setTag(OEdSketchWidgetOperateView.class.getSimpleName());
        operateView.setOperateListener(new OEdSketchWidgetOperateView.onOperateViewClickListener() {
            @Override
            public void onCopy() {
                widget.setSelected(false);
                cloneWidget((SketchPadImageWidget) widget);
                hideWidgetOptView();

            }

            @Override
            public void onDelete() {
                // removeWidget records a delete op, so the deletion can be undone.
                removeWidget(widget);
                invalidate();
                hideWidgetOptView();

            }

            @Override
            public void onLockStateChange() {
                lockOrUnlockWidget(widget);

            }

            @Override
            public void onShowToast() {
                if (showToastAction != null) {
                    showToastAction.call(context.getString(R.string.sketch_widget_locked));
                }
            }
        });
        if (showWidgetOptViewAction != null) {
            showWidgetOptViewAction.call(operateView);
        }
    }

    private void hideWidgetOptView() {
        if (hideWidgetOptViewAction != null) {
            hideWidgetOptViewAction.call();
        }
    }

    public void setShowToastAction(Action1<String> action) {
        showToastAction = action;
    }

    public void setHideWidgetOptViewAction(Action0 action) {
        hideWidgetOptViewAction = action;
    }

    public void setShowWidgetOptViewAction(Action1<OEdSketchWidgetOperateView> action) {
        showWidgetOptViewAction = action;
    }

    private void cloneWidget(SketchPadImageWidget widget) {
        SketchPadImageWidget cloneWidget = widget.clone();
        // addInWidgets puts the clone in the background layer.
        addInWidgets(cloneWidget);
        invalidate();
        SketchPadCreationOp op = new SketchPadCreationOp(this,cloneWidget,LAYER_BACKGROUND);
        m_opsStack.pushOp(op);

    }

    private void lockOrUnlockWidget(SketchPadWidget widget) {
        // The layer whose setCanMove returns true owns the widget and has already toggled its
        // lock. A widget that is now locked is sent to the bottom of its layer with a toast;
        // unlocking leaves the order as it is. The walk stops at that layer.
        for (Layer layer : layers) {
            if (layer.setCanMove(widget)) {
                if (!widget.getUnLock()) {
                    if (showToastAction != null)
                        showToastAction.call(context.getString(R.string.sketch_widget_locked));
                    layer.bringToBack(widget);
                    invalidate();
                }
                break;
            }
        }
    }

    /**
     * 设置画板大小
     *
     * @param width  画布宽度
     * @param height 画布高度
     */
    protected void setCanvasSize(int width, int height) {
        // Zero, negative or unchanged sizes return early, so a 0x0 layout pass or a repeated size
        // never reallocates the bitmap.
        if (width <= 0 || height <= 0 || (m_canvasWidth == width && m_canvasHeight == height)) {
            return;
        }
        m_canvasWidth = width;
        m_canvasHeight = height;
        // The new blank bitmap replaces the foreground; strokes drawn on the previous bitmap are
        // not carried over.
        this.createStrokeBitmap(m_canvasWidth, m_canvasHeight);
    }

    /**
     * 画板绘制方法
     *
     * @param canvas 绘图画布
     */
    @Override
    protected void onDraw(Canvas canvas) {

        //绘制背景颜色
        canvas.drawColor(m_bkColor);

        //考虑到从模板背景图会出现宽度小于画布宽的情况，在这边需要进行放大
        if (m_bkBitmap != null) {
            // A background narrower than 1052 px (without the push flag) is scaled to the view's
            // right and bottom edges. For example, with right=2000 and width 1000 the factor is
            // 2.0; the result replaces m_bkBitmap, so later draws see the new width and skip the
            // scaling. With the push flag set, the bitmap is rescaled on every draw.
            if (m_bkBitmap.getWidth() < 1052 && !m_isPushBitmap) {
                float wf = this.getRight() * 1.0f / m_bkBitmap.getWidth();
                float hf = this.getBottom() * 1.0f / m_bkBitmap.getHeight();
                m_bkBitmap = BitmapUtils.zoom(m_bkBitmap, wf, hf);
            } else if (m_isPushBitmap) {
                float wf = this.getRight() * 1.0f / m_bkBitmap.getWidth();
                float hf = this.getBottom() * 1.0f / m_bkBitmap.getHeight();
                m_bkBitmap = BitmapUtils.zoom(m_bkBitmap, wf, hf);
            }
            canvas.drawBitmap(m_bkBitmap, 0, 0, m_bitmapPaint);
        }

        // Paint order is colour, background image, widgets, foreground strokes, then the live
        // tool, so freehand ink stays above every widget.
        drawWidgets(canvas);

        //绘制前景图像
        if (m_foreBitmap != null) {
            canvas.drawBitmap(m_foreBitmap, 0, 0, m_bitmapPaint);
        }

        //抬笔后把撤销堆栈中的笔迹重绘到前景画布
        if (m_isTouchUp) {
            // This draws into m_canvas, the foreground bitmap, not the view canvas, so the result
            // appears on a later frame. m_isTouchUp stays true until the next event, so every
            // redraw until then repeats the replay.
            for (int i = 0; i < m_undoStack.m_undoStack.size(); i++) {
                m_undoStack.m_undoStack.get(i).draw(m_canvas);
            }
        }

        // The live pen or metric stroke is previewed directly on the view canvas while the finger
        // is down; the eraser already drew into the bitmap during the move, and the mark tool
        // shows its text through the EditText.
        if (m_curTool != null && STROKE_ERASER != m_strokeType && STROKE_MARK != m_strokeType) {
            if (m_isTouchUp == false) {
                m_curTool.draw(canvas);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Right after setForeBitmap the canvas is not reset, so the supplied bitmap is kept. The
        // size fields are updated and the flag is cleared either way.
        super.onSizeChanged(w, h, oldw, oldh);
        if (!m_isSetForeBmp) {
            setCanvasSize(w, h);
        }
        m_canvasWidth = w;
        m_canvasHeight = h;
        m_isSetForeBmp = false;
    }

    /**
     * Recycles the current foreground and installs a duplicate of the given bitmap as the drawing
     * target; undo, redo and reloadPadView pass m_tempForeBitmap here.
     */
    protected void setTempForeBitmap(Bitmap tempForeBitmap) {
        if (tempForeBitmap != null) {
            if (m_foreBitmap != null) {
                m_foreBitmap.recycle();
            }
            m_foreBitmap = BitmapUtil.duplicateBitmap(tempForeBitmap);
            if (m_foreBitmap != null && m_canvas != null) {
                m_canvas.setBitmap(m_foreBitmap);
                this.invalidate();
            }
        }

    }

    //初始化
    protected void initialize() {
        // The canvas and both stacks must exist before setStrokeType and any touch. The canvas has
        // no bitmap until createStrokeBitmap or setForeBitmap gives it one.
        m_canvas = new Canvas();
        m_bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint = new Paint();

        m_undoStack = new SketchPadUndoStack(this, UNDO_SIZE);
        m_opsStack = new SketchPadOpsStack(this, UNDO_SIZE);

        //默认绘制方式为画笔
        this.setStrokeType(STROKE_PEN);
    }

    //创建新画布

    protected void createStrokeBitmap(int w, int h) {
        // Width and height must be positive, because Bitmap.createBitmap throws otherwise.
        // setCanvasSize filters them, and other callers reuse the stored size, which starts at
        // 100x100.
        m_canvasWidth = w;
        m_canvasHeight = h;

        Bitmap bitmap = Bitmap.createBitmap(m_canvasWidth, m_canvasHeight, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            m_foreBitmap = bitmap;
            m_canvas.setBitmap(m_foreBitmap);
        }
    }

    /**
     * 撤销堆栈
     *
     */
    public class SketchPadUndoStack {
        //堆栈大小
        private int m_stackSize = 0;
        //堆栈
        private ArrayList<ISketchPadTool> m_undoStack = new ArrayList<ISketchPadTool>();
        /**
         * Receives tools taken off the undo stack; redo moves them back.
         */
        private ArrayList<ISketchPadTool> m_redoStack = new ArrayList<ISketchPadTool>();
        /**
         * Drawn before the undo stack each time undo or redo rebuilds the foreground.
         */
        private ArrayList<ISketchPadTool> m_removedStack = new ArrayList<ISketchPadTool>();

        //父对象
        private SketchPadView m_sketchPad = null;

        /**
         * 构造函数
         *
         * @param sketchPad 画板
         * @param stackSize 堆栈大小
         */
        public SketchPadUndoStack(SketchPadView sketchPad, int stackSize) {
            // Keeps the view whose canvas and bitmaps undo and redo rebuild.
            m_sketchPad = sketchPad;
            m_stackSize = stackSize;
        }

        /**
         * 放入堆栈
         *
         * @param sketchPadTool 画笔工具指针
         */
        public void push(ISketchPadTool sketchPadTool) {
            // Null tools are ignored.
            if (sketchPadTool != null) {
                m_undoStack.add(sketchPadTool);
            }
        }

        /**
         * Empties all three lists; the foreground bitmap is left as it is.
         */
        public void clearAll() {
            m_redoStack.clear();
            m_undoStack.clear();
            m_removedStack.clear();
        }

        /**
         * 撤销上一操作
         */
        public void undo() {
            // Moves the top tool to the redo list, rebuilds the foreground from the baseline or a
            // blank bitmap, and replays the removed list and then the remaining tools in order.
            // Example: tools A,B,C become redo [C] and a bitmap holding A then B.
            if (!canUndo()) {
                return;
            }

            if (m_sketchPad != null) {
                ISketchPadTool removedTool = m_undoStack.get(m_undoStack.size() - 1);
                m_redoStack.add(removedTool);

                m_undoStack.remove(m_undoStack.size() - 1);

                if (m_tempForeBitmap != null) {
                    m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
                } else {
                    m_sketchPad.createStrokeBitmap(m_sketchPad.m_canvasWidth, m_sketchPad.m_canvasHeight);
                }
                Canvas canvas = m_sketchPad.m_canvas;
                for(ISketchPadTool sketchPadTool : m_removedStack){
                    sketchPadTool.draw(canvas);
                }
                for (ISketchPadTool sketchPadTool : m_undoStack) {
                    sketchPadTool.draw(canvas);
                }

                m_sketchPad.invalidate();


            }
        }
        /**
         * Mirrors undo: moves the last redo tool back onto the undo list and rebuilds the
         * foreground the same way.
         */
        public void redo() {
            if (!canRedo()) {
                return;
            }

            if (m_sketchPad != null) {
                ISketchPadTool removedTool = m_redoStack.get(m_redoStack.size() - 1);
                m_undoStack.add(removedTool);

                m_redoStack.remove(m_redoStack.size() - 1);

                if (m_tempForeBitmap != null) {
                    m_sketchPad.setTempForeBitmap(m_sketchPad.m_tempForeBitmap);
                } else {
                    m_sketchPad.createStrokeBitmap(m_sketchPad.m_canvasWidth, m_sketchPad.m_canvasHeight);
                }
                Canvas canvas = m_sketchPad.m_canvas;
                for(ISketchPadTool sketchPadTool : m_removedStack){
                    sketchPadTool.draw(canvas);
                }
                for (ISketchPadTool sketchPadTool : m_undoStack) {
                    sketchPadTool.draw(canvas);
                }

                m_sketchPad.invalidate();


            }
        }
        /**
         * 是否可以撤销
         *
         * @return
         */
        public boolean canUndo() {
            // True while at least one tool is on the undo list.
            return m_undoStack.size() > 0;
        }

        public boolean canRedo() {
            return m_redoStack.size() > 0;
        }
    }

    public void  setM_mark(EditText m_mark) {
        // When the field loses focus while the mark tool is current, typed text is committed. With
        // no resulting widget and a pending change op, that op is replaced by a delete op for the
        // previous widget at its stored layer and index. With a widget and a pending op, the op
        // records the new widget, and the widget is added without a creation op. With a widget and
        // no pending op, it is added with a creation op.
        this.m_mark = m_mark;
        this.m_mark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus && m_curTool instanceof SketchPadMark) {
                    SketchPadMark mark = (SketchPadMark) m_curTool;
                    SketchPadTextWidget widget = mark.toWidget();
                    if(widget==null && lastMarkChgOp!=null) {
                        getOpsStack().remove(lastMarkChgOp);
                        SketchPadTextWidget preWidget = lastMarkChgOp.getPreWidget();
                        ISketchPadOp op = new SketchPadDeleteOp(SketchPadView.this, preWidget, lastMarkChgOp.getLayerIdx(), lastMarkChgOp.getIdx());
                        m_opsStack.pushOp(op);
                        lastMarkChgOp = null;
                    }else if (widget != null) {
                        if(lastMarkChgOp != null)
                            widget = lastMarkChgOp.setCurrWidget(widget);
                        addInWidgets(widget, lastMarkChgOp == null);
                        lastMarkChgOp = null;
                        widget.setUnLock(true);
                        invalidate();
                    }
                    // Hides the keyboard in every case once editing ends.
                    mark.hideSoftKeyboard();
                }
            }
        });
    }

    public void savePadView(){
        // Stores a new list of the current widgets and the live tool list under the current tab,
        // then resets the view: layers and op history are emptied, the undo stack is replaced, the
        // baseline is dropped and a blank foreground is allocated. Foreground pixels are not
        // stored; reloadPadView rebuilds them by replaying the tools.
        PadViewRecord viewRecord=new PadViewRecord();
        viewRecord.setWidgets(getWidgets());
        viewRecord.setM_undoStack(m_undoStack.m_undoStack);
        padviews.put(current_tabId,viewRecord);

        this.clearWidgets();
        m_undoStack = new SketchPadUndoStack(this, UNDO_SIZE);
        if(m_tempForeBitmap!=null){
            m_tempForeBitmap.recycle();
            m_tempForeBitmap = null;
        }
        this.createStrokeBitmap(m_canvasWidth, m_canvasHeight);
        this.invalidate();

    }
    public void reloadPadView(String tabId){
        // Saves the current tab first, so reloading the same tab id restores what was just saved.
        savePadView();
        if (padviews.containsKey(tabId)){
            PadViewRecord viewRecord = padviews.get(tabId);
            clearWidgets();
            if(viewRecord.getWidgets()!=null){
                for(SketchPadWidget w:viewRecord.getWidgets()){
                    // Widgets go back through addInWidgets, which chooses their layers again and
                    // records creation ops for stroke and text widgets.
                    addInWidgets(w);
                }
            }
            // The stored list itself becomes the live undo list, so later strokes are also
            // appended to the record.
            m_undoStack.m_undoStack = viewRecord.getM_undoStack();

        }else{
            clearWidgets();
            m_undoStack.clearAll();
        }
        current_tabId = tabId;
        if (m_tempForeBitmap!=null) {
            setTempForeBitmap(m_tempForeBitmap);
        }else{
            this.createStrokeBitmap(m_canvasWidth, m_canvasHeight);
        }
        // Replays the restored tools into the new foreground bitmap.
        for (ISketchPadTool sketchPadTool : m_undoStack.m_undoStack) {
            sketchPadTool.draw(m_canvas);
        }
        this.invalidate();
    }

    public void setM_eraserSize(int m_eraserSize) {
        // Sets the eraser size directly, with the same effect as setStrokeSize with STROKE_ERASER.
        this.m_eraserSize = m_eraserSize;
    }

    public void setM_isPushBitmap(boolean m_isPushBitmap) {
        // Switches onDraw to rescaling the background on every draw.
        this.m_isPushBitmap = m_isPushBitmap;
    }

    private Fragment fragment;
    public void setParentFragment(Fragment fragment){
        this.fragment = fragment;
    }
    /**
     * Does nothing unless a fragment with an attached activity and window was set, and its decor
     * view already exists.
     */
    public void hideSoftKeyboard() {
        if(fragment!=null && fragment.getActivity()!= null && fragment.getActivity().getWindow()!= null){
            View view = fragment.getActivity().getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public List<SketchPadWidget> getWidgets(int layerType){
        // Returns a new list holding one layer's widgets; changing the list does not change the
        // layer, but the widget objects are shared. A layerType outside 0 to 2 throws.
        Layer layer = layers.get(layerType);
        List<SketchPadWidget> widgets = new ArrayList<>();
        widgets.addAll(layer.getWidgets());
        return widgets;
    }

    public List<SketchPadWidget> getWidgets(){
        // A new list of every widget in draw order, background layer first.
        List<SketchPadWidget> widgets = new ArrayList<>();
        for (Layer layer: layers){
            widgets.addAll(layer.getWidgets());
        }
        return widgets;
    }
    public void removeWidget(SketchPadWidget w){
        // Removes the widget from the first layer that holds it and records a delete op with that
        // layer and index; if no layer holds it, nothing is recorded. Attachment lists on
        // background images are not updated here.
        for (int i=0;i<layers.size();i++){
            int idx = layers.get(i).removeWidget(w);
            if(idx>=0){
                ISketchPadOp op = new SketchPadDeleteOp(this,w,i, idx);
                m_opsStack.pushOp(op);
                break;
            }
        }
    }

    public List<Layer> getLayers(){
        // Returns the live list, not a copy, so callers change the layers directly.
        return layers;
    }
    public SketchPadOpsStack getOpsStack() {
        return m_opsStack;
    }

    public void setTouchViewListener(OnTouchViewListener listener) {
        // The listener is called at the start of every touch event, before any mode checks.
        mTouchListener = listener;
    }

    public void setM_textSize(int m_textSize) {
        // Used by the next mark tool that setStrokeType or a text-widget click creates.
        this.m_textSize = m_textSize;
    }

    public interface OnTouchViewListener{
        /**
         * Host hook fired for each touch event on the pad.
         */
        void onTouch();
    }
}
