/*
 * Supplies a raw underscore Predicate that tests each BoardContentResourceDTO against one fixed
 * BoardContentBodyDTO by calling the activity's static _lambda$removeOrigAttachment$37.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentResourceDTO;

final class OEdBlankboardRemoveOrigAttachmentPredicate implements Predicate {
    private final BoardContentBodyDTO arg$1;

    private OEdBlankboardRemoveOrigAttachmentPredicate(BoardContentBodyDTO boardContentBodyDTO) {
        this.arg$1 = boardContentBodyDTO;
    }

    private static Predicate get$Lambda(BoardContentBodyDTO boardContentBodyDTO) {
        return new OEdBlankboardRemoveOrigAttachmentPredicate(boardContentBodyDTO);
    }

    public static Predicate lambdaFactory$(BoardContentBodyDTO boardContentBodyDTO) {
        return new OEdBlankboardRemoveOrigAttachmentPredicate(boardContentBodyDTO);
    }

    @Override
    public Object apply(Object value) {
        // The test result comes straight from the static activity method as an Object; an element
        // that is not a BoardContentResourceDTO throws ClassCastException in the cast.
        return OEdBlankboardActivity._lambda$removeOrigAttachment$37(this.arg$1, (BoardContentResourceDTO) value);
    }
}
