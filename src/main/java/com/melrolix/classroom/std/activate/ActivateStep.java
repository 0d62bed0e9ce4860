/*
 * Names the stages of activation that ActivateState records, starting from None.
 */
package com.melrolix.classroom.std.activate;

public enum ActivateStep {
    None,
    InputActivateCode,
    SchoolActivateCodeDetails,
    ActivateSuccess
}
