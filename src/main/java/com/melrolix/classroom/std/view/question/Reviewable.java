/*
 * Actions a question view can ask its host to perform: deleting or reverting a wrong-book entry,
 * each with a ReviewListener callback, and toggling a favourite by question or by wrong-book
 * entry.
 */
package com.melrolix.classroom.std.view.question;

import com.melrolix.model.QuestionDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;

public interface Reviewable {

    public interface ReviewListener {
        void onReview();
    }

    void deleteWrongBookQuestion(WrongBookDTO wrongBookDTO, ReviewListener reviewListener);

    void revertWrongBookQuestion(WrongBookDTO wrongBookDTO, ReviewListener reviewListener);

    void toggleFavourite(QuestionDTO questionDTO);

    void toggleFavourite(WrongBookDTO wrongBookDTO);
}
