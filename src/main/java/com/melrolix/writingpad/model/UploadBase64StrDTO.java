/*
 * Carries one upload entry: qidx, a data string, a question id, a type, an index, third-party
 * fields, and fp and fp1. It is built empty or through the five-argument constructor and then
 * filled by setters. clone gives a field-by-field copy of part of it.
 */
package com.melrolix.writingpad.model;

public class UploadBase64StrDTO {
    private int qidx;
    private String data;
    private String fp;
    private String fp1;
    private Long index;
    private Long question_id;

    private String third_party_id;

    private String third_party;

    private String type;

    public Long getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(Long question_id) {
        this.question_id = question_id;
    }

    public UploadBase64StrDTO() {
    }

    /**
     * Leaves index, type, third_party_id and third_party null, so set them afterwards if they are
     * needed.
     */
    public UploadBase64StrDTO(int qidx, String data, Long question_id, String fp, String fp1) {
        this.qidx = qidx;
        this.data = data;
        this.question_id = question_id;
        this.fp = fp;
        this.fp1 = fp1;

    }


    public int getQidx() {
        return qidx;
    }

    public void setQidx(int qidx) {
        this.qidx = qidx;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getFp1() {
        return fp1;
    }

    public void setFp1(String fp1) {
        this.fp1 = fp1;
    }


    /**
     * Overrides Object.clone without calling super.clone, so no Cloneable check or
     * CloneNotSupportedException applies. Only data, fp, fp1, qidx, question_id and type are
     * copied, and index, third_party_id and third_party stay null in the copy. The String and Long
     * references are shared, and both types are immutable.
     */
    @Override
    public UploadBase64StrDTO clone(){
        UploadBase64StrDTO favoriteDTO = new UploadBase64StrDTO();
        favoriteDTO.setData(this.data);
        favoriteDTO.setFp(this.fp);
        favoriteDTO.setFp1(this.fp1);
        favoriteDTO.setQidx(this.qidx);
        favoriteDTO.setQuestion_id(this.question_id);
        favoriteDTO.setType(this.type);
        return favoriteDTO;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }


    public String getThird_party_id() {
        return third_party_id;
    }

    public void setThird_party_id(String third_party_id) {
        this.third_party_id = third_party_id;
    }

    public String getThird_party() {
        return third_party;
    }

    public void setThird_party(String third_party) {
        this.third_party = third_party;
    }
}
