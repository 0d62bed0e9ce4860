package com.melrolix.commons.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import org.apache.commons.lang3.tuple.MutablePair;

import java.io.IOException;

/**
 * Writes a MutablePair as {"left": ..., "right": ...}, the two public fields a MutablePair is read
 * back into, rather than as the one-entry map Jackson makes of a Map.Entry.
 */
@SuppressWarnings("rawtypes")
public class MutablePairSerializer extends StdSerializer<MutablePair> {
    public MutablePairSerializer() {
        super(MutablePair.class);
    }

    @Override
    public void serialize(MutablePair value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();
        provider.defaultSerializeField("left", value.getLeft(), gen);
        provider.defaultSerializeField("right", value.getRight(), gen);
        gen.writeEndObject();
    }
}
