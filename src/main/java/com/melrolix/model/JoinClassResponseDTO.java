/*
 * Carries the result of a join-class request: the class id, a message and a flag.
 */
package com.melrolix.model;

//加入班级后得到的响应
public class JoinClassResponseDTO
{
    public Long classId;      //班级id
    public String message;
    public boolean joined = false;  //已经在班级中
}
