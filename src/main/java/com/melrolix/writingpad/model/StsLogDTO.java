/*
 * Holds ten values for one log record, all set once by the package-private constructor. With no
 * getters or setters, only code in this package can create or read it.
 */
package com.melrolix.writingpad.model;

public class StsLogDTO {
    private String stu_id;
    private Long sid;
    private Long ts;
    private Long qid;
    private int type;
    private int sc_id;
    private int x;
    private int y;
    private int p;
    private int ps;

    StsLogDTO(String stu_id, Long sid, Long ts, Long qid, int type, int sc_id, int x, int y, int p, int ps) {
        this.stu_id = stu_id;
        this.sid = sid;
        this.ts = ts;
        this.qid = qid;
        this.type = type;
        this.sc_id = sc_id;
        this.x = x;
        this.y = y;
        this.p = p;
        this.ps = ps;
    }
}
