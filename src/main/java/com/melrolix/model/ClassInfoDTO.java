/*
 * Adds a public, possibly null, list of school classes to SimpleState.
 */
package com.melrolix.model;

import com.melrolix.redux.SimpleState;

import java.util.List;

public class ClassInfoDTO extends SimpleState {


    public List<FlSchoolClassDTO> classInfo;

}
