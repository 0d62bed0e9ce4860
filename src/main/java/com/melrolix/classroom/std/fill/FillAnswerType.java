/*
 * Names the ways a student's fill-in answer is compared with the right answer, each with a
 * lowercase key and a display label, and maps a key string back to its constant.
 */
package com.melrolix.classroom.std.fill;

public enum FillAnswerType {
    EXACT_MATCH("exact-match", "精确匹配"),
    KEYWORD_MATCH("keyword-match", "关键字匹配"),
    MANUAL_SCORE("manual-score", "老师评判");

    private String name;
    private String displayName;

    FillAnswerType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Matching ignores case, so "Keyword-Match" gives KEYWORD_MATCH; a null or unknown key falls
     * back to EXACT_MATCH instead of failing.
     */
    public static FillAnswerType fromName(String name) {
        for (FillAnswerType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return FillAnswerType.EXACT_MATCH;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
