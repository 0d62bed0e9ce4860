/*
 * Supplies the full generic type List<TestSessionDTO> to Jackson, so readValue deserializes the
 * response JSON into a list of TestSessionDTO objects.
 */
package com.melrolix.classroom.std.view;

import com.fasterxml.jackson.core.type.TypeReference;
import com.melrolix.model.TestSessionDTO;

import java.util.List;

class OEdPostLoginActivity$1$1$2 extends TypeReference<List<TestSessionDTO>> {
    final OEdPostLoginActivity$1$1 this$2;

    OEdPostLoginActivity$1$1$2(OEdPostLoginActivity$1$1 oEdPostLoginActivity$1$1) {
        this.this$2 = oEdPostLoginActivity$1$1;
    }
}
