package com.melrolix.classroom.std.view.exam.adapter;

/**
 * One row of the exam graph's overall table. SmartTable's columns read the fields by name: name, rank,
 * time, allScore, correctRate and, for every topic column, score.
 */
public class StudentInfo {
    private String name;
    private int rank;
    private String time;
    private int allScore;
    private String correctRate;
    private int score;

    public StudentInfo(String name, int rank, String time, int allScore, String correctRate) {
        this.name = name;
        this.rank = rank;
        this.time = time;
        this.allScore = allScore;
        this.correctRate = correctRate;
    }
}
