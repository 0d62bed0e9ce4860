package com.melrolix.classroom.std.fill;

import com.melrolix.writingpad.model.BlankAnswerImageDTO;

import java.util.List;

/**
 * A fill-in-the-blank answer as stored in JSON: one string array per blank, in blank order, e.g.
 * {"answer":[["a"],[""]]}. A question's correct answer also names each blank's answer type; a
 * paper-mode answer may carry images of the written blanks.
 */
public class FillQuesAnswerDTO {
    private List<String[]> answer;
    private List<String> answerTypes;
    private List<BlankAnswerImageDTO> images;

    public FillQuesAnswerDTO() {
    }

    public List<String[]> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String[]> answer) {
        this.answer = answer;
    }

    public List<String> getAnswerTypes() {
        return answerTypes;
    }

    public void setAnswerTypes(List<String> answerTypes) {
        this.answerTypes = answerTypes;
    }

    public List<BlankAnswerImageDTO> getImages() {
        return images;
    }

    public void setImages(List<BlankAnswerImageDTO> images) {
        this.images = images;
    }
}
