/*
 * Fluent setters write straight into the UserStateDTO passed in, each returning the builder so
 * calls chain. state() hands back that same object, so every call has already changed it. The
 * plain id setters overwrite even with null, while the maybe variants keep the current id when
 * given null.
 */
package com.melrolix.classroom.std.app.states;

import com.melrolix.model.SubStatus;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

import java.sql.Timestamp;

public class UserStateBuilder {

    /**
     * Not copied; the caller's DTO is changed in place.
     */
    private UserStateDTO state;

    public UserStateBuilder(UserStateDTO state) {
        this.state = state;
    }

    /**
     * Stores the name from getName without lowercasing; the checkers lowercase it when they
     * compare. A null argument throws.
     */
    public UserStateBuilder status(UserStatus status) {
        state.setStatus(status.getName());
        return this;
    }

    public UserStateBuilder subStatus(SubStatus status) {
        state.setSubStatus(status.getName());
        return this;
    }

    public UserStateBuilder classSessionId(Long id) {
        state.setClassSessionId(id);
        return this;
    }

    /**
     * maybeClassSessionId(null) leaves an earlier id of 7 in place, whereas classSessionId(null)
     * would clear it.
     */
    public UserStateBuilder maybeClassSessionId(Long id) {
        if (id != null) {
            state.setClassSessionId(id);
        }
        return this;
    }

    public UserStateBuilder testSessionId(Long id) {
        state.setTestSessionId(id);
        return this;
    }

    public UserStateBuilder maybeTestSessionId(Long id) {
        if (id != null) {
            state.setTestSessionId(id);
        }
        return this;
    }


    public UserStateBuilder boardSessionId(Long id) {
        state.setBoardSessionId(id);
        return this;
    }

    public UserStateBuilder maybeBoardSessionId(Long id) {
        if (id != null) {
            state.setBoardSessionId(id);
        }
        return this;
    }

    public UserStateBuilder preResSessionId(Long id) {
        state.setPreResSessionId(id);
        return this;
    }

    public UserStateBuilder preResItemSessionId(Long id) {
        state.setPreResItemSessionId(id);
        return this;
    }

    public UserStateBuilder tmSessionId(Long id) {
        state.setTmSessionId(id);
        return this;
    }

    public UserStateBuilder maybeTmSessionId(Long id) {
        if (id != null) {
            state.setTmSessionId(id);
        }
        return this;
    }

    public UserStateBuilder voteId(Long id) {
        state.setVoteId(id);
        return this;
    }

    public UserStateBuilder quizId(Long id) {
        state.setQuizId(id);
        return this;
    }

    /**
     * Only a positive value becomes a Timestamp, read as milliseconds since the epoch; null, 0 or
     * a negative value clears the server time.
     */
    public UserStateBuilder serverTime(Long timestamp) {
        if (timestamp != null && timestamp > 0) {
            state.setServerTime(new Timestamp(timestamp));
        } else {
            state.setServerTime(null);
        }
        return this;
    }

    public UserStateDTO state() {
        return state;
    }
}
