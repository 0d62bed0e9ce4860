/*
 * Maps users to drawable resources and validates user input. Student avatar and full images are
 * chosen by gender and by whether the uid is odd or even, and the no-argument versions read the
 * logged-in user from AppContext. Teacher and preparation images depend on gender alone. The
 * remaining helpers size a class-info button by text length, check user names and phone numbers,
 * derive an uppercase pinyin string, and read a third-party value from the profile.
 */
package com.melrolix.classroom.std.utils;

import android.util.TypedValue;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.FirstLetterUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.model.MyInfo;
import com.melrolix.model.SchoolClassUserDTO;
import com.melrolix.model.UserGender;
import com.melrolix.model.UserInfoDTO;

public class UserUtils {

    // get avatar resource
    public static int STD_AVATAR_BOY_1 = R.drawable.oed_std_avatar_boy;
    public static int STD_AVATAR_BOY_2 = R.drawable.oed_std_avatar_boy2;
    public static int STD_AVATAR_GIRL_1 = R.drawable.oed_std_avatar_girl;
    public static int STD_AVATAR_GIRL_2 = R.drawable.oed_std_avatar_girl2;

    // get image resource
    public static int STD_FULL_BOY_1 = R.drawable.oed_std_boy;
    public static int STD_FULL_BOY_2 = R.drawable.oed_std_boy2;
    public static int STD_FULL_GIRL_1 = R.drawable.oed_std_girl;
    public static int STD_FULL_GIRL_2 = R.drawable.oed_std_girl2;

    // for teacher
    public static int TEACHER_AVATAR_M = R.drawable.oed_std_avatar_teacher_m;
    public static int TEACHER_FULL_M = R.drawable.oed_std_teacher_m;

    public static int TEACHER_AVATAR_F = R.drawable.oed_std_avatar_teacher_f;
    public static int TEACHER_FULL_F = R.drawable.oed_std_teacher_f;

    // for pre_resource

    public static int STD_PRE_RES_F = R.drawable.pre_res_f_left;

    public static int STD_PRE_RES_M = R.drawable.pre_res_m_left;

    // get avatar image resource
    public static int getStdAvatarRes() {
        // The uid is stored as a string; Long.parseLong throws NumberFormatException if it is not
        // numeric.
        Long uid = Long.parseLong(AppContext.getInstance().getMyInfo().uid);
        return getStdAvatarRes(uid, AppContext.getInstance().getMyInfo().gender);
    }

    public static int getStdAvatarRes(long uid, String genderStr) {
        UserGender gender = UserGender.fromName(genderStr);
        // Odd uids get the first image and even ones the second: female uid 7 gives
        // STD_AVATAR_GIRL_1 and uid 8 gives STD_AVATAR_GIRL_2. A negative odd uid such as -3 has
        // remainder -1, so it gets the second image.
        boolean plain = uid % 2 == 1;
        switch (gender) {
            case MALE:
                return plain ? STD_AVATAR_BOY_1 : STD_AVATAR_BOY_2;
            case FEMALE:
                return plain ? STD_AVATAR_GIRL_1 : STD_AVATAR_GIRL_2;
            // Any gender other than male or female uses the boy images.
            default:
                return plain ? STD_AVATAR_BOY_1 : STD_AVATAR_BOY_2;
        }
    }

    // get prepare resource image
    public static int getStdPreResImageRes(){
        return getStdPreResImageRes(AppContext.getInstance().getMyInfo().gender);
    }

    public static int getStdPreResImageRes(String genderStr) {
        UserGender gender = UserGender.fromName(genderStr);
        switch (gender) {
            case MALE:
                return STD_PRE_RES_M;
            case FEMALE:
                return STD_PRE_RES_F;
            default:
                return STD_PRE_RES_M;
        }
    }

    // get full image resource
    public static int getStdFullImageRes() {
        Long uid = Long.parseLong(AppContext.getInstance().getMyInfo().uid);
        return getStdFullImageRes(uid, AppContext.getInstance().getMyInfo().gender);
    }

    // for Student
    public static int getStdFullImageRes(long uid, String genderStr) {
        UserGender gender = UserGender.fromName(genderStr);
        // Same parity rule as getStdAvatarRes, so for the same uid and gender the avatar and full
        // image come from the same numbered set.
        boolean plain = uid % 2 == 1;
        switch (gender) {
            case MALE:
                return plain ? STD_FULL_BOY_1 : STD_FULL_BOY_2;
            case FEMALE:
                return plain ? STD_FULL_GIRL_1 : STD_FULL_GIRL_2;
            default:
                return plain ? STD_FULL_BOY_1 : STD_FULL_BOY_2;
        }
    }

