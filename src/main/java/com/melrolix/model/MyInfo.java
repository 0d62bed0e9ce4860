/*
 * Holds a user's identity, contact, role and school fields as public members on SimpleState. uid
 * and schoolId are strings, not numbers, and no field is checked or given a default.
 */
package com.melrolix.model;

import com.melrolix.redux.SimpleState;

import java.util.List;

public class MyInfo extends SimpleState {
    public String uid;
    public String avatar;
    public String idNo;
    public String username;
    public String schoolUsername;
    public String name;
    public String gender;
    public String email;
    public String mobile;
    public List<String> roles;
    public String schoolId;
    public String smsOpen;
    public ProfileDTO profile;
    
}
