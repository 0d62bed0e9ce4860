/*
 * A drawing overlay that lets the user sketch over a background bitmap taken from the snapshot
 * that AppContext holds. Construction inflates the layout and restores the last saved stroke color
 * and width from shared preferences. It then wires the pen, eraser, clear and exit buttons and
 * simulates a pen click, so the overlay opens in pen mode. A long press on the pen shows the color
 * popup. Touching the pad or tapping the pen hides it, applies its color and width to the pad and
 * saves them. Exit clears the snapshot and runs the close action set by the owner.
 */
package com.melrolix.classroom.std.view.annotation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.sketchpadview.ColorPopupView;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

import rx.functions.Action0;

public class OEdAnnotationBlankBoardView extends RelativeLayout {

    /**
     * These preference keys are used only by this overlay, so its stroke settings are stored under
     * their own names.
     */
    private static final String KEY_STROKE_COLOR = "key_stroke_color_annotation_blankboard";
    private static final String KEY_STROKE_WIDTH = "key_stroke_width_annotation_blankboard";



    private SketchPadView padView;

    private ImageView exitBtn;
    private ImageView ivEraser;
    private ImageView ivPen;
    private ImageView ivScreenClear;

    private ColorPopupView colorPopupView;

    /**
     * The exit button runs this action. After destroy sets it to null, exit only clears the
     * snapshot.
     */
    private Action0 onCloseView;


    public void setOnCloseViewAction(Action0 onCloseView) {
        this.onCloseView = onCloseView;
    }

    public OEdAnnotationBlankBoardView(Context context) {
        super(context);
        init();
    }

    public OEdAnnotationBlankBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OEdAnnotationBlankBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters here. Views must be found before the pad and button setup use them. The
     * final performClick needs the pen listener already attached, or pen mode would not be
     * selected.
     */
    private void init() {
        inflate(getContext(), R.layout.activity_oed_annotation_blankboard, this);
        findview();
        initPadView();
        initPenButton();
        initEraserButton();
        initExitButton();
        initScreenClearButton();
        ivPen.performClick();
    }

    private void findview() {
        padView = (SketchPadView) findViewById(R.id.padView);
        exitBtn = (ImageView) findViewById(R.id.exitBtn);
        ivEraser = (ImageView) findViewById(R.id.ivEraser);
        ivPen = (ImageView) findViewById(R.id.ivPen);
        ivScreenClear = (ImageView) findViewById(R.id.ivScreenClear);
        colorPopupView = (ColorPopupView) findViewById(R.id.colorPopupView);

        // -2 marks that no stroke color has been saved yet
        int strokeColor = AppContext.getAppSharedPref().getInt(KEY_STROKE_COLOR, -2);
        if (strokeColor != -2) {
            colorPopupView.setStrokeColor(strokeColor);
            padView.setStrokeColor(strokeColor);
        }
        // When no width is saved, the default of 10 is applied. A stored width of zero or less is
        // skipped, which leaves the pad at whatever size it already had.
        int strokeSize = AppContext.getAppSharedPref().getInt(KEY_STROKE_WIDTH, 10);
        if (strokeSize > 0) {
            colorPopupView.setStrokeWidth(strokeSize);
            padView.setStrokeSize(strokeSize, 1);
        }
    }

    /**
     * This runs only while the popup is visible, so ordinary pad touches do not rewrite
     * preferences. For example, after a long press shows the popup, the first touch on the pad
     * applies and saves the chosen color and width, and later touches do nothing.
     */
    private void dismissColorPopupView() {
        if (colorPopupView.getVisibility() == VISIBLE) {
            padView.setStrokeColor(colorPopupView.getStrokeColor());
            padView.setStrokeSize(colorPopupView.getStrokeWidth(), 1);
            colorPopupView.setVisibility(GONE);
            AppContext.getAppSharedPref().put(KEY_STROKE_COLOR, colorPopupView.getStrokeColor());
            AppContext.getAppSharedPref().put(KEY_STROKE_WIDTH, colorPopupView.getStrokeWidth());
        }
    }

    private void initPadView() {
        padView.setDrawStrokeEnable(true);
        padView.setBkColor(BlankBoardFragment.BK_COLOR);
        // The snapshot set in AppContext becomes the pad's background. The exit button later
        // clears it.
        padView.setBkBitmap(AppContext.getInstance().getSnapshot());
        padView.setTouchViewListener(() -> dismissColorPopupView());

    }

    private void initEraserButton() {
        ivEraser.setImageResource(R.drawable.comment_eraser_up);
        ivEraser.setOnClickListener(v -> {
            ivPen.setImageResource(R.drawable.comment_pen_up);
            ivEraser.setImageResource(R.drawable.comment_eraser_dn);
            // 2: eraser stroke
            padView.setStrokeType(2);
        });
    }

    private void initPenButton() {
        ivPen.setImageResource(R.drawable.comment_pen_up);
        ivPen.setOnClickListener(v -> {
            ivEraser.setImageResource(R.drawable.comment_eraser_up);
            ivPen.setImageResource(R.drawable.comment_pen_dn);
            // 1: pen stroke
            padView.setStrokeType(1);
            if (colorPopupView.isShown()) {
                dismissColorPopupView();
            }
        });

        // This selects pen mode the same way a click does and also shows the color popup.
        // Returning true consumes the event, so the click listener does not also run and hide the
        // popup again.
        ivPen.setOnLongClickListener(v -> {
            ivEraser.setImageResource(R.drawable.comment_eraser_up);
            ivPen.setImageResource(R.drawable.comment_pen_dn);
            padView.setStrokeType(1);
            colorPopupView.setVisibility(VISIBLE);
            return true;
        });
    }

    private void initExitButton() {
        exitBtn.setOnClickListener(v -> {
            // The shared snapshot is cleared even when no close action is set.
            AppContext.getInstance().setSnapshot(null);
            if (onCloseView != null) {
                onCloseView.call();
            }
        });
    }

    private void initScreenClearButton() {
        ivScreenClear.setOnClickListener(v -> {
            if (padView != null) {
                // This clears both the drawn strokes and the foreground widgets, then redraws the
                // pad.
                padView.clearAllStrokes();
                padView.clearForgroundWidgets();
                padView.invalidate();
            }

        });
    }

    /**
     * The owner calls this just before removing the view from the layout.
     */
    public void destroy() {
        onCloseView = null;
    }
}
