/*
 * Base test DTO holding identity, course, type, question list, flags, sort value, writing pad
 * body, image URLs, an original id and extra info; SubjectiveTestDTO extends it. The copy
 * constructor copies only part of the fields, and two pairs of accessors share the isTemp field.
 */
package com.melrolix.model;

import java.util.List;

public class TestDTO {

    private Long id;
    private String name;
    private Long courseId;
    private String type;
    /**
     * Stored by reference; neither the setter nor the getter copies the list.
     */
    private List<QuestionDTO> questions;
    private Long statusFlag;
    /**
     * Read and written by both getIsTemp/setIsTemp and getTemp/setTemp, so the two pairs always
     * agree.
     */
    private Boolean isTemp;
    private Boolean isEmpty;
    private Long sort;
    private String writingPadBody;
    private Boolean inPaperMode;
    private List<String> imageUrls;
    /**
     * A separate field from id, and the copy constructor does not carry it over.
     */
    private Long origId;
    private String extraInfo;

    public TestDTO(){

    }

    /**
     * Copies only id, name, courseId, type and questions, and every other field starts null. The
     * questions list is the same reference as the other test's, so adding to one adds to both.
     */
    public TestDTO(TestDTO other){
        this.setId(other.getId());
        this.setName(other.getName());
        this.setCourseId(other.getCourseId());
        this.setType(other.getType());
        this.setQuestions(other.getQuestions());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<QuestionDTO> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionDTO> questions) {
        this.questions = questions;
    }

    public Long getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(Long statusFlag) {
        this.statusFlag = statusFlag;
    }

    public Boolean getIsTemp() {
        return isTemp;
    }

    public void setIsTemp(Boolean isTemp) {
        this.isTemp = isTemp;
    }

    public Boolean getIsEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(Boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public String getWritingPadBody() {
        return writingPadBody;
    }

    public void setWritingPadBody(String writingPadBody) {
        this.writingPadBody = writingPadBody;
    }

    public Boolean getInPaperMode() {
        return inPaperMode;
    }

    public void setInPaperMode(Boolean inPaperMode) {
        this.inPaperMode = inPaperMode;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public Long getOrigId() {
        return origId;
    }

    public void setOrigId(Long origId) {
        this.origId = origId;
    }

    /**
     * Alias of getIsTemp over the same field; JSON tools see it as a separate temp property.
     */
    public Boolean getTemp() {
        return isTemp;
    }

    public void setTemp(Boolean temp) {
        isTemp = temp;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}
