/*
 * A plain holder of one printed paper: its id, pixel width and height, and a list of nested
 * Question entries, each with its id, index, page, type and raw answer-area text. Nothing here
 * parses or checks the values; the only logic is that a missing question list reads as empty.
 */
package com.melrolix.writingpad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A printed paper as the paper service describes it (TalwebHttp getPaper/getPaperAll): its size
 * and, per question, the answer area on the paper. An area is written "left,top,right,bottom" in
 * the paper's own pixels.
 */
public class TalPaperInfoDTO {
    private Long paper_id;
    private int width;
    private int height;
    private List<Question> questions;

    public Long getPaper_id() {
        return paper_id;
    }

    public void setPaper_id(Long paper_id) {
        this.paper_id = paper_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Never returns null: with no list set, it makes an empty ArrayList and keeps it in the field,
     * so questions a caller adds to the returned list stay with this object.
     */
    public List<Question> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }

    /**
     * Null may be passed here; the next getQuestions call then puts a fresh empty list in its
     * place.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public static class Question {
        private String question_id;
        private int qidx;
        private int page;
        private String type;
        private String location;

        public String getQuestion_id() {
            return question_id;
        }

        public void setQuestion_id(String question_id) {
            this.question_id = question_id;
        }

        public int getQidx() {
            return qidx;
        }

        public void setQidx(int qidx) {
            this.qidx = qidx;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
