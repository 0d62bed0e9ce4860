/*
 * Public-field reply to a signup attempt; success defaults to false.
 */
package com.melrolix.model;

public class SignupResponseDTO {
    public boolean success = false;
    public String message;
    public MyInfo user;
}
