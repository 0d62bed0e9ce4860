/*
 * Plain bean holding ids, a paper image UUID, a start and end question index and a sort value,
 * with no checks between them.
 */
package com.melrolix.writingpad.model;

public class TestWritingPadPaperDTO {

    /**
     * The three Long ids stay null until they are set, while the int fields default to 0.
     */
    private Long id;

    private Long testId;

    private String paperImageUuid;

    private Long paperId;

    /**
     * Nothing here requires the start to be at most the end, and nothing says whether the end is
     * inclusive.
     */
    private int questionIndexStart;

    private int questionIndexEnd;

    /**
     * The sort value is only stored, and this class applies no ordering with it.
     */
    private int sort;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTestId() {
        return testId;
    }

    public void setTestId(Long testId) {
        this.testId = testId;
    }

    public String getPaperImageUuid() {
        return paperImageUuid;
    }

    public void setPaperImageUuid(String paperImageUuid) {
        this.paperImageUuid = paperImageUuid;
    }

    public Long getPaperId() {
        return paperId;
    }

    public void setPaperId(Long paperId) {
        this.paperId = paperId;
    }

    public int getQuestionIndexStart() {
        return questionIndexStart;
    }

    public void setQuestionIndexStart(int questionIndexStart) {
        this.questionIndexStart = questionIndexStart;
    }

    public int getQuestionIndexEnd() {
        return questionIndexEnd;
    }

    public void setQuestionIndexEnd(int questionIndexEnd) {
        this.questionIndexEnd = questionIndexEnd;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
