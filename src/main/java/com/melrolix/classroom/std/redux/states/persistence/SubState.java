package com.melrolix.classroom.std.redux.states.persistence;

import com.melrolix.redux.SimpleState;

public class SubState<S extends Cloneable> extends SimpleState
{
    public S s;
}
