/*
 * Undo record for a newly created widget, holding the widget and the index of the layer it was
 * added to. Undo removes the widget from that layer. For layer 1 it also detaches the widget from
 * any layer-0 image widget that holds it as an attached stroke or text. Redo always returns false.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadImageWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadStrokeWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadTextWidget;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

import java.util.List;

public class SketchPadCreationOp implements ISketchPadOp {

    SketchPadView padView;
    private int layer;
    private SketchPadWidget newCreatedWidget;

    public SketchPadCreationOp(SketchPadView padView, SketchPadWidget newCreatedWidget, int layer){
        this.padView = padView;
        this.newCreatedWidget = newCreatedWidget;
        this.layer = layer;
    }

    @Override
    public boolean undo() {
        List<SketchPadView.Layer> layers = padView.getLayers();

        List<SketchPadWidget> widgets = layers.get(layer).getWidgets();

        // Returns false if the widget is no longer in the layer, so a second undo of the same op
        // changes nothing.
        if(widgets.contains(newCreatedWidget) ){

            //在层里删除新创建的widget
            widgets.remove(newCreatedWidget);

            if( layer == 1){
                //在第0层中解除和这个Widget绑定的Widget
                List<SketchPadWidget> bgWidgets = layers.get(0).getWidgets();
                for(SketchPadWidget widget : bgWidgets){
                    // Every layer-0 widget is cast to SketchPadImageWidget, so that layer must
                    // hold only image widgets or this throws ClassCastException.
                    SketchPadImageWidget bgWidget = (SketchPadImageWidget)widget;
                    if( newCreatedWidget instanceof SketchPadStrokeWidget && bgWidget.getAttachedStrokeWidget() == newCreatedWidget){
                        bgWidget.setAttachedStrokeWidget(null);
                        // A stroke widget never appears in the text list, so the text check is
                        // skipped for it.
                        continue;
                    }
                    if(newCreatedWidget instanceof SketchPadTextWidget ){
                        //解除和文字附件的绑定
                        if(bgWidget.getAttachedTextWidgets().contains((newCreatedWidget))){
                            bgWidget.getAttachedTextWidgets().remove(newCreatedWidget);
                        }
                    }

                }
            }
            return true;
        }

        return  false;
    }

    @Override
    public boolean redo() {

        return false;
    }

}
