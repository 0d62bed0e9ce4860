/*
 * Lets an image widget carry one stroke widget and a list of text widgets that follow its
 * gestures. A second stroke is merged into the first rather than replacing it, and the attachments
 * are read back as one list, stroke first. After the base class handles a touch, the same event is
 * replayed on each attached widget, using this widget's permissions and centre as pivot, so they
 * move, zoom and rotate together.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class SketchPadImageWidget extends SketchPadWidget {
    /**
     * Null until a stroke is attached; later strokes are merged into it.
     */
    SketchPadStrokeWidget attachedStrokeWidget;
    /**
     * Kept in attach order; duplicates and null are not filtered.
     */
    List<SketchPadTextWidget> attachedTextWidgets = new ArrayList<>();

	public SketchPadImageWidget(Context context, Bitmap bmp) {
		super(context, bmp);
	}
	public SketchPadImageWidget(Context context, Bitmap bmp, Matrix m) {
		super(context, bmp, m);
	}
	public SketchPadImageWidget(Context context, Bitmap bmp, float x, float y) {
		super(context, bmp, x, y);
	}
	public SketchPadImageWidget(Context context, Bitmap bmp, float x, float y, boolean is_can_move) {
		super(context, bmp, x, y, is_can_move);
	}
	public SketchPadImageWidget(Context context, Bitmap bitmap, boolean is_zoom_in_fullscreen, boolean is_zoom_out_fullscreen, Matrix matrix) {
		super(context, bitmap,  is_zoom_in_fullscreen,  is_zoom_out_fullscreen,  matrix);
	}
	public SketchPadImageWidget(Context context, String file_name) {
		super(context, file_name);
	}
	public SketchPadImageWidget(Context context, String path, float x, float y) {
		super(context, path, x, y);
	}
	public SketchPadImageWidget(String path, float x, float y) {
		super(path, x, y);
	}
	public SketchPadImageWidget(Context context, Bitmap bmp, boolean is_can_move) {
		super(context, bmp, is_can_move);
	}

	/**
	 * postTranslate follows the copied transform, so the copy sits 50 screen pixels to the right
	 * whatever the rotation or scale, and its rect moves by the same amount. Attachments are not
	 * copied, so the clone starts with none.
	 */
	@Override
    public SketchPadImageWidget clone() {
        SketchPadImageWidget newAudioWidget = new SketchPadImageWidget(mContext, getBitmap(), 0, 0);
        Matrix matrix = new Matrix();
        matrix.set(getMatrix());
        matrix.postTranslate(50,0);
        newAudioWidget.setMatrix(matrix);
        newAudioWidget.invalidateRect(rect.left + 50, rect.top + 0, rect.right + 50, rect.bottom + 0);
        newAudioWidget.setOnActionMoveListener(listener);
        newAudioWidget.setText(getText());
        newAudioWidget.setResourceUUID(getResourceUUID());
        newAudioWidget.setUrl(getUrl());
        newAudioWidget.setLocalCacheUrl(getLocalCacheUrl());
        return newAudioWidget;
    }

    public SketchPadStrokeWidget getAttachedStrokeWidget() {
        return attachedStrokeWidget;
    }

    /**
     * Null detaches the stroke. The first stroke is stored and anchored to this widget's id. A
     * later one is merged into it by combine, and the stored stroke's prior bitmap, rect, matrix
     * and text are returned. Otherwise the result is null.
     */
    public SketchPadWidget.Snapshot setAttachedStrokeWidget(SketchPadStrokeWidget attachedStrokeWidget) {
        Snapshot snapshot = null;
        if (attachedStrokeWidget == null) {
            this.attachedStrokeWidget = null;
        } else {
            if (this.attachedStrokeWidget == null) {
                this.attachedStrokeWidget = attachedStrokeWidget;
                this.attachedStrokeWidget.setAnchorWidgetId(this.getId());
            } else {
                snapshot = new SketchPadWidget.Snapshot(this.attachedStrokeWidget.bitmap,
                        this.attachedStrokeWidget.rect,
                        this.attachedStrokeWidget.matrix,
                        this.attachedStrokeWidget.getText(), null);
                this.attachedStrokeWidget.combine(attachedStrokeWidget);
                this.attachedStrokeWidget.setAnchorWidgetId(this.getId());
            }

        }
        return snapshot;
    }
    /**
     * Always appends and returns true; no anchor id is set here.
     */
    public boolean setAttachedTextWidget(SketchPadTextWidget attachedTextWidget) {
        attachedTextWidgets.add(attachedTextWidget);
        return true;
    }

    /**
     * Only drops references; detached widgets keep their anchor ids.
     */
    public boolean clearAttachedWidgets() {
        attachedTextWidgets.clear();
        attachedStrokeWidget = null;
        return true;
    }

    public List<SketchPadTextWidget> getAttachedTextWidgets() {
        return attachedTextWidgets;
    }

    @Override
    public List<SketchPadWidget> getAttachedWidgets() {
        // A fresh list is built on each call, with the stroke first and then the texts.
        List<SketchPadWidget> attachedWidgets = new ArrayList<> ();
        if (this.attachedStrokeWidget != null) {
            attachedWidgets.add(this.attachedStrokeWidget);
        }
        attachedWidgets.addAll(this.attachedTextWidgets);
        return attachedWidgets;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    boolean isNotifyOuterPadEvent = super.onTouchEvent(event);
	    // Attached widgets follow only if the base handler reports the event and this widget is
	    // unlocked.
	    if (isNotifyOuterPadEvent && isUnLock) {
            List<SketchPadWidget> attachedWidgets = getAttachedWidgets();
            if (attachedWidgets != null) {
                for (SketchPadWidget attachedWidget : attachedWidgets) {
                    // The attached widget's flags are swapped for this widget's for one forwarded
                    // call and then restored, so it responds only as part of this gesture.
                    boolean backupIsCanDrag = attachedWidget.isCanDrag;
                    boolean backupIsCanZoom = attachedWidget.isCanZoom;
                    boolean backupIsCanRotate = attachedWidget.isCanRotate;
                    attachedWidget.isClicked = true;
                    attachedWidget.isUnLock = true;
                    attachedWidget.isCanDrag = this.isCanDrag;
                    attachedWidget.isCanZoom = this.isCanZoom;
                    attachedWidget.isCanRotate = this.isCanRotate;

                    // The cast applies to the sum before the division, so left 10.6 and right 101
                    // give 111 / 2 = 55.
                    int pivotX = (int)(rect.left + rect.right) / 2;
                    int pivotY = (int)(rect.top + rect.bottom) / 2;

                    attachedWidget.setRotatePivot(new Point(pivotX,pivotY));
                    attachedWidget.onTouchEvent(event);
                    attachedWidget.isClicked = false;
                    attachedWidget.isUnLock = false;
                    attachedWidget.isCanDrag = backupIsCanDrag;
                    attachedWidget.isCanZoom = backupIsCanZoom;
                    attachedWidget.isCanRotate = backupIsCanRotate;
                    attachedWidget.setRotatePivot(null);
                }
            }
        }
        return isNotifyOuterPadEvent;
    }

}
