package com.melrolix.commons;

/**
 * 用户答案对错
 */
public enum AnswerStatus {
    CORRECT, // 用户所有答案正确
    WRONG, // 用户所有的答案错误
    /**
     * At least one answer is right and at least one is wrong.
     */
    SEMICORRECT // 用户部分答案正确
}
