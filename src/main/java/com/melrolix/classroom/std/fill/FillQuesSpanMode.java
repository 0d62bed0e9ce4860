package com.melrolix.classroom.std.fill;

/**
 * Review_Right and Review_Wrong render exactly like Right and Wrong.
 */
public enum FillQuesSpanMode {
    Normal,
    Editing,        // 学生在填写答案
    Right,          // 学生答案正确
    Wrong,          // 学生答案错误
    Review_Pending, // 复习模式，等待评判
    Review_Right,   // 复习模式，答案正确
    Review_Wrong,   // 复习模式，答案错误
}
