/*
 * Pairs a question with one answer and that question's statistics, built either through the
 * setters or through the nested Builder.
 */
package com.melrolix.model;

public class TestQuestionReviewDTO {
	
	private QuestionDTO question;
	private TestAnswerDTO answer;
	private TestSessionStatByQuesDTO quesStat;
	
	
	public QuestionDTO getQuestion() {
		return question;
	}

	public void setQuestion(QuestionDTO question) {
		this.question = question;
	}

	public TestAnswerDTO getAnswer() {
		return answer;
	}
 
	public void setAnswer(TestAnswerDTO answer) {
		this.answer = answer;
	}

	public TestSessionStatByQuesDTO getQuesStat() {
		return quesStat;
	}

	public void setQuesStat(TestSessionStatByQuesDTO quesStat) {
		this.quesStat = quesStat;
	}

	/**
	 * Each step writes into the one instance made in the constructor, and build returns that same
	 * instance, so using the builder after build changes the returned object. Parts never given
	 * stay null.
	 */
	public static class Builder{
		private TestQuestionReviewDTO review;
		
		public Builder() {
			review = new TestQuestionReviewDTO();
		}
		
		public Builder question(QuestionDTO ques) {
			review.question = ques;
			return this;
		}
		
		public Builder answer(TestAnswerDTO answer) {
			review.answer = answer;
			return this;
		}
		
		public Builder stat(TestSessionStatByQuesDTO quesStat) {
			review.quesStat = quesStat;
			return this;
		}
		
		public TestQuestionReviewDTO build() {
			return review;
		}
	}
}
