/*
 * Holds a sketch pad's undo stack of tools and its list of widgets through plain getters and
 * setters. The setters keep the given lists themselves, so later changes to those lists show
 * through.
 */
package com.melrolix.blankboard.data;

import com.melrolix.blankboard.sketchpadview.ISketchPadTool;
import com.melrolix.blankboard.sketchpadview.sketchpadwidget.SketchPadWidget;

import java.util.ArrayList;
import java.util.List;

public class PadViewRecord {
	private ArrayList<ISketchPadTool> m_undoStack;
	private List<SketchPadWidget> widgets;

	public ArrayList<ISketchPadTool> getM_undoStack() {
		return m_undoStack;
	}

	public void setM_undoStack(ArrayList<ISketchPadTool> m_undoStack) {
		this.m_undoStack = m_undoStack;
	}

	public List<SketchPadWidget> getWidgets() {
		return widgets;
	}

	public void setWidgets(List<SketchPadWidget> widgets) {
		this.widgets = widgets;
	}

}
