/*
 * Bounded undo history: ops go onto the head of a deque, and popOp takes the most recent one
 * first. When the deque already holds the limit passed to the constructor, the oldest op is
 * dropped from the tail before the new one is pushed.
 */
package com.melrolix.blankboard.sketchpadview.sketchpadops;

import com.melrolix.blankboard.sketchpadview.SketchPadView;

import java.util.ArrayDeque;
import java.util.Deque;

public class SketchPadOpsStack {
    private int m_stackSize = 0;
    private Deque<ISketchPadOp> opStack;
    private SketchPadView padview;

    public SketchPadOpsStack(SketchPadView padview, int maxStackSize){
        this.padview = padview;
        m_stackSize = maxStackSize;
        opStack = new ArrayDeque<>();
    }

    public boolean pushOp(ISketchPadOp op){
        // With a limit of 3, pushing A, B and C and then D evicts A and leaves D, C, B.
        if( opStack.size() == m_stackSize){
            // drop the oldest op, which sits at the tail
            opStack.pollLast();
            opStack.push(op);
        }else{
            opStack.push(op);
        }

        return true;
    }

    public ISketchPadOp popOp(){
        return opStack.size() == 0 ? null : opStack.pop();
    }

    public boolean isEmpty(){
        return opStack.isEmpty();
    }

    public int size(){
        return opStack.size();
    }

    public boolean clear(){
        opStack.clear();
        return true;
    }

    public boolean remove(ISketchPadOp remove){
        return opStack.remove(remove);
    }

}
