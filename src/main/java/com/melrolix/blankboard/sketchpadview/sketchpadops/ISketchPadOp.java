/*
 * Contract for one recorded sketch pad edit, offering undo and redo with boolean results.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

public interface ISketchPadOp {

    boolean undo();

    boolean redo();
}
