/*
 * Wraps one UserStatusSTM built with an AppSupportUtils; the second constructor resets it from a
 * UserStateDTO, the first leaves it as newly constructed.
 */
package com.melrolix.classroom.std.app;

import com.melrolix.classroom.std.support.AppSupportUtils;
import com.melrolix.model.UserStateDTO;

public class PostLoginStates {

    private UserStatusSTM statusSTM = new UserStatusSTM(new AppSupportUtils());

    public PostLoginStates() {
    }

    public PostLoginStates(UserStateDTO userState) {
        statusSTM.resetWith(userState);
    }

    public UserStatusSTM getStatusStm() {
        return statusSTM;
    }
}
