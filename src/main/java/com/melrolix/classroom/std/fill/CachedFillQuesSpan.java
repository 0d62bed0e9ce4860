/*
 * Holds a map from Long keys to lists of FillQuesSpan; the map is created empty on first read, so
 * getMapListQuesSpan never returns null, even after a null is set.
 */
package com.melrolix.classroom.std.fill;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedFillQuesSpan {

    private Map<Long, List<FillQuesSpan>> mapListQuesSpan;

    public Map<Long, List<FillQuesSpan>> getMapListQuesSpan() {
        if (mapListQuesSpan == null) {
            mapListQuesSpan = new HashMap<>();
        }
        return mapListQuesSpan;
    }

    public void setMapListQuesSpan(Map<Long, List<FillQuesSpan>> mapListQuesSpan) {
        this.mapListQuesSpan = mapListQuesSpan;
    }

}
