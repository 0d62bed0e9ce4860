/*
 * Undo record for a combine: it holds the base widget and a snapshot of that widget taken before
 * the combine. Undo hands the snapshot back to the widget's restore and passes on its result; redo
 * always returns false.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

/**
 * 当进行合并时的操作
 */
public class SketchPadCombineOp implements ISketchPadOp {

    private SketchPadView padView;
    private SketchPadWidget baseWidget;
    private SketchPadWidget.Snapshot snapshot;

    public SketchPadCombineOp(SketchPadView padView, SketchPadWidget baseWidget, SketchPadWidget.Snapshot snapshot){

        this.padView = padView;
        this.baseWidget = baseWidget;
        this.snapshot = snapshot;

    }

    @Override
    public boolean undo() {
        return baseWidget.restore(snapshot);
    }

    @Override
    public boolean redo() {

        return false;
    }


}
