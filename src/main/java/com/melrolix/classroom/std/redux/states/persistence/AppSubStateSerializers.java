/*
 * Saves three GlobalState fields to shared preferences and restores them. Each field has one
 * serializer that pairs the field name, its class and a storage key. deserializeSubStates reads
 * each stored value back into a given GlobalState. subscribeSubStates attaches one selector per
 * field to the store, so that later changes to the field are written out.
 */
package com.melrolix.classroom.std.redux.states.persistence;

import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.redux.Store;

import java.util.HashMap;
import java.util.Map;

public class AppSubStateSerializers
{
    /**
     * Built once when the class loads. Each constructor's first argument must name a real
     * GlobalState field, because the serializer finds that field by reflection.
     */
    private static Map<String, SubStateSerializer> mapSubStateSerializer = getSubStateSerializers();

    private static Map<String,SubStateSerializer> getSubStateSerializers()
    {
        return new HashMap<String,SubStateSerializer>()
        {
            {
                put("myInfo",
                    new SubStateSerializer<>("myInfo", MyInfo.class, "state_my_info"));
                put("classSession",
                    new SubStateSerializer<>("classSession", ClassSessionDTO.class, "state_class_session"));
                put("classInfo",
                    new SubStateSerializer<>("classInfo", ClassInfoDTO.class, "state_class_info"));
            }
        };
    }

    public static void deserializeSubStates(GlobalState s)
    {
        s.myInfo = (MyInfo)mapSubStateSerializer.get("myInfo").getSubState();
        s.classSession = (ClassSessionDTO)mapSubStateSerializer.get("classSession").getSubState();
        s.classInfo = (ClassInfoDTO)mapSubStateSerializer.get("classInfo").getSubState();
    }

    public static void subscribeSubStates(Store store)
    {
        for(SubStateSerializer selector : mapSubStateSerializer.values())
        {
            selector.getSelector().subscribe(store);
        }
    }
}
