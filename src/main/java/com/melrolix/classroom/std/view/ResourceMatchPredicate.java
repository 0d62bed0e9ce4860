/*
 * Turns a fixed BoardContentResourceDTO into an underscore-java Predicate, so collection helpers
 * can test each item against it.
 */
package com.melrolix.classroom.std.view;

import com.github.underscore.Predicate;
import com.melrolix.model.BoardContentResourceDTO;

final class ResourceMatchPredicate implements Predicate<BoardContentResourceDTO> {

    private final BoardContentResourceDTO dto;

    private ResourceMatchPredicate(BoardContentResourceDTO dto) {
        this.dto = dto;
    }

    private static Predicate<BoardContentResourceDTO> newInstance(BoardContentResourceDTO dto) {
        return new ResourceMatchPredicate(dto);
    }

    public static Predicate<BoardContentResourceDTO> create(BoardContentResourceDTO dto) {
        return newInstance(dto);
    }

    /**
     * The match rule lives in the static OEdBlankboardActivity.matchesResource, called with the
     * captured DTO first and the candidate second. Keep that argument order in case the check is
     * not symmetric.
     */
    @Override
    public Boolean apply(BoardContentResourceDTO item) {
        return OEdBlankboardActivity.matchesResource(dto, item);
    }

}
