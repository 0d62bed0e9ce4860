/*
 * Toolbar view for one sketch-pad widget: radio buttons switch the widget between drag-and-zoom
 * and rotate modes, toggle its lock, and request copy or delete. Mode changes are written straight
 * to the widget, while the lock change, delete, copy and the locked warning go to the listener set
 * with setOperateListener. Button states are read from the widget once, at the end of init, after
 * every click handler is attached.
 */
package com.melrolix.blankboard.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.melrolix.blankboard.R;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadImageWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

public class OEdSketchWidgetOperateView extends FrameLayout {

    private SketchPadWidget widget;
    private View layoutRoot;
    private onOperateViewClickListener listener;
    private RadioButton rbDragAndZoom;
    private RadioButton rbRotate;
    private RadioButton rbLock;

    public interface onOperateViewClickListener {
        void onShowToast();

        void onLockStateChange();

        void onDelete();

        void onCopy();
    }

    public OEdSketchWidgetOperateView(Context context, SketchPadWidget widget) {
        super(context);
        this.widget = widget;
        init(context);
    }

    public void setOperateListener(onOperateViewClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout to the view, so layoutRoot is the view
        // itself and lookups search the inflated children.
        layoutRoot = layoutInflater.inflate(R.layout.oed_view_dialog_sketch_widget_operate, this);
        rbDragAndZoom = (RadioButton) layoutRoot.findViewById(R.id.rbDragAndZoom);
        rbRotate = (RadioButton) layoutRoot.findViewById(R.id.rbRotate);
        rbLock = (RadioButton) layoutRoot.findViewById(R.id.rbLock);

        initDragAndZoomEvent();
        initRotateEvent();
        initLockEvent();
        initCopyEvent();
        initDeleteEvent();

        initBtnsCheckState();
    }


    /**
     * The drag-and-zoom button follows getCanZoom only, and the lock button shows checked when the
     * widget is not unlocked.
     */
    private void initBtnsCheckState() {
        rbRotate.setChecked(widget.getCanRotate());
        rbDragAndZoom.setChecked(widget.getCanZoom());
        rbLock.setChecked(!widget.getUnLock());
    }

    private void initDeleteEvent() {
        layoutRoot.findViewById(R.id.rbDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only reaches the listener for image widgets; for any other widget type,
                // or with no listener, the click does nothing.
                if (widget instanceof SketchPadImageWidget)
                    if (listener != null) {
                        listener.onDelete();
                    }
            }
        });
    }

    private void initCopyEvent() {
        layoutRoot.findViewById(R.id.rbCopy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as delete: copy is passed on only for image widgets with a listener
                // set.
                if (widget instanceof SketchPadImageWidget)
                    if (listener != null) {
                        listener.onCopy();
                    }
            }
        });
    }

    private void initDragAndZoomEvent() {
        rbDragAndZoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unlocked widget, or any widget when no listener is set, switches to
                // drag-and-zoom: dragging and zooming on, rotation off. A locked widget with a
                // listener keeps its mode, the lock button is re-checked and the listener is asked
                // to show a toast.
                if (widget.getUnLock() || listener == null) {
                    widget.setCanDrag(true);
                    widget.setCanZoom(true);
                    widget.setCanRotate(false);
                } else {
                    rbLock.setChecked(true);
                    listener.onShowToast();
                }
            }
        });
    }

    private void initRotateEvent() {
        rbRotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of drag-and-zoom under the same lock check: rotate mode turns dragging
                // and zooming off and rotation on.
                if (widget.getUnLock() || listener == null) {
                    widget.setCanDrag(false);
                    widget.setCanZoom(false);
                    widget.setCanRotate(true);
                } else {
                    rbLock.setChecked(true);
                    listener.onShowToast();
                }

            }
        });
    }

    private void initLockEvent() {
        rbLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not change the widget's lock itself; it resyncs both mode buttons
                // from the widget and sets the lock button from getUnLock before the listener's
                // onLockStateChange runs.
                rbRotate.setChecked(widget.getCanRotate());
                rbDragAndZoom.setChecked(widget.getCanZoom());

                rbLock.setChecked(widget.getUnLock());

                if (listener != null) {
                    listener.onLockStateChange();
                }
            }
        });
    }
}
