/*
 * Bundles what one wrong-book view needs: question reviews, a resource, the wrong-book record,
 * user interactions and a parent question, plus flags for headers, expansion, analysis, trash and
 * favourite mode. It has no logic of its own; callers fill it through setters and read it back
 * through getters. Every setter stores the given reference as is, so lists and maps stay shared
 * with whoever passed them in.
 */
package com.melrolix.model.wrongbook;

import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestQuestionReviewDTO;

import java.util.List;
import java.util.Map;

public class WrongBookViewRender {
    private List<TestQuestionReviewDTO> reviews;
    private PresentResourceDTO resourceDTO;
    private WrongBookDTO wrongBook;
    private BoardSessionInteractsOfUserMDTO interacts;
    private QuestionDTO parent;

    /**
     * Primitive flags default to false and millions to zero until set, so a freshly built instance
     * reports every option off.
     */
    private boolean isTrash;
    private boolean showDateHeader;
    private boolean showSplitHeader;
    private long millions;

    private boolean expand;
    private boolean analysisShown;
    private boolean isFavouriteView;
    /**
     * Each Long key maps to a list of Long values; the map stays null until set, so readers must
     * handle its absence.
     */
    private Map<Long,List<Long>> quickTestAllWrongQuesId;

    public List<TestQuestionReviewDTO> getReviews() {
        return reviews;
    }

    public void setReviews(List<TestQuestionReviewDTO> reviews) {
        this.reviews = reviews;
    }

    public PresentResourceDTO getResourceDTO() {
        return resourceDTO;
    }

    public void setResourceDTO(PresentResourceDTO resourceDTO) {
        this.resourceDTO = resourceDTO;
    }

    public WrongBookDTO getWrongBook() {
        return wrongBook;
    }

    public void setWrongBook(WrongBookDTO wrongBook) {
        this.wrongBook = wrongBook;
    }

    public BoardSessionInteractsOfUserMDTO getInteracts() {
        return interacts;
    }

    public void setInteracts(BoardSessionInteractsOfUserMDTO interacts) {
        this.interacts = interacts;
    }

    public QuestionDTO getParent() {
        return parent;
    }

    public void setParent(QuestionDTO parent) {
        this.parent = parent;
    }

    /**
     * The accessor names drop the field's "is" prefix, so bean-style tools see a property named
     * trash rather than isTrash.
     */
    public boolean isTrash() {
        return isTrash;
    }

    public void setTrash(boolean trash) {
        isTrash = trash;
    }

    public boolean isShowDateHeader() {
        return showDateHeader;
    }

    public void setShowDateHeader(boolean showDateHeader) {
        this.showDateHeader = showDateHeader;
    }

    public boolean isShowSplitHeader() {
        return showSplitHeader;
    }

    public void setShowSplitHeader(boolean showSplitHeader) {
        this.showSplitHeader = showSplitHeader;
    }

    public long getMillions() {
        return millions;
    }

    public void setMillions(long millions) {
        this.millions = millions;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isAnalysisShown() {
        return analysisShown;
    }

    public void setAnalysisShown(boolean analysisShown) {
        this.analysisShown = analysisShown;
    }

    /**
     * The same naming applies here: the bean property is favouriteView, backed by the field
     * isFavouriteView.
     */
    public boolean isFavouriteView() {
        return isFavouriteView;
    }

    public void setFavouriteView(boolean favouriteView) {
        isFavouriteView = favouriteView;
    }


    public Map<Long, List<Long>> getQuickTestAllWrongQuesId() {
        return quickTestAllWrongQuesId;
    }

    public void setQuickTestAllWrongQuesId(Map<Long, List<Long>> quickTestAllWrongQuesId) {
        this.quickTestAllWrongQuesId = quickTestAllWrongQuesId;
    }
}
