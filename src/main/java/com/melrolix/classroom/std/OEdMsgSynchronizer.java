/*
 * Serializes incoming classroom push messages so that only one is dispatched at a time.
 * onMsgReceived parses each Android Message into an OEdMessage, lets the user status state machine
 * see it, and pushes it onto a subject. startHandleMessages zips that stream with a stream of
 * acknowledgements, so each message waits until the previous one is acknowledged. Each dispatched
 * message gets a fresh unique id, which goes to the activity, broadcast or manager that handles
 * it. That handler calls handleMsg with the id, or a 60-second timeout fires, and either way one
 * ack is emitted that releases the next message; all of this state is static and shared.
 */
package com.melrolix.classroom.std;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.melrolix.classroom.std.app.UserStatusSTM;
import com.melrolix.classroom.std.cast.CastingManager;
import com.melrolix.classroom.std.service.ParcelableString;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.UserStateDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The messages received are processed synchronously.
 */
public class OEdMsgSynchronizer {

    /**
     * Ack value emitted when a message was not handled in time. It can never equal a generated id,
     * since UUID strings hold only hex digits and hyphens.
     */
    private static final String TIMEOUT_MSG_UNIQUE_ID = "TIMEOUT_MSG_UNIQUE_ID";

    //This message will be pushed to the Receive Queue.
    static class SyncMsg {
        /**
         * Android Message.what code that selects the branch of the dispatch switch.
         */
        int what;
        /**
         * Payload parsed from the JSON in the Message's "data" bundle entry.
         */
        OEdMessage rabbitMsg;
        /**
         * When true, dispatch is postponed by a random 0 to 2999 ms.
         */
        boolean needDelay;
    }

    /**
     * Serialized so onMsgReceived may be called from several threads without breaking the
     * subject's one-at-a-time emission rule.
     */
    private static Subject<SyncMsg, SyncMsg> sbjMsgReceived = new SerializedSubject<>(PublishSubject.create());

    /**
     * Carries one id per finished message plus the seed id from startHandleMessages. The zip pairs
     * the nth ack with the nth message, so this stream paces the whole queue.
     */
    private static Subject<String, String> sbjMsgAck = new SerializedSubject<>(PublishSubject.create());

    /**
     * Maps each dispatched message id to the subject that handleMsg signals. Entries are added by
     * getMsgTimeoutSbj and removed when the ack is sent, so handleMsg on an old id finds nothing.
     */
    private static Map<String, Subject<String, String>> sbjMsgTimeoutMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Unique Id of the previous handled message
     */
    private static String prevMsgUnqId = null;

    /**
     * Source of the random dispatch delay for messages flagged needDelay.
     */
    private static Random random = new Random();

    /**
     * Messages received via {@link #onMsgReceived(Message, boolean)}.
     *
     * @return the observable.
     */
    public static Observable<SyncMsg> getMsgReceivedObs() {
        // Exposed as a plain Observable so subscribers cannot push into the subject.
        return sbjMsgReceived.asObservable();
    }

    /**
     * Acknowledgements of processed messages.
     *
     * @return the unique Id of each message once it has been handled or has timed out.
     */
    public static Observable<String> getMsgAckObs() {
        // The first item is the random seed id from startHandleMessages, not the id of any
        // message.
        return sbjMsgAck.asObservable();
    }

    /**
     * Converts an incoming Android Message into a SyncMsg and queues it without waiting. The state
     * machine call runs on the caller's thread, before any queueing or delay. Precondition: the
     * message data must hold a ParcelableString under "data" whose value is JSON for an
     * OEdMessage.
     */
    public static void onMsgReceived(Message message, boolean needDelay) {

        SyncMsg syncMsg = new SyncMsg();
        syncMsg.what = message.what;
        syncMsg.needDelay = needDelay;
        syncMsg.rabbitMsg = getRabbitMsg(message);

        // Let the user status state machine see the message before it is queued.
        UserStatusSTM statusStm = AppContext.getPostLoginStates().getStatusStm();

        statusStm.handleMessage(syncMsg.rabbitMsg);

        // Returns at once; the message waits in the pipeline built by startHandleMessages until
        // its turn. A PublishSubject drops items while nothing is subscribed, so messages sent
        // before that pipeline exists are not kept.
        sbjMsgReceived.onNext(syncMsg);
    }

