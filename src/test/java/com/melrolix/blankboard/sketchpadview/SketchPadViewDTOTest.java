/*
 * Robolectric tests, run with native graphics on a 1280x800 landscape screen, that draw on a
 * SketchPadView through synthetic touch events and then check its widgets, its undo and its fore
 * bitmap. Two tests save a pad, take it through JSON and load it into a fresh pad; one loads a
 * handwriting bitmap before drawing; one drags a picture and then taps. Each test builds its own
 * activity and pad, so no state passes between tests.
 */
package com.melrolix.blankboard.sketchpadview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadStrokeWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.commons.utils.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import host.Host;

/** Save and restore of a board: the pad's content through SketchPadViewDTO as JSON and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SketchPadViewDTOTest {

    @BeforeClass
    public static void prepare() {
        Host.prepare();
    }

    /**
     * Puts a new pad into the activity as a full-size content view and idles the main looper so
     * queued work, layout included, has run. The handwriting test relies on this, since it sizes
     * its bitmap from getWidth and getHeight.
     */
    private static SketchPadView pad(Activity activity) {
        SketchPadView pad = new SketchPadView(activity);
        activity.setContentView(pad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ShadowLooper.idleMainLooper();
        return pad;
    }

    @Test
    public void penStrokesSurviveSaveAndRestore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SketchPadView pad = pad(activity);
        pad.setStrokeType(SketchPadView.STROKE_PEN);
        long t = SystemClock.uptimeMillis();
        // One pen stroke from (200,200) through (300,250) to (400,300); after ACTION_UP the pad
        // holds it as its first widget.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 250, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400, 300, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 400, 300, 0));
        SketchPadWidget drawn = pad.getWidgets().get(0);

        // The full round trip: content to JSON text, JSON back to a DTO, bitmaps loaded into the
        // DTO, then the DTO given to a second pad in its own activity.
        String saved = JsonUtils.toJson(pad.serializeContent());
        SketchPadViewDTO dto = JsonUtils.fromJson(saved, SketchPadViewDTO.class);
        BitmapUtil.loadBitmapWidgets(dto);
        SketchPadView restored = pad(Robolectric.buildActivity(Activity.class).setup().get());
        restored.deserializeContent(dto);

        assertEquals(1, restored.getWidgets().size());
        SketchPadWidget back = restored.getWidgets().get(0);
        assertEquals(SketchPadStrokeWidget.class, back.getClass());
        assertEquals(drawn.getBitmap().getWidth(), back.getBitmap().getWidth());
        assertEquals(drawn.getBitmap().getHeight(), back.getBitmap().getHeight());
        // All nine values of each 3x3 matrix are compared within 0.01, so the restored stroke must
        // sit where the drawn one was, not merely have the same size.
        float[] before = new float[9];
        float[] after = new float[9];
        drawn.getMatrix().getValues(before);
        back.getMatrix().getValues(after);
        assertArrayEquals(before, after, 0.01f);
    }

    @Test
    public void undoAfterRestoreKeepsTheRestoredStrokes() throws Exception {
        SketchPadView pad = pad(Robolectric.buildActivity(Activity.class).setup().get());
        pad.setStrokeType(SketchPadView.STROKE_PEN);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 250, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 250, 0));
        SketchPadViewDTO dto = JsonUtils.fromJson(JsonUtils.toJson(pad.serializeContent()), SketchPadViewDTO.class);
        BitmapUtil.loadBitmapWidgets(dto);
        SketchPadView restored = pad(Robolectric.buildActivity(Activity.class).setup().get());
        restored.deserializeContent(dto);

        // Undo on a freshly restored pad must not remove the restored stroke: one widget remains.
        restored.undo();
        assertEquals(1, restored.getWidgets().size());
    }

    @Test
    public void penStrokeKeepsLoadedHandwritingOutsideIt() {
        SketchPadView pad = pad(Robolectric.buildActivity(Activity.class).setup().get());
        // A bitmap the size of the pad with one 8 px line from (700,600) to (900,600). The default
        // Paint colour is opaque black, so the pixel at (800,600) on that line is non-zero.
        Bitmap handwriting = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        Paint ink = new Paint();
        ink.setStrokeWidth(8);
        new Canvas(handwriting).drawLine(700, 600, 900, 600, ink);
        SketchPadViewDTO dto = new SketchPadViewDTO();
        dto.setStrokeBitmap(BitmapUtil.bitmapToString(handwriting));
        pad.deserializeContent(dto);

        pad.setStrokeType(SketchPadView.STROKE_PEN);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 250, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 250, 0));

        assertEquals(1, pad.getWidgets().size());
        assertNotEquals(0, pad.getForeBitmap().getPixel(800, 600));
        // and nothing of the stroke itself, its soft edge included, stays behind its widget
        for (int x = 180; x < 320; x++) {
            // The box x 180 to 319, y 180 to 269 covers the stroke from (200,200) to (300,250)
            // with a 20 px margin, so any anti-aliased edge pixel left in the fore bitmap fails
            // here.
            for (int y = 180; y < 270; y++) {
                assertEquals(x + "," + y, 0, pad.getForeBitmap().getPixel(x, y));
            }
        }
    }

    @Test
    public void tapsThatMoveNothingKeepAPictureMoveUndoable() {
        SketchPadView pad = pad(Robolectric.buildActivity(Activity.class).setup().get());
        // A 100x100 picture becomes the first widget. Its matrix is copied so that the check after
        // undo compares against the original placement, not against the live object.
        pad.getWidgetFromBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 100, 100);
        SketchPadWidget picture = pad.getWidgets().get(0);
        Matrix placed = new Matrix(picture.getMatrix());
        pad.setStrokeType(SketchPadView.STROKE_TUYA);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 350, 250, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 350, 250, 0));
        assertNotEquals(placed, picture.getMatrix());
        // Exactly UNDO_SIZE taps at (800,600), one second apart, each a DOWN and an UP with no
        // move. If each tap added an undo entry, this many would fill the history and push the
        // drag out, and undo would then not restore the placement.
        for (int i = 0; i < SketchPadView.UNDO_SIZE; i++) {
            long tap = t + 1000 * (i + 1);
            pad.dispatchTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 800, 600, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(tap, tap + 50, MotionEvent.ACTION_UP, 800, 600, 0));
        }

        pad.undo();
        assertEquals(placed, picture.getMatrix());
    }
}
