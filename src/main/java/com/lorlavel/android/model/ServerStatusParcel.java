/*
 * Parcelable wrapper that flattens a ServerStatus into six fields in fixed order: name,
 * region_code, title, status, ageSeconds, age. Before each field goes an int marker: 0 means the
 * value follows, 1 means null with nothing after it. CREATOR reads the same sequence, so
 * writeToParcel and createFromParcel must keep identical field order and marker handling. A new
 * field has to be added at the same position in both.
 */
package com.lorlavel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class ServerStatusParcel implements TypedParcelable<ServerStatus> {

    public static final Parcelable.Creator<ServerStatusParcel> CREATOR = new Parcelable.Creator<ServerStatusParcel>() {
        @Override
            public ServerStatusParcel createFromParcel(android.os.Parcel in) {
            java.lang.String outName = null;
            // Worked example: with name null and region_code "EU", the writer emits 1, then 0 and
            // "EU". The reader sees 1, skips readString, then reads 0 and "EU".
            if (in.readInt() == 0) {
                outName = in.readString();
            }

            java.lang.String outRegion_code = null;
            if (in.readInt() == 0) {
                outRegion_code = in.readString();
            }

            java.lang.String outTitle = null;
            if (in.readInt() == 0) {
                outTitle = in.readString();
            }

            java.lang.String outStatus = null;
            if (in.readInt() == 0) {
                outStatus = in.readString();
            }

            // Boxed Long keeps null distinct from 0. The value is written with writeLong and read
            // back with readLong.
            Long outAgeSeconds = null;
            if (in.readInt() == 0) {
                outAgeSeconds = in.readLong();
            }

            java.lang.String outAge = null;
            if (in.readInt() == 0) {
                outAge = in.readString();
            }

            // Arguments are passed positionally, so they must stay in ServerStatus's constructor
            // order.
            ServerStatus data = new ServerStatus(
                    outName
                    , outRegion_code
                    , outTitle
                    , outStatus
                    , outAgeSeconds
                    , outAge
            );
            return new ServerStatusParcel(data);
        }

        @Override
            public ServerStatusParcel[] newArray(int size) {
            return new ServerStatusParcel[size];
        }
    };

    /**
     * writeToParcel dereferences this, so it must be non-null when the wrapper is parcelled.
     */
    public final ServerStatus data;


    public ServerStatusParcel(ServerStatus data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        java.lang.String name = data.getName();
        if (name == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(name);
        }

        java.lang.String region_code = data.getRegion_code();
        if (region_code == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(region_code);
        }

        java.lang.String title = data.getTitle();
        if (title == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(title);
        }

        java.lang.String status = data.getStatus();
        if (status == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(status);
        }

        Long ageSeconds = data.getAgeSeconds();
        if (ageSeconds == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            // Auto-unboxes the Long; this is reached only after the null check above.
            dest.writeLong(ageSeconds);
        }

        java.lang.String age = data.getAge();
        if (age == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(age);
        }

    }
}
