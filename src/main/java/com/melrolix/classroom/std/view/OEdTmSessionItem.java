/*
 * Row model for a session list, built from a presented resource, a subjective test or an objective
 * test. Each constructor records the kind, name, sort key and id, and starts with that kind's base
 * icon. A later update call stores progress and the submitted flag, then picks a progress icon and
 * a status hint to match. The sessionId is never set by a constructor, only through setSessionId.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.classroom.std.R;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.TestDTO;

public class OEdTmSessionItem {
    private Integer icon;

    private float percent;

    private boolean submitted;

    /**
     * The hint starts as the "completed" string and keeps it until update runs.
     */
    private Integer percentHint = R.string.tm_session_item_status_completed;

    private String name;

    private long sort;

    private OEdTmSessionItemType type;

    private Long sessionId, id;


    public OEdTmSessionItem(PresentResourceDTO preRes) {
        type = OEdTmSessionItemType.PRE_RES;
        name = preRes.getName();
        sort = preRes.getSort();
        id = preRes.getId();
        icon = R.drawable.sh;
    }

    public OEdTmSessionItem(SubjectiveTestDTO sbjTest) {
        type = OEdTmSessionItemType.SBJ_TEST;
        name = sbjTest.getName();
        sort = sbjTest.getSort();
        id = sbjTest.getId();
        icon = R.drawable.s;
    }

    public OEdTmSessionItem(TestDTO pubTest) {
        type = OEdTmSessionItemType.OBJ_TEST;
        name = pubTest.getName();
        sort = pubTest.getSort();
        id = pubTest.getId();
        icon = R.drawable.o;
    }

    public OEdTmSessionItemType getType() {
        return type;
    }

    /**
     * Icon and hint are recomputed in full on every call, so the last call wins and no earlier
     * value carries over.
     */
    public void update(float percent, boolean submitted) {
        this.percent = percent;
        this.submitted = submitted;

        // Percent is read on a 0..1 scale in 20% buckets. For example, 0.45 fails < 0.2 and < 0.4
        // but passes < 0.6, so it gets the _40 icon. Any value of 1.0 or more gets _100, and
        // negative values fall into the base icon.
        if (this.percent < 0.2) {
            // In each bucket, OBJ_TEST picks the o set and SBJ_TEST the s set; any other type
            // falls through to the sh set.
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s : R.drawable.sh;
        } else if (this.percent < 0.4) {
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o_20 : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s_20 : R.drawable.sh_20;
        } else if (this.percent < 0.6) {
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o_40 : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s_40 : R.drawable.sh_40;
        } else if (this.percent < 0.8) {
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o_60 : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s_60 : R.drawable.sh_60;
        } else if (this.percent < 1.0) {
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o_80 : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s_80 : R.drawable.sh_80;
        } else {
            this.icon = this.type == OEdTmSessionItemType.OBJ_TEST ? R.drawable.o_100 : this.type == OEdTmSessionItemType.SBJ_TEST ? R.drawable.s_100 : R.drawable.sh_100;
        }

        // The submitted flag reads differently per kind. Objective tests show submitted or
        // completed, subjective tests show submitted or unsubmitted, and presented resources show
        // viewed or unviewed.
        if (this.type == OEdTmSessionItemType.OBJ_TEST) {
            this.percentHint = this.submitted ? R.string.tm_session_item_status_submitted : R.string.tm_session_item_status_completed;
        } else if (this.type == OEdTmSessionItemType.SBJ_TEST) {
            this.percentHint = !this.submitted ? R.string.tm_session_item_status_unsubmitted : R.string.tm_session_item_status_submitted;
        } else if (this.type == OEdTmSessionItemType.PRE_RES) {
            this.percentHint = this.submitted ? R.string.tm_session_item_status_viewed : R.string.tm_session_item_status_unviewed;
        }
    }

    public Integer getIcon() {
        return icon;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public Integer getPercentHint() {
        return percentHint;
    }

    public String getName() {
        return name;
    }

    public long getSort() {
        return sort;
    }

    public Long getId() {
        return id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }
}
