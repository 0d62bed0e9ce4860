/*
 * Mutable holder of integer measurements for one crop of an answer image: a bitmap width, two
 * heights, a final scaled width, top and bottom bounds, and the previous and current crop
 * positions. TemporaryStorageUploadDTO keeps these objects in a map keyed by Integer. Nothing is
 * checked or derived here. Every field starts at 0 and changes only through its setter.
 */
package com.melrolix.writingpad.model;

public class AnswerCutDataDTO {
    private int mRealBitHeight;
    private int mBitWidth;
    private int mBitheight;
    private int finalScaleWidth;
    private int mTop;
    private int mBottom;

    /**
     * Together with curPosition this marks a range of crop progress, but the class does not
     * require prePosition to be at most curPosition.
     */
    private int prePosition;//上一次裁剪到的位置
    private int curPosition;//这次裁剪到的位置

    public int getFinalScaleWidth() {
        return finalScaleWidth;
    }

    public void setFinalScaleWidth(int finalScaleWidth) {
        this.finalScaleWidth = finalScaleWidth;
    }

    public int getmBitWidth() {
        return mBitWidth;
    }

    public void setmBitWidth(int mBitWidth) {
        this.mBitWidth = mBitWidth;
    }

    public int getmBitheight() {
        return mBitheight;
    }

    public void setmBitheight(int mBitheight) {
        this.mBitheight = mBitheight;
    }

    public int getPrePosition() {
        return prePosition;
    }

    public void setPrePosition(int prePosition) {
        this.prePosition = prePosition;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getmRealBitHeight() {
        return mRealBitHeight;
    }

    public void setmRealBitHeight(int mRealBitHeight) {
        this.mRealBitHeight = mRealBitHeight;
    }

    public int getmTop() {
        return mTop;
    }

    public void setmTop(int mTop) {
        this.mTop = mTop;
    }

    public int getmBottom() {
        return mBottom;
    }

    public void setmBottom(int mBottom) {
        this.mBottom = mBottom;
    }
}
