/*
 * Carries a pps/sps pair plus type and roomId strings between Android components as a Parcelable.
 * The Parcel constructor rebuilds an instance by reading the four strings back in the order that
 * writeToParcel wrote them.
 */
package com.melrolix.model.casting;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoConfigDTO implements Parcelable {

	public String pps;
	public String sps;
	public String type;
	public String roomId;

	public VideoConfigDTO() {
	}

	/**
	 * Leaves type and roomId null.
	 */
	public VideoConfigDTO(String pps, String sps) {
		this.pps = pps;
		this.sps = sps;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order must match the Parcel constructor; reordering either side swaps values
		// on read.
		dest.writeString(this.pps);
		dest.writeString(this.sps);
        dest.writeString(this.type);
        dest.writeString(this.roomId);
	}

	protected VideoConfigDTO(Parcel in) {
		this.pps = in.readString();
		this.sps = in.readString();
        this.type = in.readString();
        this.roomId = in.readString();
	}

	public static final Parcelable.Creator<VideoConfigDTO> CREATOR = new Parcelable.Creator<VideoConfigDTO>() {
		@Override
		public VideoConfigDTO createFromParcel(Parcel source) {
			return new VideoConfigDTO(source);
		}

		@Override
		public VideoConfigDTO[] newArray(int size) {
			return new VideoConfigDTO[size];
		}
	};
}
