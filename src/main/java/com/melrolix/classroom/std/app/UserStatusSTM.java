/*
 * Tracks one user's status as a state machine. It holds its own copy of the latest UserStateDTO
 * and a StateChecker built for that copy. accept replaces the held state with a server-reported
 * one unless that one is older. validateState compares a candidate against the held state without
 * changing it. handleMessage rewrites the held state through a handler picked by message type,
 * using the message timestamp as the new server time. The update paths store states through
 * resetWith, which copies the fields and rebuilds the checker, so state and checker stay in step.
 */
package com.melrolix.classroom.std.app;

import android.annotation.SuppressLint;

import com.github.underscore.$;
import com.github.underscore.Function1;
import com.github.underscore.Function2;
import com.github.underscore.Optional;
import com.github.underscore.Tuple;
import com.melrolix.classroom.std.app.states.StateChecker;
import com.melrolix.classroom.std.app.states.StateCheckerFactory;
import com.melrolix.classroom.std.app.states.UserStateBuilder;
import com.melrolix.classroom.std.support.ISupportUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.message.commons.OEdMessageType;
import com.melrolix.model.SubStatus;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStatus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class UserStatusSTM {

    /**
     * accept only ever returns Accepted or Ignored; BadState comes only from validateState, when
     * the checker says the states differ.
     */
    public enum TransitionResult {
        /*
         * Indicate the new state was accepted.
         */
        Accepted,

        /*
         * Indicate the new state was ignored, e.g. because its server time is older than
         * the server time of the current state, or it is missing or unknown.
         */
        Ignored,

        /*
         * Indicate the new state does not match the state held by the state machine.
         */
        BadState
    }


    /**
     * Used here only to report events when an incoming state is rejected or looks inconsistent.
     */
    ISupportUtils supportUtils;

    /**
     * Leaves state and checker null, so the first call to accept takes any state, and
     * handleMessage returns null until then.
     */
    public UserStatusSTM(ISupportUtils supportUtils) {
        this.supportUtils = supportUtils;
    }

    /**
     * Seeds the machine through resetWith; a null state leaves it empty, as with the one-argument
     * constructor.
     */
    public UserStatusSTM(ISupportUtils supportUtils, UserStateDTO state) {
        this.supportUtils = supportUtils;
        this.resetWith(state);
    }

    /**
     * Null until a state has been accepted or seeded, and again after reset or resetWith(null).
     */
    private UserStateDTO state;
    public UserStateDTO getState() { return state; }

    /**
     * Derived from state by createStateChecker and null whenever state is null or the factory has
     * no checker for it; while it is null, validateState accepts every candidate.
     */
    private StateChecker checker;

    /**
     * Clears state and checker together, so the next accept takes its argument unconditionally.
     */
    public void reset() {
        state = null;
        checker = null;
    }

    /**
     * Stores a field-by-field copy in a fresh DTO rather than the caller's reference. It also runs
     * on the machine's own state after each handler, replacing it with a new copy.
     */
    public void resetWith(UserStateDTO newState) {
        if (newState == null) {
            reset();
        }
        else {
            // Only the fields set below survive; a field added to UserStateDTO is dropped from the
            // held state unless it is copied here too.
            state = new UserStateDTO();
            state.setStatus(newState.getStatus());
            state.setLastHeartbeatTime(newState.getLastHeartbeatTime());
            state.setBehaviorLocked(newState.getBehaviorLocked());
            state.setScreenLocked(newState.getScreenLocked());
            state.setClassSessionId(newState.getClassSessionId());
            state.setTestSessionId(newState.getTestSessionId());
            state.setBoardSessionId(newState.getBoardSessionId());
            state.setTmSessionId(newState.getTmSessionId());
            state.setPreResSessionId(newState.getPreResSessionId());
            state.setPreResItemSessionId(newState.getPreResItemSessionId());
            state.setExamSessionId(newState.getExamSessionId());
            state.setGroupId(newState.getGroupId());
            state.setUid(newState.getUid());
            state.setServerTime(newState.getServerTime());
            state.setConnectionId(newState.getConnectionId());
            state.setLogoutTime(newState.getLogoutTime());
            state.setVoteId(newState.getVoteId());
            state.setQuizId(newState.getQuizId());
            state.setSubStatus(newState.getSubStatus());

            // Built only after every field is copied, so the checker reflects the complete new
            // state.
            checker = createStateChecker(state);
        }
    }

    /**
     * Ordering is by server time only: a newer or equal time replaces the held state. Example:
     * held time 1000 ms and new time 1000 gives Accepted, while new time 999 gives Ignored.
     * DefaultLocale is suppressed because String.format is called without a locale.
     */
    @SuppressLint("DefaultLocale")
    public TransitionResult accept(UserStateDTO newState) {
        TransitionResult result;
        // With nothing held, or no server time to compare against, the new state wins outright; if
        // it is null, resetWith clears the machine and the result is still Accepted.
        if (this.state == null || this.state.getServerTime() == null) {
            resetWith(newState);
            result = TransitionResult.Accepted;
        }
        else if (newState == null) {
            result = TransitionResult.Ignored;
        }
        else if (newState.getServerTime() == null) {
            // A candidate without a server time cannot be ordered, so it is reported and dropped
            // rather than overwriting a dated state.
            supportUtils.reportEvent("pad_std_user_state_server_time_invalid",
                    String.format("user state server time is null, uid: %d", newState.getUid()));
            result = TransitionResult.Ignored;
        }
        else if (this.state.getServerTime().getTime() > newState.getServerTime().getTime()) {
            result = TransitionResult.Ignored;
        }
        else {
            resetWith(newState);
            result = TransitionResult.Accepted;
        }

        return result;
    }

    private StateChecker createStateChecker(UserStateDTO state) {
        // The factory answers with an Optional; orNull turns "no checker for this state" into a
        // null checker.
        return StateCheckerFactory.getCheckerForState(Optional.fromNullable(state)).orNull();
    }

    /**
     * Checks are ordered: missing data and staleness first, then unknown status, then the
     * checker's comparison. Only the last step can yield BadState, and the held state is never
     * modified here.
     */
    @SuppressLint("DefaultLocale")
    public TransitionResult validateState(UserStateDTO newState) {
        TransitionResult result;

        // Without both a state and a checker there is nothing to compare against, so any candidate
        // passes.
        if (this.state == null || this.checker == null) {
            result = TransitionResult.Accepted;
        }
        else if (newState == null) {
            supportUtils.reportEvent("pad_std_user_state_invalid", "new state is null");
            result = TransitionResult.Ignored;
        }
        else if (this.state.getServerTime() == null || newState.getServerTime() == null) {
            result = TransitionResult.Ignored;
        }
        else if (this.state.getServerTime().getTime() > newState.getServerTime().getTime()) {
            result = TransitionResult.Ignored;
        }
        else if (newState.getStatus() != null &&
                !StateCheckerFactory.supportedStates.contains(newState.getStatus().toLowerCase())) {
            supportUtils.reportEvent("pad_std_user_state_ignore_unknown",
                    String.format("ignore unknown state, new state: %s", ConvertUtils.toJson(newState)));
            result = TransitionResult.Ignored;
        }
        else if (checker.isSame(state, newState)) {
            result = TransitionResult.Accepted;
        }
        else {
            supportUtils.reportEvent("pad_std_user_state_bad_state_detected", String.format("new state is not the same as old state, " +
                    "curState: %s, newState: %s", ConvertUtils.toJson(this.state), ConvertUtils.toJson(newState)));
            result = TransitionResult.BadState;
        }

        return result;
    }


    /**
     * Starts from an empty DTO if none is held. It lets fn build the new state from a builder over
     * the current one, then runs resetWith to copy it and rebuild the checker.
     */
    private UserStateDTO updateState(Function1<UserStateBuilder, UserStateDTO> fn) {
        if (this.state == null)
            this.state = new UserStateDTO();

        this.state = fn.apply(new UserStateBuilder(this.state));
        resetWith(this.state);
        return this.state;
    }

    /**
     * Each entry maps a message type to how it rewrites the state. Plain setters given null clear
     * an id. The _NEW variants change subStatus instead of status. END_VOTE_SESSION_NEW sets
     * voteId to 0 where END_VOTE_SESSION sets it to null. END_QUIZ_SESSION_NEW leaves quizId as it
     * was.
     */
    private static final List<Tuple<String, Function2<OEdMessage, UserStateBuilder, UserStateDTO>>> messageHandlers = Arrays.asList(
            handleWith(OEdMessageType.CLASS_SESSION_START, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .classSessionId(m.getClassSessionId())
                    .state()),
            handleWith(OEdMessageType.CLASS_SESSION_END, (m, b) -> b
                    .status(UserStatus.AVAILABLE)
                    .classSessionId(null)
                    .state()),
            handleWith(OEdMessageType.OBJ_TEST_SESSION_START, (m, b) -> b
                    .status(UserStatus.OBJ_TEST_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .testSessionId(m.getTestSessionId())
                    .state()),
            handleWith(OEdMessageType.OBJ_TEST_SESSION_END, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .state()),
            handleWith(OEdMessageType.SBJ_TEST_SESSION_START, (m, b) -> b
                    .status(UserStatus.SBJ_TEST_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .testSessionId(m.getTestSessionId())
                    .state()),
            handleWith(OEdMessageType.SBJ_TEST_SESSION_END, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .testSessionId(null)
                    .state()),
            handleWith(OEdMessageType.BOARD_SESSION_START, (m, b) -> b
                    .status(UserStatus.BOARD_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .maybeTestSessionId(m.getTestSessionId())
                    .boardSessionId(m.getBoardSessionId())
                    .state()),
            handleWith(OEdMessageType.BOARD_SESSION_END, (m, b) -> b
                    .status(UserStatus.BOARD_SESSION_ENDED)
                    .maybeClassSessionId(m.getClassSessionId())
                    .maybeTestSessionId(m.getTestSessionId())
                    .maybeBoardSessionId(m.getBoardSessionId())
                    .state()),
            handleWith(OEdMessageType.PRE_RES_SESSION_START, (m, b) -> b
                    .status(UserStatus.PRE_RES_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .preResSessionId(m.getPreResSessionId())
                    .state()),
            handleWith(OEdMessageType.PRE_RES_SESSION_END, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .preResSessionId(null)
                    .state()),
            handleWith(OEdMessageType.PRE_RES_ITEM_SESSION_START, (m, b) -> b
                    .status(UserStatus.PRE_RES_ITEM_SESSION_IN_PROGRESS)
                    .preResItemSessionId(m.getPreResItemSessionId())
                    .maybeClassSessionId(m.getClassSessionId())
                    .state()),
            handleWith(OEdMessageType.PRE_RES_ITEM_SESSION_END, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .preResItemSessionId(null)
                    .maybeClassSessionId(m.getClassSessionId())
                    .state()),
            handleWith(OEdMessageType.TM_SESSION_START, (m, b) -> b
                    .status(UserStatus.TM_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .tmSessionId(m.getTmSessionId())
                    .state()),
            handleWith(OEdMessageType.TM_SESSION_END, (m, b) -> b
                    .status(UserStatus.TM_SESSION_ENDED)
                    .maybeClassSessionId(m.getClassSessionId())
                    .maybeTmSessionId(m.getTmSessionId())
                    .state()),
            handleWith(OEdMessageType.TM_SESSION_EXIT, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .maybeClassSessionId(m.getClassSessionId())
                    .tmSessionId(null)
                    .state()),

            handleWith(OEdMessageType.START_VOTE_SESSION, (m, b) -> b
                    .status(UserStatus.SESSION_IN_PROGRESS)
                    .voteId(m.getSessionTypeSessionId())
                    .state()),
            handleWith(OEdMessageType.START_VOTE_SESSION_NEW, (m, b) -> b
                    .subStatus(SubStatus.SESSION_IN_PROGRESS_VOTE)
                    .voteId(m.getSessionTypeSessionId())
                    .state()),
            handleWith(OEdMessageType.END_VOTE_SESSION, (m, b) -> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)
                    .voteId(null)
                    .state()),
            handleWith(OEdMessageType.END_VOTE_SESSION_NEW, (m, b) -> b
                    .subStatus(SubStatus.NONE)
                    .voteId((long)0)
                    .state()),

            handleWith(OEdMessageType.START_QUIZ_SESSION, (m, b) -> b
                    .status(UserStatus.SESSION_IN_PROGRESS)
                    .quizId(m.getSessionTypeSessionId())
                    .state()),
            handleWith(OEdMessageType.START_QUIZ_SESSION_NEW, (m, b) -> b
                    .subStatus(SubStatus.SESSION_IN_PROGRESS_QUIZ)
                    .quizId(m.getSessionTypeSessionId())
                    .state()),
            handleWith(OEdMessageType.END_QUIZ_SESSION, (m, b) -> b
                    .status(UserStatus.SESSION_ENDED)
                    .quizId(null)
                    .state()),
            handleWith(OEdMessageType.END_QUIZ_SESSION_NEW, (m, b) -> b
                    .subStatus(SubStatus.SESSION_OF_QUIZ_ENDED)
                    .state()),
            handleWith(OEdMessageType.SESSION_TYPE_END, (m, b)-> b
                    .status(UserStatus.CLASS_SESSION_IN_PROGRESS)   // leave the quiz and reset quizId to 0
                    .quizId((long) 0)
                    .state()),
            handleWith(OEdMessageType.QUIZ_SESSION_FETCHED_NEW, (m, b) -> b // reset subStatus to none and quizId to 0
                    .subStatus(SubStatus.NONE)
                    .quizId((long) 0)
                    .state())
    );

    /**
     * Built once from the table; its keys are the lowercased type strings produced by handleWith,
     * so lookups must lowercase too.
     */
    private static final Map<String, Function2<OEdMessage, UserStateBuilder, UserStateDTO>> messageHandlerMap = $.toMap(messageHandlers);

    /**
     * Returns the held state unchanged when the message or its type is null, nothing is held yet,
     * or no handler matches. Unlike accept, no server-time ordering is checked here.
     */
    public UserStateDTO handleMessage(OEdMessage message) {
        if (message == null ||
            message.getType() == null ||
            this.state == null)
            return this.state;

        // Lowercasing the incoming type makes the match case-insensitive against the lowercased
        // keys.
        Function2<OEdMessage, UserStateBuilder, UserStateDTO> handler = messageHandlerMap.get(message.getType().toLowerCase());
        if (handler == null)
            return this.state;

        UserStateBuilder builder = new UserStateBuilder(this.state);
        // The message timestamp is written as server time before the handler runs, so the
        // handler's result carries it.
        this.state = handler.apply(message, builder.serverTime(message.getTimestamp()));
        // Copies the handler's result and rebuilds the checker, so validateState then compares
        // against the checker for the new status.
        resetWith(this.state);
        return this.state;
    }

    /**
     * Pairs a handler with its lowercased type string, the key form that messageHandlerMap and
     * handleMessage rely on.
     */
    private static Tuple<String, Function2<OEdMessage, UserStateBuilder, UserStateDTO>> handleWith(OEdMessageType mt,
                                                                                                   Function2<OEdMessage, UserStateBuilder, UserStateDTO> handler) {
        return Tuple.create(mt.getType().toLowerCase(), handler);
    }
}
