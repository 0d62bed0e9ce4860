/*
 * Names session sub-states by lowercase string, and supports lookup by name and case-insensitive
 * comparison against raw strings.
 */
package com.melrolix.model;

public enum  SubStatus {
    NONE(""),
    SESSION_IN_PROGRESS_QUIZ("session_in_progress_quiz"), SESSION_OF_QUIZ_ENDED("session_of_quiz_ended"),
    SESSION_IN_PROGRESS_VOTE("session_in_progress_vote");

    private String name;

    public String getName() {
        return name;
    }

    SubStatus(String name) {
        this.name = name;
    }

    /**
     * Matches case-insensitively, but unlike QuestionType.fromString it throws
     * IllegalArgumentException on no match, including null input.
     */
    public static SubStatus fromName(String name) {
        for (SubStatus status : SubStatus.values()) {
            if (status.getName().equalsIgnoreCase(name)) {
                return status;
            }
        }
        throw new IllegalArgumentException("Invalid UserStatus " + name);
    }

    /**
     * Returns false for a null argument instead of throwing.
     */
    public boolean isEqualTo(String o) {
        return getName().equalsIgnoreCase(o);
    }
}
