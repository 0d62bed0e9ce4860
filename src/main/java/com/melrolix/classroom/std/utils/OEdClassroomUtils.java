/*
 * Fetches the current user's classes and a single school from the server API through the shared
 * HttpUtils, parses the JSON with JsonUtils, and builds a display name for a class. Both fetch
 * methods block on the request, log any exception and return null on failure. The name builder
 * reads the school type from AppContext.mapSchool, so that map must hold the class's school for
 * the alternate naming form to apply.
 */
package com.melrolix.classroom.std.utils;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.FlSchoolDTO;

import java.util.List;

public class OEdClassroomUtils {
    /**
     * The anonymous TypeToken keeps the generic List element type for the JSON parser.
     */
    public static List<FlSchoolClassDTO> getClassInfoOfCurrentUser() {
        try {
            HttpUtils httpUtils = AppContext.getHttpUtils();
            String responseJson = httpUtils.httpGetForString(httpUtils.getHost() + "api/a/classroom/mylist");
            return JsonUtils.fromJson(responseJson, new TypeToken<List<FlSchoolClassDTO>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("oed.std", "Failed to get class info of current user. " + ExceptionUtils.stackTraceToString(e));
        }


        // Reached only after an exception; callers must handle null.
        return null;
    }


    public static FlSchoolDTO getSchool(Long schoolId) {
        try {
            HttpUtils httpUtils = AppContext.getHttpUtils();


            // The id is joined as is, so a null id yields a path ending in "null".
            String url = httpUtils.getHost() + "api/a/school/" + schoolId;


            String json = httpUtils.httpGetForString(url);
            FlSchoolDTO school = JsonUtils.fromJson(json, FlSchoolDTO.class);
            return school;
        } catch (Exception e) {
            Log.e("oed.std", "Failed to get school dto. " + ExceptionUtils.stackTraceToString(e));
        }
        return null;
    }


    /**
     * Joins the non-null parts with no separator, for example level "A", grade "B" and class name
     * "C" give "ABC"; a matching school type uses the Rxnd value plus a fixed suffix in place of
     * level and grade.
     */
    public static String getClassNameByClassInfo(FlSchoolClassDTO classDTO) {
        String className = "";
        //中职学校不显示学段和年级，改为显示入学年度
        boolean isMiddleSchool = false;
        if (classDTO == null) {
            // A null class gives an empty name.
            return "";
        }


        // A school missing from the map keeps the level-and-grade form.
        FlSchoolDTO schoolInfo = AppContext.mapSchool.get(classDTO.getSchoolId());
        if (schoolInfo != null) {
            String schoolType = schoolInfo.getSchoolType();
            // Compares against one fixed type string; a null type or any other value keeps the
            // default form.
            if (schoolType != null && schoolType.equals("\u4e2d\u804c")) {
                isMiddleSchool = true;
            }
        }


        if (classDTO.getLevelName() != null && !isMiddleSchool) {
            String level = classDTO.getLevelName();
            className = className + level;
        }


        if (classDTO.getGradeName() != null && !isMiddleSchool) {
            String grade = classDTO.getGradeName();
            className = className + grade;
        }


        if (classDTO.getRxnd() != null && isMiddleSchool) {
            String grade = classDTO.getRxnd() + "级";
            className = className + grade;
        }


        // The class name comes last in both forms.
        if (classDTO.getClassName() != null) {
            String class_name = classDTO.getClassName();
            className = className + class_name;
        }
        return className;
    }
}
