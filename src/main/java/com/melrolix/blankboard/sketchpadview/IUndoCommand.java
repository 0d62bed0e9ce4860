package com.melrolix.blankboard.sketchpadview;

/**
 * Contract for an undoable command, which undoes and redoes itself, reports whether each is
 * possible, and is told when it is removed from the undo or redo stack.
 */
public interface IUndoCommand {
	public void undo();
	public boolean canUndo();
	
	public void redo();
	public boolean canRedo();
	
	public void onDeleteFromUndoStack();
	public void onDeleteFromRedoStack();
}
