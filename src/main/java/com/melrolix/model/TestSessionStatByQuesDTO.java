/*
 * Per-question statistics for a test session: answer counts split by correctness and hesitation,
 * an attendance count, a map of choice answers, the question itself and an errorProne string. Only
 * choiceAnswers is created on demand; the other fields are null until set.
 */
package com.melrolix.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSessionStatByQuesDTO {
	private Long questionId;
	/**
	 * The counters are Integer wrappers that start null, so code that increments them must set a
	 * starting value first, because unboxing null throws NullPointerException.
	 */
	private Integer countAnsweredTotal;
	private Integer countAnsweredCorrectNotHesitate;
	private Integer countAnsweredCorrectAndHesitate;
	private Integer countAnsweredWrong;
	private Integer stdAttendedCount;
	/**
	 * Keyed by string, with each key mapping to a list of Long values; the lists themselves are
	 * not created here.
	 */
	private Map<String, List<Long>> choiceAnswers;
	private QuestionDTO question;
	private String errorProne;

	public Long getQuestionId() {
		return questionId;
	}

	public void setQuestionId(Long questionId) {
		this.questionId = questionId;
	}

	public Integer getCountAnsweredTotal() {
		return countAnsweredTotal;
	}

	public void setCountAnsweredTotal(Integer countAnsweredTotal) {
		this.countAnsweredTotal = countAnsweredTotal;
	}

	public Integer getCountAnsweredCorrectNotHesitate() {
		return countAnsweredCorrectNotHesitate;
	}

	public void setCountAnsweredCorrectNotHesitate(Integer countAnsweredCorrectNotHesitate) {
		this.countAnsweredCorrectNotHesitate = countAnsweredCorrectNotHesitate;
	}

	public Integer getCountAnsweredCorrectAndHesitate() {
		return countAnsweredCorrectAndHesitate;
	}

	public void setCountAnsweredCorrectAndHesitate(Integer countAnsweredCorrectAndHesitate) {
		this.countAnsweredCorrectAndHesitate = countAnsweredCorrectAndHesitate;
	}

	public Integer getCountAnsweredWrong() {
		return countAnsweredWrong;
	}

	public void setCountAnsweredWrong(Integer countAnsweredWrong) {
		this.countAnsweredWrong = countAnsweredWrong;
	}

	public String getErrorProne() {
		return errorProne;
	}

	public void setErrorProne(String errorProne) {
		this.errorProne = errorProne;
	}

	public Integer getStdAttendedCount() {
		return stdAttendedCount;
	}

	public void setStdAttendedCount(Integer stdAttendedCount) {
		this.stdAttendedCount = stdAttendedCount;
	}

	/**
	 * Creates a HashMap on first read, so callers can put entries directly; a HashMap does not
	 * keep a fixed iteration order.
	 */
	public Map<String, List<Long>> getChoiceAnswers() {
		if (choiceAnswers == null) {
			choiceAnswers = new HashMap<String, List<Long>>();
		}
		return choiceAnswers;
	}

	public void setChoiceAnswers(Map<String, List<Long>> choiceAnswers) {
		this.choiceAnswers = choiceAnswers;
	}

	public QuestionDTO getQuestion() {
		return question;
	}

	public void setQuestion(QuestionDTO question) {
		this.question = question;
	}
}
