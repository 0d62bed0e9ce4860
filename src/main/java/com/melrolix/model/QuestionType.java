/*
 * Lists the question kinds, each paired with a lowercase type string and a flag saying whether its
 * answer may be cleared; fromString maps a string back to its constant.
 */
package com.melrolix.model;

public enum QuestionType {
    YESORNO("yesorno", false), SINGLECHOICE("singlechoice", false),
    MULTICHOICE("multichoice", true), CONNECT("connect", true), FILL("fill", true),
    QA("qa", true), PRE("pre", false), SINGLEVOTE("singlevote", true), MULTIVOTE("multivote", true),
    SYNTHETIC("synthetic", true), BOARD("subjective_blankboard", true);

    private String type;
    private boolean canClearAnswer;

    QuestionType(String type, boolean canClearAnswer) {
        this.type = type;
        this.canClearAnswer = canClearAnswer;
    }

    public String getType() {
        return type;
    }

    public boolean canClearAnswer() {
        return canClearAnswer;
    }

    /**
     * Linear, case-insensitive search that returns null for null or unknown input. For example,
     * "SingleChoice" gives SINGLECHOICE, but "board" gives null because BOARD's string is
     * subjective_blankboard.
     */
    public static QuestionType fromString(String typeStr) {
        for (QuestionType type : QuestionType.values()) {
            if (type.getType().equalsIgnoreCase(typeStr)) {
                return type;
            }
        }
        return null;
    }
}
