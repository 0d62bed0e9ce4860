package com.melrolix.commons.utils;

import com.melrolix.model.QuestionDTO;
import com.melrolix.model.TestSessionStatOfRankingDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Question labels for lists. A question's own label is the number set on it; "-1" tells the
 * caller that none was set and the computed label of its position is to be shown.
 */
public class QuestionLabelUtils {

    public static final String NO_LABEL = "-1";

    public static String getQuesLabel(QuestionDTO ques) {
        if (ques == null || ques.getLabel() <= 0) {
            return NO_LABEL;
        }
        return String.valueOf(ques.getLabel());
    }

    /**
     * Labels for a flat list in which the children of a question follow it: top-level questions
     * are numbered 1, 2, ... and a child gets its parent's number and its own, as "2.1".
     */
    public static String[] getQuestionLabels(List<QuestionDTO> questions) {
        if (questions == null) {
            return new String[0];
        }
        String[] labels = new String[questions.size()];
        Map<Long, String> parentLabels = new HashMap<>();
        Map<Long, Integer> childCounts = new HashMap<>();
        int top = 0;
        for (int i = 0; i < questions.size(); i++) {
            QuestionDTO q = questions.get(i);
            Long parentId = q == null ? null : q.getParentQuestionId();
            if (parentId == null || !parentLabels.containsKey(parentId)) {
                top++;
                labels[i] = String.valueOf(top);
                if (q != null && q.getId() != null) {
                    parentLabels.put(q.getId(), labels[i]);
                }
            } else {
                int n = childCounts.containsKey(parentId) ? childCounts.get(parentId) + 1 : 1;
                childCounts.put(parentId, n);
                labels[i] = parentLabels.get(parentId) + "." + n;
            }
        }
        return labels;
    }

    /** Labels 1, 2, ... for the ranking table's questions, in the order of getSortedQuesId. */
    public static String[] getQuestionLabels(TestSessionStatOfRankingDTO viewModel) {
        List<Long> ids = viewModel == null ? null : viewModel.getSortedQuesId();
        if (ids == null) {
            return new String[0];
        }
        String[] labels = new String[ids.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(i + 1);
        }
        return labels;
    }
}
