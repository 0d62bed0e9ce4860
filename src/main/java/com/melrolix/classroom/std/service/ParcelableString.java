/*
 * Wraps one string so it can travel as a Parcelable under the "data" key of a Message bundle.
 * writeToParcel writes only the string, and CREATOR reads it back the same way, so the two must
 * change together.
 */
package com.melrolix.classroom.std.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A string (a message's JSON) carried in a Message's data bundle between the service and the app.
 */
public class ParcelableString implements Parcelable {

    private final String value;

    public ParcelableString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<ParcelableString> CREATOR = new Creator<ParcelableString>() {
        @Override
        public ParcelableString createFromParcel(Parcel source) {
            return new ParcelableString(source.readString());
        }

        @Override
        public ParcelableString[] newArray(int size) {
            return new ParcelableString[size];
        }
    };
}
