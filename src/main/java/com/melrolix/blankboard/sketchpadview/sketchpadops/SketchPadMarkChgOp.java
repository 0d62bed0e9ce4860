/*
 * Undo record for editing a text widget in place. The constructor snapshots the widget at once, so
 * it must be built before the edit. setCurrWidget then copies bitmap, bounds, matrix and text from
 * an edited copy into the original widget, and undo restores the snapshot. Redo always returns
 * false.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadTextWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

public class SketchPadMarkChgOp implements ISketchPadOp {

    private SketchPadView padView;
    private SketchPadTextWidget preWidget;
    private SketchPadView.Layer layer;
    private int idx;
    private String preText;
    SketchPadWidget.Snapshot snapshot;

    public SketchPadMarkChgOp(SketchPadView padView, SketchPadTextWidget preWidget, SketchPadView.Layer layer,int idx){
        this.padView = padView;
        this.preWidget = preWidget;
        this.layer = layer;
        this.idx = idx;
        this.snapshot = preWidget.snapshot();
    }

    /**
     * Values are copied into preWidget instead of swapping objects, so the widget keeps its place
     * in the layer; the returned widget is preWidget itself.
     */
    public SketchPadTextWidget setCurrWidget(SketchPadTextWidget currWidget){
        preWidget.setBitmap(currWidget.getBitmap());
        preWidget.setRect(currWidget.getRect().left,currWidget.getRect().top,currWidget.getRect().right,currWidget.getRect().bottom);
        preWidget.setMatrix(currWidget.getMatrix());
        preWidget.setText(currWidget.getText());
        return preWidget;
    }

    public SketchPadTextWidget getPreWidget(){
        return preWidget;
    }

    public SketchPadView.Layer getLayer(){
        return layer;
    }

    public int getLayerIdx(){
        // Looks the layer up in the view's current list, so this returns -1 if that layer has been
        // removed.
        return padView.getLayers().indexOf(layer);
    }

    public int getIdx(){
        return idx;
    }

    @Override
    public boolean undo() {

        preWidget.restore(snapshot);
        return true;
    }

    @Override
    public boolean redo() {

        return false;
    }

}
