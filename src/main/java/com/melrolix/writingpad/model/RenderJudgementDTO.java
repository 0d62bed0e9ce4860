/*
 * Bundles one question's judgement type, single answer text or per-blank answers, and blank
 * positions. It is built through one constructor and can be changed afterwards by setters.
 */
package com.melrolix.writingpad.model;

import java.util.ArrayList;
import java.util.List;

public class RenderJudgementDTO {
    private String type;//判断正误
    private String ansDetail;//答案内容，单题判断类型
    private Long questionId;//小题id
    private List<String> blankPositions;
    private String[] ansDetails;

    public RenderJudgementDTO(String type, String ansDetail, Long questionId, List<String> blankPositions, String[] ansDetails) {
        this.type = type;
        this.ansDetail = ansDetail;
        this.questionId = questionId;
        // The constructor copies blankPositions into its own list, so later changes to the
        // caller's list do not show here, and a null argument becomes an empty list.
        this.blankPositions = new ArrayList<>();
        if (blankPositions != null) {
            this.blankPositions.addAll(blankPositions);
        }
        // Unlike blankPositions, ansDetails keeps the caller's array reference and may be null.
        this.ansDetails = ansDetails;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnsDetail() {
        return ansDetail;
    }

    public void setAnsDetail(String ansDetail) {
        this.ansDetail = ansDetail;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public List<String> getBlankPositions() {
        return blankPositions;
    }

    /**
     * Stores the given reference as it is, so after this call the list may be null or shared with
     * the caller.
     */
    public void setBlankPositions(List<String> blankPositions) {
        this.blankPositions = blankPositions;
    }

    public String[] getAnsDetails() {
        return ansDetails;
    }

    public void setAnsDetails(String[] ansDetails) {
        this.ansDetails = ansDetails;
    }

}