    /**
     * Builds the processing pipeline: received messages are buffered, zipped with acks, optionally
     * delayed, then dispatched one by one. Worked example: messages A and B arrive; A pairs with
     * the seed ack and is dispatched with id X; B waits in the buffer until X or the timeout
     * marker is acked, then pairs with that ack.
     */
    public static void startHandleMessages() {

        final AppContext appCtx = AppContext.getInstance();

        // onBackpressureBuffer keeps messages that arrive while the zip is waiting for an ack, so
        // none is dropped however fast they come.
        getMsgReceivedObs().onBackpressureBuffer().subscribeOn(Schedulers.newThread())
                .zipWith(getMsgAckObs(), (syncMsg, prevMsgAckId) -> Pair.create(syncMsg, prevMsgAckId))
                .flatMap(pair -> {
                    if (pair.first.needDelay) {
                        // nextInt(3000) yields 0 to 2999, so a draw of 1200 holds the message for
                        // 1.2 seconds. No other message can overtake it meanwhile, since the next
                        // ack only exists after this one is handled.
                        return Observable.just(pair).delay(random.nextInt(3000), TimeUnit.MILLISECONDS);
                    } else {
                        return Observable.just(pair);
                    }
                })
                .subscribe(pair -> {
                    SyncMsg msg = pair.first;
                    String prevMsgAckId = pair.second;

                    // The previous message was not acknowledged in time; this is reported to the
                    // server and processing continues anyway.
                    if (TIMEOUT_MSG_UNIQUE_ID.equalsIgnoreCase(prevMsgAckId)) {
                        //In case if handling message blocks the queue, report to SERVICE and continue handle.
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_msg_timeout", "Warn: failed to process message in 30 seconds, timeout and continue.");
                    } else {
                        //If the message is handled, check if the handling process is intact.
                        if (prevMsgUnqId != null) {
                            // prevMsgUnqId holds the id of the last dispatched message, so a
                            // normal ack must match it; a mismatch only logs a warning. The check
                            // is skipped for the first message, whose ack is the random seed.
                            if (!StringUtils.equalsIgnoreCase(prevMsgUnqId, prevMsgAckId)) {
                                Log.w("oed.std", "Unmatched msgUnqId, should not happen.");
                            }
                        }
                    }

                    // A fresh id per message; handlers receive it and pass it back to handleMsg.
                    String msgUnqId = UUID.randomUUID().toString();

                    //After the message processed, or times out, an agent will be removed from {@link #sbjMsgTimeoutMap}
                    Subject<String, String> sbjTimeout = getMsgTimeoutSbj(msgUnqId);
                    // This subscription produces the next ack. It ends when handleMsg sends the id
                    // (take(1) completes) or after 60 seconds, and doOnTerminate acks with msgUnqId,
                    // or with the timeout marker after a timeout. It is set up before the message is
                    // dispatched, so the id is already in the map when a handler reports back.
                    final String[] ackId = {msgUnqId};
                    // The holder is a one-element array because a lambda may only capture
                    // effectively final locals, yet doOnNext must overwrite the value. It starts
                    // as msgUnqId: if handleMsg completes the subject before this subscription,
                    // made on a new thread, is active, the late subscriber still receives the
                    // completion and the ack still carries msgUnqId.
                    sbjTimeout.asObservable().subscribeOn(Schedulers.newThread()).take(1)
                            .timeout(60, TimeUnit.SECONDS, Observable.just(TIMEOUT_MSG_UNIQUE_ID))
                            .doOnNext(id -> ackId[0] = id)
                            .doOnTerminate(() -> {
                                // Emitting the ack here releases the next queued message through
                                // the zip.
                                sbjMsgAck.onNext(ackId[0]);
                                // Removing the entry makes later handleMsg calls for this id do
                                // nothing and keeps the map from growing.
                                sbjMsgTimeoutMap.remove(msgUnqId);

                            })
                            .subscribe(
                                    msgIdHandled -> {
                                    },
                                    throwable -> Log.w("oed.std", throwable)
                            );

                    // During a login process the message is not dispatched at all: handleMsg acks
                    // it straight away so the queue keeps moving, and an event is reported.
                    if (ServiceUtils.isInLoginProcess(AppContext.getCommonSharedPref())) {
                        handleMsg(msgUnqId);
                        // Set so that the next message's ack check matches this id.
                        prevMsgUnqId = msgUnqId;
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_msg_when_relogin_inprogress", "deal with msg when isInLoginProgress is true");
                    } else {
                        OEdMessage rabbitmq = msg.rabbitMsg;
                        Intent broadcastIntent;

                        try {
                        // Each branch hands msgUnqId to the activity, broadcast receiver or
                        // manager it starts, which is expected to call handleMsg with it. Branches
                        // that pass no id call handleMsg themselves.
                        switch (msg.what) {
                            case 12:
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, true);
                                break;
                            case 13: {
                                // The stored class session is cleared before receivers are told
                                // that the class ended.
                                AppContext.setClassSession(null);
                                broadcastIntent = new Intent("intent_com_melrolix_std_end_class");
                                broadcastIntent.putExtra("intent_extra_class_session_id", rabbitmq.getClassSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            }
                            case 14: {
                                // Paper mode true opens the answer-paper screen; null or false
                                // opens the objective test screen.
                                if (rabbitmq.getInPaperMode() != null && BooleanUtils.isTrue(rabbitmq.getInPaperMode())) {
                                    AppContext.toWritingPadActivityAnswerPaper(rabbitmq.getTestSessionId(), msgUnqId, ApiClient.ServiceType.svcEffective);
                                } else {
                                    AppContext.toObjTestSessionActivity(rabbitmq.getTestSessionId(), null, msgUnqId, ApiClient.ServiceType.svcEffective);
                                }
                                break;
                            }
                            case 15:
                                // With auto-submit true, open test screens are told to submit
                                // through a broadcast; otherwise the statistics screen opens. A
                                // null flag counts as false.
                                if (rabbitmq.getAutoSubmitObjTest() != null && rabbitmq.getAutoSubmitObjTest()) {
                                    broadcastIntent = new Intent("intent_obj_test_force_submit");
                                    broadcastIntent.putExtra("intent_extra_test_session_id", rabbitmq.getTestSessionId());
                                    broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                    appCtx.sendBroadcast(broadcastIntent);
                                } else {
                                    AppContext.toObjTestStatActivity(rabbitmq.getTestSessionId(), msgUnqId, ApiClient.ServiceType.svcEffective);
                                }
                                break;
                            case 16:
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, true);
                                break;
                            case 18:
                                // This screen gets no id, so the message is acked at once and the
                                // queue does not wait for it.
                                AppContext.toSbjTestActivity(rabbitmq.getTestSessionId());
                                handleMsg(msgUnqId);
                                break;
                            case 19:
                                final UserStateDTO userState = AppContext.getUserState();
                                // Other codes here that open the main screen pass true; this one
                                // takes the third argument from the current user's screen-locked
                                // state.
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, userState.getScreenLocked());
                                break;
                            case 24:
                                AppContext.toPreResItemSessionActivity(rabbitmq.getPreResItemSessionId(), msgUnqId);
                                break;
                            case 25:
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, true);
                                break;
                            case 28:
                                AppContext.toPreResSessionActivity(rabbitmq.getPreResSessionId(), msgUnqId, ApiClient.ServiceType.svcEffective);
                                break;
                            case 29:
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, true);
                                break;
                            case 20: {

                                // The board settings are fixed for this code and do not depend on
                                // the message; only the board session id comes from it.
                                final BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                                        .exitHandler(BlankBoardSetting.ExitHandler.BOARD_DISABLE_EXIT)
                                        .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_ENABLE_RELOAD)
                                        .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                                        .toSbjTestBoardSubmittedActivity(true)
                                        .drawBoardContentFromServer(true)
                                        .autoSubmit(true)
                                        .blockBackPress(true)
                                        .build();

                                AppContext.toBoardActivity(rabbitmq.getBoardSessionId(), msgUnqId, true, blankBoardSetting, ApiClient.ServiceType.svcEffective);
                                break;
                            }
                            case 21: {
                                broadcastIntent = new Intent("intent_com_melrolix_std_end_board_session");
                                broadcastIntent.putExtra("intent_extra_board_session_id", rabbitmq.getBoardSessionId());
                                // The auto-submit flag is copied from the message here, while code
                                // 48 always sends true.
                                broadcastIntent.putExtra("intent_extra_auto_submit_board_content", rabbitmq.getAutoSubmitBoardContent());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            }
                            case 33:
                                AppContext.toTmSessionActivity(rabbitmq.getTmSessionId(), msgUnqId);
                                break;
                            case 34:
                                broadcastIntent = new Intent("intent_com_melrolix_std_tm_session_ended");
                                broadcastIntent.putExtra("intent_extra_tm_session_id", rabbitmq.getTmSessionId());
                                broadcastIntent.putExtra("intent_extra_auto_submit_on_tm_session_end", rabbitmq.getAutoSubmitOnTmSessionEnd());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            case 35:
                                AppContext.toMainActivity(rabbitmq.getClassSessionId(), msgUnqId, true);
                                break;
                            case 57:
                                // The review flag is stored in the app context before the
                                // broadcast is sent.
                                appCtx.setObjectiveTestSessionReviewon(rabbitmq.getTestSessionId(), true);
                                Intent intent = new Intent("intent_com_melrolix_std_objective_test_session_review_on");
                                intent.putExtra("intent_extra_test_session_id", rabbitmq.getTestSessionId());
                                intent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(intent);
                                break;
                            case 58:
                                // Same order as code 57, with the review flag cleared.
                                appCtx.setObjectiveTestSessionReviewon(rabbitmq.getTestSessionId(), false);
                                Intent intent1 = new Intent("intent_com_melrolix_std_objective_test_session_review_off");
                                intent1.putExtra("intent_extra_test_session_id", rabbitmq.getTestSessionId());
                                intent1.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(intent1);
                                break;
                            case 49:
                                broadcastIntent = new Intent("intent_extra_exam_session_exit");
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            case 47:
                                AppContext.toExamSessionActivity(rabbitmq.getExamSessionId(), msgUnqId, ApiClient.ServiceType.svcEffective);
                                break;
                            case 48:
                                broadcastIntent = new Intent("intent_extra_exam_session_end");
                                broadcastIntent.putExtra("intent_extra_exam_session_id", rabbitmq.getExamSessionId());
                                // Unlike code 34, which copies the flag from the message, this
                                // always asks for auto submit.
                                broadcastIntent.putExtra("intent_extra_auto_submit_on_tm_session_end", true);
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            case 59:
                                // 投票开始
                                broadcastIntent = new Intent("intent_join_vote");
                                broadcastIntent.putExtra("intent_extra_vote_id", rabbitmq.getSessionTypeSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 60:
                                // 投票结束
                                broadcastIntent = new Intent("intent_end_vote");
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 61:
                                // 抢答开始
                                broadcastIntent = new Intent("intent_start_quiz");
                                broadcastIntent.putExtra("intent_quiz_session_id", rabbitmq.getSessionTypeSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 62:
                                // 抢答结束
                                broadcastIntent = new Intent("intent_end_quiz");
                                broadcastIntent.putExtra("intent_quiz_success_student_id", rabbitmq.getStudentId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 64:
                                // interaction结束
                                broadcastIntent = new Intent("intent_session_type_end");
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 65:
                                // 投票开始
                                Log.d("XYZ_TEST", "ServiceConstants.MSG_JOIN_VOTE_NEW");
                                broadcastIntent = new Intent("intent_join_vote_new");
                                broadcastIntent.putExtra("intent_extra_vote_id", rabbitmq.getSessionTypeSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 66:
                                // 投票结束
                                Log.d("XYZ_TEST", "ServiceConstants.MSG_END_VOTE_NEW");
                                broadcastIntent = new Intent("intent_end_vote_new");
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 67:
                                // 抢答开始
                                broadcastIntent = new Intent("intent_start_quiz_new");
                                broadcastIntent.putExtra("intent_quiz_session_id", rabbitmq.getSessionTypeSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 68:
                                // 抢答结束
                                broadcastIntent = new Intent("intent_end_quiz_new");
                                broadcastIntent.putExtra("intent_quiz_success_student_id", rabbitmq.getStudentId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 69:
                                // 抢答结束通知成功回调
                                broadcastIntent = new Intent("intent_quiz_session_fetched_new");
                                broadcastIntent.putExtra("quiz_session_id_new", rabbitmq.getSessionTypeSessionId());
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.getInstance().sendBroadcast(broadcastIntent);
                                break;
                            case 41: {
                                // the group screen and the stacked-screen check read the group id from the user state
                                UserStateDTO groupState = AppContext.getUserState();
                                groupState.setGroupId(rabbitmq.getGroupId());
                                AppContext.setUserState(groupState);
                                AppContext.toGroupSelectActivity(rabbitmq.getGroupId(), ApiClient.ServiceType.svcEffective);
                                // The group screen receives no id, so the message is acked here
                                // without waiting for that screen.
                                handleMsg(msgUnqId);
                                break;
                            }
                            case 42: {
                                UserStateDTO groupState = AppContext.getUserState();
                                // Clears the group id that code 41 stored; the end broadcast
                                // carries no id, so handleMsg acks right after.
                                groupState.setGroupId(null);
                                AppContext.setUserState(groupState);
                                appCtx.sendBroadcast(new Intent("intent_end_group_select"));
                                handleMsg(msgUnqId);
                                break;
                            }
                            case 63:
                                broadcastIntent = new Intent("intent_pick_student_chosen");
                                broadcastIntent.putExtra("intent_com_melrolix_std_sync_msg_unq_id", msgUnqId);
                                appCtx.sendBroadcast(broadcastIntent);
                                break;
                            case 43:
                                // Codes 43 to 46 hand the id to CastingManager, which receives it
                                // for the ack.
                                CastingManager.startScreenMonitor(rabbitmq, msgUnqId);
                                break;
                            case 44:
                                CastingManager.stopScreenMonitor(msgUnqId);
                                break;
                            case 45:
                                CastingManager.startScreenBroadcast(rabbitmq, msgUnqId);
                                break;
                            case 46:
                                CastingManager.stopScreenBroadcast(msgUnqId);
                                break;
                            // Codes not listed send no ack, so the next message is released only
                            // by the 60-second timeout.
                            default:
                                break;
                        }
                        } catch (RuntimeException e) {
                            // Catching here keeps an exception from one handler out of the
                            // subscriber's error path, which would end the subscription and stop
                            // every later message. The ack for this message then depends on its
                            // handler or on the timeout.
                            Log.e("oed.std", ExceptionUtils.stackTraceToString(e));
                        }
                        // Recorded even after a caught exception, since an ack for this id may
                        // still arrive.
                        prevMsgUnqId = msgUnqId;
                    }
                }, throwable -> {
                    // Reached only for errors outside the caught dispatch; after it the pipeline
                    // has ended and no further message is handled.
                    Log.e("oed.std", ExceptionUtils.stackTraceToString(throwable));
                });

        // The seed ack lets the first message pass the zip. It is sent after subscribe because a
        // PublishSubject drops items emitted before anyone subscribes.
        sbjMsgAck.onNext(UUID.randomUUID().toString());
    }

    /**
     * Synchronized because containsKey followed by put is not atomic even on a synchronized map;
     * without it two callers with the same id could each create a subject. Each id gets a fresh
     * serialized PublishSubject.
     */
    private static synchronized Subject<String, String> getMsgTimeoutSbj(String msgUnqId) {
        if (!sbjMsgTimeoutMap.containsKey(msgUnqId)) {
            sbjMsgTimeoutMap.put(msgUnqId, new SerializedSubject<>(PublishSubject.<String>create()));
        }
        return sbjMsgTimeoutMap.get(msgUnqId);
    }

    /**
     * The message handler should call this on completion of handling the message, passing in the unique Id.
     *
     * @param msgUnqId the unique Id of the message being handled.
     */
    public static void handleMsg(String msgUnqId) {
        // A null result means the id is unknown or its ack was already sent; the call then does
        // nothing.
        Subject<String, String> sbjTimeout = sbjMsgTimeoutMap.get(msgUnqId);
        if (sbjTimeout != null) {
            sbjTimeout.onNext(msgUnqId);
            // Completing as well as emitting means a subscription that starts after this call
            // still terminates, so the ack is sent once either way.
            sbjTimeout.onCompleted();
        }

    }

    /**
     * Reads the "data" bundle entry as a ParcelableString and parses its value as JSON into an
     * OEdMessage.
     */
    private static OEdMessage getRabbitMsg(Message message) {
        ParcelableString parcelableString;
        // The bundle needs the class loader of the custom Parcelable type before unmarshalling, or
        // the lookup cannot resolve that class.
        message.getData().setClassLoader(ParcelableString.class.getClassLoader());
        parcelableString = message.getData().getParcelable("data");

        return JsonUtils.fromJson(parcelableString.getValue(), OEdMessage.class);
    }

}
