package com.melrolix.classroom.std.view;

/**
 * A question was added to or removed from the student's favourites elsewhere.
 */
public class TestQuestionFavouriteChange {
    public String testSessionId;
    public String studentId;
    public String questionId;
    public boolean isFavourite;
}
