/*
 * Robolectric tests of FillQuesUtils. They cover splitting a question's text into text spans and
 * blank placeholders, checking a student's answer JSON against the key, and summing up review
 * details from the server's per-blank marks.
 */
package com.melrolix.classroom.std.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrolix.model.TestAnswerDTO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Host;

/** How a fill-in question is cut into blanks and how its answers are marked on the tablet. */
@RunWith(RobolectricTestRunner.class)
public class FillQuesRulesTest {
    @BeforeClass
    public static void prepare() {
        Host.prepare();
    }

    @Test
    public void blanksAreRunsOfTwoOrMoreUnderscores() {
        // Five spans: the single underscore in a_b stays text, __ and ___ become placeholders, and
        // ", c = " between them is text.
        List<FillQuesSpan> spans = FillQuesUtils.splitFillQuesSpans("a_b = __, c = ___.");
        assertEquals(5, spans.size());
        assertEquals("a_b = ", spans.get(0).origText);
        assertTrue(spans.get(1).isPlaceHolder);
        assertFalse(spans.get(2).isPlaceHolder);
        assertTrue(spans.get(3).isPlaceHolder);
        assertEquals(".", spans.get(4).origText);
    }

    @Test
    public void anAnswerIsRightOnlyWhenEveryBlankMatchesOneOfItsKeys() {
        // The key lists the accepted strings for each blank: the first blank takes 4 or four, the
        // second only 6. A null answer is simply wrong, not an error.
        String key = "{\"answer\":[[\"4\",\"four\"],[\"6\"]]}";
        assertTrue(FillQuesUtils.isUserAnswerCorrect(key, "{\"answer\":[[\"four\"],[\"6\"]]}"));
        assertFalse(FillQuesUtils.isUserAnswerCorrect(key, "{\"answer\":[[\"4\"],[\"7\"]]}"));
        assertFalse(FillQuesUtils.isUserAnswerCorrect(key, "{\"answer\":[[\"4\"]]}"));           // a blank missing
        assertFalse(FillQuesUtils.isUserAnswerCorrect(key, null));
    }

    @Test
    public void reviewCountsBlanksFromTheServersMarksAndAsksForReviewOfManualBlanks() {
        TestAnswerDTO answer = new TestAnswerDTO();
        answer.setAnswer("{\"answer\":[[\"4\"],[\"\"],[\"x\"]]}");
        // Marks are read per blank together with the answer types: 1 on an exact-match blank
        // counts as right, 0 as wrong, and -1 on the manual-score blank as pending review. The
        // answer still counts as answered although its second blank is empty, and the x in the
        // third blank makes anyReviewBlankAnswered true.
        answer.setCorrectDetails("1,0,-1");
        FillQuesUtils.FillQuesReviewDetails d = FillQuesUtils.getFillQuesReviewDetails(
                "{\"answer\":[[\"4\"],[\"6\"],[\"\"]],\"answerTypes\":[\"exact-match\",\"exact-match\",\"manual-score\"]}", answer);
        assertTrue(d.answered);
        assertTrue(d.needReview);
        assertTrue(d.anyReviewBlankAnswered);
        assertEquals(3, d.blankTotalCount);
        assertEquals(1, d.blankRightCount);
        assertEquals(1, d.blankWrongCount);
        assertEquals(1, d.blankPendingReviewCount);
    }
}
