/*
 * A full-screen annotation board where pen or eraser strokes are drawn over a snapshot bitmap held
 * by AppContext, with a popup for stroke color and width whose choices persist in shared
 * preferences. doOnCreate restores the saved stroke settings into both the popup and the pad,
 * wires the buttons, and then simulates a pen click so pen mode starts selected. The popup's
 * choices are copied to the pad and saved whenever dismissColorPopupView runs, which happens when
 * the pad is touched or the pen is tapped. Exiting clears the shared snapshot, and back presses
 * are ignored while the screen is locked.
 */
package com.melrolix.classroom.std.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.sketchpadview.ColorPopupView;
import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;

public class OEdAnnotationBlankboardActivity extends OEdPostLoginActivity {

  /**
   * Preference keys read in doOnCreate and written in dismissColorPopupView, so stroke settings
   * survive between openings of this board.
   */
  private static final String KEY_STROKE_COLOR = "key_stroke_color_annotation_blankboard";
  private static final String KEY_STROKE_WIDTH = "key_stroke_width_annotation_blankboard";

  private SketchPadView padView;
  private ImageView exitBtn;
  private ImageView ivEraser;
  private ImageView ivPen;
  private ImageView ivScreenClear;
  private ColorPopupView colorPopupView;


  @Override
  protected void preDoOnCreate() {
    setContentView(R.layout.activity_oed_annotation_blankboard);
  }

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    super.doOnCreate(savedInstanceState);

    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    padView = (SketchPadView) findViewById(R.id.padView);
    exitBtn = (ImageView) findViewById(R.id.exitBtn);
    ivEraser = (ImageView) findViewById(R.id.ivEraser);
    ivPen = (ImageView) findViewById(R.id.ivPen);
    ivScreenClear = (ImageView) findViewById(R.id.ivScreenClear);
    colorPopupView = (ColorPopupView) findViewById(R.id.colorPopupView);

    // -2 marks "no stroke color saved"
    int strokeColor = AppContext.getAppSharedPref().getInt(KEY_STROKE_COLOR, -2);
    // A saved color goes to both the popup and the pad, so the popup opens showing the color the
    // pad actually draws with.
    if(strokeColor != -2) {
      colorPopupView.setStrokeColor(strokeColor);
      padView.setStrokeColor(strokeColor);
    }

    // The width defaults to 10 when nothing is saved. A stored value of 0 or less is skipped,
    // leaving both views at their own defaults.
    int strokeSize = AppContext.getAppSharedPref().getInt(KEY_STROKE_WIDTH, 10);
    if(strokeSize > 0) {
      colorPopupView.setStrokeWidth(strokeSize);
      padView.setStrokeSize(strokeSize, 1);
    }

    initPadView();
    initPenButton();
    initEraserButton();
    initExitButton();
    initScreenClearButton();

    // default select pen
    ivPen.performClick();
  }

  /**
   * Left empty, so calls to it change nothing on this screen.
   */
  @Override
  protected void setExtraToolBarVisibility(int visibility) {

  }

  /**
   * The visibility check makes repeated pad touches harmless while the popup is hidden. Only a
   * visible popup is read, applied to the pad, and hidden.
   */
  private void dismissColorPopupView() {

    if (colorPopupView.getVisibility() == View.VISIBLE) {
      padView.setStrokeColor(colorPopupView.getStrokeColor());
      padView.setStrokeSize(colorPopupView.getStrokeWidth(), 1);
      colorPopupView.setVisibility(View.GONE);

      // These saved values are read back in doOnCreate the next time the board is created.
      AppContext.getAppSharedPref().put(KEY_STROKE_COLOR, colorPopupView.getStrokeColor());
      AppContext.getAppSharedPref().put(KEY_STROKE_WIDTH, colorPopupView.getStrokeWidth());
    }

  }

  private void initPadView() {
    padView.setDrawStrokeEnable(true);
    padView.setBkColor(BlankBoardFragment.BK_COLOR);
    // The background is the snapshot stored in AppContext. The exit button later sets that
    // snapshot to null.
    padView.setBkBitmap(AppContext.getInstance().getSnapshot());
    padView.setTouchViewListener(new SketchPadView.OnTouchViewListener() {
      @Override
      public void onTouch() {
        // Touching the pad closes an open popup and applies its choices before drawing goes on.
        dismissColorPopupView();
      }
    });
  }

  private void initEraserButton() {
    ivEraser.setImageResource(R.drawable.comment_eraser_up);
    ivEraser.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        ivPen.setImageResource(R.drawable.comment_pen_up);
        // The two tool icons are swapped so that only the active tool looks pressed.
        ivEraser.setImageResource(R.drawable.comment_eraser_dn);
        // stroke type 2: eraser
        padView.setStrokeType(2);
      }
    });
  }

  private void initPenButton() {
    ivPen.setImageResource(R.drawable.comment_pen_up);
    ivPen.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        ivEraser.setImageResource(R.drawable.comment_eraser_up);
        ivPen.setImageResource(R.drawable.comment_pen_dn);
        // stroke type 1: pen
        padView.setStrokeType(1);

        // The pen click both selects the pen and closes an open popup. dismissColorPopupView
        // checks visibility again itself.
        if (colorPopupView.isShown()) {
          dismissColorPopupView();
        }
      }
    });

    // Returning true consumes the long press, so the click handler does not also run and close the
    // popup it has just opened.
    ivPen.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(final View arg0) {
        ivEraser.setImageResource(R.drawable.comment_eraser_up);
        ivPen.setImageResource(R.drawable.comment_pen_dn);
        padView.setStrokeType(1);

        colorPopupView.setVisibility(View.VISIBLE);
        return true;
      }
    });
  }

  private void initExitButton() {
    exitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppContext.getInstance().setSnapshot(null);
        onBackPressed();
      }
    });
  }

  private void initScreenClearButton() {
    ivScreenClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Clearing the strokes and the foreground widgets changes no pixels until invalidate asks
        // the pad to redraw.
        if(padView != null) {
          padView.clearAllStrokes();
          //
          // clear foreground widgets as well
          //
          padView.clearForgroundWidgets();
          padView.invalidate();
        }

      }
    });
  }

  @Override
  public void onBackPressed() {
    // screen is locked
    if(isScreenLocked()){
      // While the screen is locked, the event is reported and the activity stays open.
      SupportUtils.reportEvent(
          AppContext.getHttpUtils(),
          "pad_std_on_back_pressed",
          String.format("Activity: %s, screen locked, return", this.getClass().getSimpleName()));
      return;
    }

    finish();
    // Passing zeros turns off the closing animation, unlike the fade used on entry.
    overridePendingTransition(0, 0);
  }

  @Override
  public ViewGroup getRootLayout() {
    // The cast requires the layoutRoot view to be a RelativeLayout. Any other type throws
    // ClassCastException.
    return (RelativeLayout) findViewById(R.id.layoutRoot);
  }
}