    // for Teacher
    public static int getTeacherAvatarRes(String genderStr) {
        UserGender gender = UserGender.fromName(genderStr);
        // Every value other than MALE gets the female teacher avatar.
        return gender == UserGender.MALE ? TEACHER_AVATAR_M : TEACHER_AVATAR_F;
    }

    // update the Button(className & classNum)
    public static void setClassInfo(OEdButton classInfoBtn, String classInfoStr) {
        AppContext appCtx = AppContext.getInstance();

        classInfoBtn.setText(classInfoStr);
        // Reset to one line first, so a button reused after a long label does not keep two lines.
        classInfoBtn.setLines(1);
        // A null label keeps the current text size and only sets the width.
        if (classInfoStr == null) {
            int widthPx = appCtx.dp(140);
            classInfoBtn.getLayoutParams().width = widthPx;
        } else {
            // Bands by length: up to 6 characters gives 140dp at size 17; 7 to 9 gives 170dp at
            // size 15; 10 or more gives 170dp at size 13 on two lines.
            if (classInfoStr.length() > 6) { // longer text gets a wider button
                int widthPx = appCtx.dp(170);
                classInfoBtn.getLayoutParams().width = widthPx;
                if (classInfoStr.length() <= 9) { // up to 9 characters stay on one line with a smaller font
                    classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,appCtx.textSize(15));
                } else {
                    classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,appCtx.textSize(13));
                    classInfoBtn.setLines(2);
                }
            } else {
                classInfoBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,appCtx.textSize(17));
                int widthPx = appCtx.dp(140);
                classInfoBtn.getLayoutParams().width = widthPx;
            }
        }
    }

    public static boolean isValidUserName(String uname){
        boolean valid = false;
        if (!StringUtils.isNullOrWhiteSpaces(uname)){
            // Trimmed and uppercased first, so " ab_1 " passes while "1ab" fails at its first
            // character; null or blank input stays false.
            uname = uname.trim().toUpperCase();
            valid = true;
            for (int i = 0; i < uname.length(); i++){
                char ele = uname.charAt(i);
                if(i == 0){
                    if(ele < 'A' || ele > 'Z'){ // 输入第一个必须是字母
                        valid = false;
                        break;
                    }
                } else{
                    if((ele < 'A' || ele > 'Z') && (ele < '0' || ele > '9') && ele != '_'){
                        valid = false;
                        break;
                    }
                }
            }
        }

        return valid;
    }

    public static boolean isValidPhone(String phone){
        boolean valid = false;
        if (!StringUtils.isNullOrWhiteSpaces(phone)){
            phone = phone.trim();
            // Requires exactly 11 ASCII digits after trimming; a leading + or a space inside makes
            // the number invalid.
            if (phone.length() == 11){
                valid = true;
                for (int i = 0; i < phone.length(); i++){
                    char ele = phone.charAt(i);
                    if (ele < '0' || ele > '9'){
                        valid = false;
                        break;
                    }
                }
            }
        }
        return valid;
    }

    public static String getPinyin(UserInfoDTO userInfo){
        // A stored pinyin is uppercased; a blank one falls back to the first letters of the name.
        String pinyin = userInfo.getPinyin();
        if (!StringUtils.isNullOrWhiteSpaces(pinyin)){
            pinyin = pinyin.toUpperCase();
        }else{
            pinyin = FirstLetterUtils.getFirstLetters(userInfo.getName());
        }
        return pinyin;
    }

    public static String getPinyin(SchoolClassUserDTO userDTO){
        // Same rule as the UserInfoDTO overload, applied to class member records.
        String pinyin = userDTO.getPinyin();
        if (!StringUtils.isNullOrWhiteSpaces(pinyin)){
            pinyin = pinyin.toUpperCase();
        }else{
            pinyin = FirstLetterUtils.getFirstLetters(userDTO.getName());
        }
        return pinyin;
    }

    public static String getUserThirdParty(MyInfo myInfo){
        // Null when the profile is missing or has no third-party value.
        return myInfo.profile != null && myInfo.profile.getThirdParty() != null? myInfo.profile.getThirdParty() : null;
    }
}
