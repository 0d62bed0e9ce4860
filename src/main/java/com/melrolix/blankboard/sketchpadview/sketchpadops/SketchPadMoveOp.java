/*
 * Undo record for a move of one or more widgets, each paired with a snapshot of its state before
 * the move. Undo walks the map and restores each widget; redo always returns false.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

import java.util.Iterator;
import java.util.Map;

public class SketchPadMoveOp implements ISketchPadOp {
    private SketchPadView padView;
    Map<SketchPadWidget, SketchPadWidget.Snapshot> snapshots;

    public SketchPadMoveOp(SketchPadView padView, Map<SketchPadWidget, SketchPadWidget.Snapshot> snapshots){
        this.padView = padView;
        this.snapshots = snapshots;
    }

    @Override
    public boolean undo() {

        if( snapshots == null || snapshots.size() == 0 ){
            return false;
        }
        // Widgets are restored in the map's iteration order, and each restore result is ignored;
        // only a null or empty map yields false.
        Iterator iter = snapshots.keySet().iterator();
        while (iter.hasNext()){
            SketchPadWidget relatedWidget = (SketchPadWidget)iter.next();
            SketchPadWidget.Snapshot snapshot = snapshots.get(relatedWidget);
            relatedWidget.restore(snapshot);
        }
        return true;
    }

    @Override
    public boolean redo() {

        return false;
    }
}
