/*
 * Binds one student to an inflated avatar item. The constructor sets the name text and an avatar
 * image chosen from the uid and gender. updateUserOnlineState then shows online state by making
 * the avatar fully opaque or dimming it to 30%.
 */
package com.melrolix.classroom.std.view.group;

import android.view.View;
import android.widget.ImageView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.model.SchoolClassStudentDTO;

public class StdHeadViewHolder {
    public SchoolClassStudentDTO studentInfo;
    public View layout;
    private final ImageView ivAvatar;


    public StdHeadViewHolder(View v, SchoolClassStudentDTO studentInfo) {
        this.layout = v;
        this.studentInfo = studentInfo;
        ivAvatar = (ImageView) v.findViewById(R.id.ivStdAvatar);
        OEdTextView tvName = (OEdTextView) v.findViewById(R.id.tvStdName);
        // longValue() throws NullPointerException if the student's uid is null.
        ivAvatar.setImageResource(UserUtils.getStdAvatarRes(studentInfo.getUid().longValue(), studentInfo.getGender()));
        tvName.setText(studentInfo.getName());
    }

    public void updateUserOnlineState(boolean isOnline) {

        if(isOnline){
            ivAvatar.setAlpha(1f);
        }else{
            ivAvatar.setAlpha(0.3f) ;
        }

    }
}
