/*
 * Models one question, which may hold nested child questions, as a mutable bean. The choices, the
 * left and right matching options and the resource UUIDs are not direct fields: they live in a
 * private QuestionDetails object that is parsed from and rendered back to JSON text. setRawBody
 * replaces that object wholesale, while each list setter creates it on demand and changes one
 * list, so a setRawBody call made after the list setters discards what they set. getQuestion
 * rewrites subscript markup on every read and leaves the stored text unchanged.
 */
package com.melrolix.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.melrolix.commons.utils.ConvertUtils;

import java.io.IOException;
import java.util.List;

public class QuestionDTO {
    private Long id;
    private int manualSort;
    /**
     * parentQuestionId and childQuestions are independent, and setting one does not fill in the
     * other.
     */
    private Long parentQuestionId;

    private String question;
    private String type;
    private String answer;
    private boolean needPic;
    private String fromThirdParty;
    private String fromThirdPartyId;

    /**
     * Written only by setRawBody and cleared there when parsing fails; getRawBody never reads this
     * string back.
     */
    private String rawBody;

    /**
     * Backing object for the four list accessors; it is null until setRawBody parses successfully
     * or a list setter creates it.
     */
    private QuestionDetails details;

    private int point;
    private float point2;
    private int label;

    private String answerDetails;

    private List<QuestionDTO> childQuestions;

    private String hash;
    /**
     * Defaults to false, but setFavourite accepts null, and after that isFavourite() returns null.
     */
    private Boolean isFavourite = false;

    private Long sort;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public Long getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(Long parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public List<QuestionDTO> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<QuestionDTO> childQuestions) {
        this.childQuestions = childQuestions;
    }

    public String getFromThirdParty() {
        return fromThirdParty;
    }

    public void setFromThirdParty(String fromThirdParty) {
        this.fromThirdParty = fromThirdParty;
    }

    public String getFromThirdPartyId() {
        return fromThirdPartyId;
    }

    public void setFromThirdPartyId(String fromThirdPartyId) {
        this.fromThirdPartyId = fromThirdPartyId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Rewrites markup on each read, so x<sub>2</sub> becomes
     * x<sub><small><small>2</small></small></sub>; passing that result back to setQuestion would
     * wrap it a second time on the next read.
     */
    public String getQuestion() {
        return question == null ? null : question.replace("<sub>", "<sub><small><small>").replace("</sub>", "</small></small></sub>");
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public float getPoint2() {
        return point2;
    }

    public void setPoint2(float point2) {
        this.point2 = point2;
    }

    public boolean isNeedPic() {
        return needPic;
    }

    public void setNeedPic(boolean needAttachPic) {
        this.needPic = needAttachPic;
    }

    public String getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(String answerDetails) {
        this.answerDetails = answerDetails;
    }

    @JsonIgnore
    public String getRawBody() {
        ObjectWriter writer = new ObjectMapper().writer().withDefaultPrettyPrinter();
        // JsonGenerationException and JsonMappingException both extend IOException, so they must
        // be caught before it. Every branch prints the trace and falls through to return null.
        try {
            // When details is null, Jackson writes the JSON literal null, so the result is the
            // string "null" rather than a Java null.
            return writer.writeValueAsString(details);
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setRawBody(String rawBody) {
        // On any parse failure both rawBody and details are reset to null, which also drops lists
        // set earlier through the list setters.
        try {
            this.rawBody = rawBody;
            // Parses with the mapper from ConvertUtils into a new QuestionDetails, which replaces
            // any existing one.
            ObjectReader reader = ConvertUtils.newObjectMapper().reader().withType(QuestionDetails.class);
            this.details = reader.readValue(this.rawBody);
        } catch (Exception e) {
            this.rawBody = null;
            this.details = null;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * The list getters return null when details is absent and otherwise the stored list itself, so
     * edits to that list go straight into this question.
     */
    public List<ChoiceDTO> getChoices() {
        return details == null ? null : details.getChoices();
    }

    /**
     * Creates details on first use and leaves the other lists null. The stored rawBody string is
     * not changed, but getRawBody will reflect the new list.
     */
    public void setChoices(List<ChoiceDTO> choices) {
        if (this.details == null) {
            this.details = new QuestionDetails();
        }
        this.details.setChoices(choices);
    }

    public List<ChoiceDTO> getLeftOpts() {
        return details == null ? null : details.getLeftOpts();
    }

    public void setLeftOpts(List<ChoiceDTO> leftOpts) {
        if (this.details == null) {
            this.details = new QuestionDetails();
        }
        this.details.setLeftOpts(leftOpts);
    }

    public List<ChoiceDTO> getRightOpts() {
        return details == null ? null : details.getRightOpts();
    }

    public void setRightOpts(List<ChoiceDTO> rightOpts) {
        if (this.details == null) {
            this.details = new QuestionDetails();
        }
        this.details.setRightOpts(rightOpts);
    }

    public List<String> getResourceUUIDs() {
        return details == null ? null : details.getResourceUUIDs();
    }

    public void setResourceUUIDs(List<String> uuids) {
        if (this.details == null) {
            this.details = new QuestionDetails();
        }
        this.details.setResourceUUIDs(uuids);
    }

    public Long getSort() {
        return sort;
    }

    public void setSort(Long sort) {
        this.sort = sort;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getManualSort() {
        return manualSort;
    }

    public void setManualSort(int manualSort) {
        this.manualSort = manualSort;
    }

    /**
     * Binding target for the rawBody JSON: its property names are the keys that the reader maps
     * into the four lists.
     */
    private static class QuestionDetails {
        private List<ChoiceDTO> choices;
        private List<ChoiceDTO> leftOpts;
        private List<ChoiceDTO> rightOpts;
        private List<String> resourceUUIDs;

        public List<ChoiceDTO> getChoices() {
            return choices;
        }

        public void setChoices(List<ChoiceDTO> choices) {
            this.choices = choices;
        }

        public List<ChoiceDTO> getLeftOpts() {
            return leftOpts;
        }

        public void setLeftOpts(List<ChoiceDTO> leftOpts) {
            this.leftOpts = leftOpts;
        }

        public List<ChoiceDTO> getRightOpts() {
            return rightOpts;
        }

        public void setRightOpts(List<ChoiceDTO> rightOpts) {
            this.rightOpts = rightOpts;
        }

        public List<String> getResourceUUIDs() {
            return resourceUUIDs;
        }

        public void setResourceUUIDs(List<String> resourceUUIDs) {
            this.resourceUUIDs = resourceUUIDs;
        }
    }
}
