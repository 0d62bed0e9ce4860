/*
 * Undo record for a deletion, keeping the removed widget, its layer index and its position within
 * that layer. Undo puts the widget back at that position and always returns true; redo always
 * returns false.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

public class SketchPadDeleteOp implements ISketchPadOp {

    private SketchPadView padView;
    private int layer;
    private int idx;
    private SketchPadWidget deletedWidget;

    public SketchPadDeleteOp(SketchPadView padView, SketchPadWidget deletedWidget, int layer, int idx){

        this.padView = padView;
        this.deletedWidget = deletedWidget;
        this.layer = layer;
        this.idx = idx;
    }

    @Override
    public boolean undo() {

        SketchPadView.Layer padViewlayer = padView.getLayers().get(layer);
        // The stored position only lines up if later edits to this layer were undone first, which
        // the stack's last-in, first-out order provides.
        padViewlayer.addWidgetAt(deletedWidget,idx);

        return true;
    }

    @Override
    public boolean redo() {

        return false;
    }

}
