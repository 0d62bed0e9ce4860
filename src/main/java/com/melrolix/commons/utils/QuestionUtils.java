package com.melrolix.commons.utils;

import com.melrolix.model.QuestionDTO;
import com.melrolix.model.SubjectiveQuestionDTO;
import com.melrolix.model.TestDTO;

import java.util.List;

/**
 * Helpers for flat question lists, in which the children of a question follow it and name it by
 * getParentQuestionId.
 */
public class QuestionUtils {

    /** The question of the list whose id is the child's parent id; null when there is none. */
    public static QuestionDTO findParent(List<QuestionDTO> list, QuestionDTO child) {
        int idx = getParentQuestionIndex(list, child);
        return idx < 0 ? null : list.get(idx);
    }

    /** The position of the child's parent in the list; -1 when not found. */
    public static int getParentQuestionIndex(List<QuestionDTO> list, QuestionDTO child) {
        if (list == null || child == null || child.getParentQuestionId() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            QuestionDTO q = list.get(i);
            if (q != null && child.getParentQuestionId().equals(q.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position of the child among its parent's children (0 for the first); -1 when it is no
     * child or not found.
     */
    public static int getChildQuestionIndex(List<QuestionDTO> list, QuestionDTO child) {
        QuestionDTO parent = findParent(list, child);
        if (parent == null) {
            return -1;
        }
        List<QuestionDTO> children = parent.getChildQuestions();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                QuestionDTO c = children.get(i);
                if (c == child || (c != null && c.getId() != null && c.getId().equals(child.getId()))) {
                    return i;
                }
            }
        }
        // not among the parent's child list: count the siblings before it in the flat list
        int n = 0;
        for (QuestionDTO q : list) {
            if (q == child) {
                return n;
            }
            if (q != null && child.getParentQuestionId().equals(q.getParentQuestionId())) {
                n++;
            }
        }
        return -1;
    }

    /** The question (or child question) of the test with this id; null when absent. */
    public static QuestionDTO getQuestionInTest(TestDTO test, Long questionId) {
        if (test == null || questionId == null) {
            return null;
        }
        return find(test.getQuestions(), questionId);
    }

    private static QuestionDTO find(List<QuestionDTO> questions, Long id) {
        if (questions == null) {
            return null;
        }
        for (QuestionDTO q : questions) {
            if (q == null) {
                continue;
            }
            if (id.equals(q.getId())) {
                return q;
            }
            QuestionDTO c = find(q.getChildQuestions(), id);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    /** A question view of a subjective question: id, type, text, analysis, points and body. */
    public static QuestionDTO toQuestionDTO(SubjectiveQuestionDTO sq) {
        if (sq == null) {
            return null;
        }
        QuestionDTO q = new QuestionDTO();
        q.setId(sq.getId());
        q.setType(sq.getType());
        q.setQuestion(sq.getQuestion());
        q.setAnswerDetails(sq.getAnswerDetails());
        q.setPoint(sq.getPoint());
        Boolean fav = sq.getFavourite();
        q.setFavourite(fav != null && fav);
        return q;
    }
}
