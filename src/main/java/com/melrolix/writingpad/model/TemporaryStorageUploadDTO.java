/*
 * Collects upload data: two maps from question id to a string, a list of integers, crop data keyed
 * by integer, two image paths, a paper id and a set of area numbers. Getters for the collection
 * fields create an empty collection when the field is null. The matching setters merge into the
 * existing collection instead of replacing it, so repeated set calls add up their entries.
 */
package com.melrolix.writingpad.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TemporaryStorageUploadDTO {

    private Map<Long, String> answerIdTypeMaps;//小题id和该区域答案类型

    private Map<Long, String> answerIdMapTalQuestionId;//小题id和大题id

    private List<Integer> points;

    private Map<Integer, AnswerCutDataDTO> cuttedData;

    private String imgWithBGPath;
    private String imgWithOnlyWritingPath;

    private int PaperId;

    private HashSet<Integer> areas;


    public Map<Long, String> getAnswerIdTypeMaps() {
        if (answerIdTypeMaps == null) {
            answerIdTypeMaps = new HashMap<>();
        }
        return answerIdTypeMaps;
    }

    /**
     * Merges with putAll, so keys already present are overwritten and the others are kept. A null
     * argument throws NullPointerException.
     */
    public void setAnswerIdTypeMaps(Map<Long, String> answerIdTypeMaps) {
        if (this.answerIdTypeMaps == null) {
            this.answerIdTypeMaps = new HashMap<>();
        }
        this.answerIdTypeMaps.putAll(answerIdTypeMaps);
    }

    public Map<Long, String> getAnswerIdMapTalQuestionId() {
        if (answerIdMapTalQuestionId == null) {
            answerIdMapTalQuestionId = new HashMap<>();
        }
        return answerIdMapTalQuestionId;
    }

    public void setAnswerIdMapTalQuestionId(Map<Long, String> answerIdMapTalQuestionId) {
        if (this.answerIdMapTalQuestionId == null) {
            this.answerIdMapTalQuestionId = new HashMap<>();
        }
        this.answerIdMapTalQuestionId.putAll(answerIdMapTalQuestionId);
    }

    public List<Integer> getPoints() {
        if (points == null) {
            points = new ArrayList<>();
        }
        return points;
    }

    /**
     * Appends instead of replacing, so calling it twice with [1, 2] leaves [1, 2, 1, 2]. A null
     * list throws NullPointerException.
     */
    public void setPoints(List<Integer> points) {
        if (this.points == null) {
            this.points = new ArrayList<>();
        }
        this.points.addAll(points);
    }

    /**
     * Unlike getPoints, a null field yields a new empty map that is not stored, so entries put
     * into it do not reach this object. Fill it through setCuttedData instead.
     */
    public Map<Integer, AnswerCutDataDTO> getCuttedData() {
        return cuttedData == null ? new HashMap<Integer, AnswerCutDataDTO>() : cuttedData;
    }

    public void setCuttedData(Map<Integer, AnswerCutDataDTO> cuttedData) {
        if (this.cuttedData == null) {
            this.cuttedData = new HashMap<>();
        }
        this.cuttedData.putAll(cuttedData);
    }

    public String getImgWithBGPath() {
        return imgWithBGPath;
    }

    public void setImgWithBGPath(String imgWithBGPath) {
        this.imgWithBGPath = imgWithBGPath;
    }

    public String getImgWithOnlyWritingPath() {
        return imgWithOnlyWritingPath;
    }

    public void setImgWithOnlyWritingPath(String imgWithOnlyWritingPath) {
        this.imgWithOnlyWritingPath = imgWithOnlyWritingPath;
    }

    public int getPaperId() {
        return PaperId;
    }

    public void setPaperId(int paperId) {
        PaperId = paperId;
    }

    /**
     * Works like getCuttedData: until setAreas has run, the returned empty set is not held by this
     * object.
     */
    public HashSet<Integer> getAreas() {
        return areas == null ? new HashSet<Integer>() : areas;
    }

    public void setAreas(HashSet<Integer> areas) {
        if (this.areas == null) {
            this.areas = new HashSet<>();
        }
        this.areas.addAll(areas);
    }
}
