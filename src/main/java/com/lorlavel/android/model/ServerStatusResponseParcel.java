/*
 * Parcels a ServerStatusResponse as its list size, followed by one entry per server. Each entry is
 * an int marker (0 present, 1 null) and, when present, the item's own writeToParcel output.
 * createFromParcel reads the size, then rebuilds each item through ServerStatus.CREATOR in the
 * same order. The per-item format belongs to ServerStatus, so this file depends on that class's
 * write and read staying matched.
 */
package com.lorlavel.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nz.zalrilio.paperparcel.TypedParcelable;

public final class ServerStatusResponseParcel implements TypedParcelable<ServerStatusResponse> {

    public static final Parcelable.Creator<ServerStatusResponseParcel> CREATOR = new Parcelable.Creator<ServerStatusResponseParcel>() {
        @Override
            public ServerStatusResponseParcel createFromParcel(android.os.Parcel in) {
            // A size of 0 gives an empty list. The loop reads exactly as many entries as were
            // written.
            int serversSize = in.readInt();
            ArrayList<ServerStatus> servers = new ArrayList<>();
            for (int serversIndex = 0; serversIndex < serversSize; serversIndex++) {
                ServerStatus outServersItem = null;
                if (in.readInt() == 0) {
                    outServersItem = ServerStatus.CREATOR.createFromParcel(in);
                }

                // Null entries are kept as null, so list positions and length match the written
                // list.
                servers.add(outServersItem);
            }

            ServerStatusResponse data = new ServerStatusResponse(
                    servers
            );
            return new ServerStatusResponseParcel(data);
        }

        @Override
            public ServerStatusResponseParcel[] newArray(int size) {
            return new ServerStatusResponseParcel[size];
        }
    };

    public final ServerStatusResponse data;


    public ServerStatusResponseParcel(ServerStatusResponse data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // getServers must return non-null, since its size is read unconditionally.
        ArrayList<ServerStatus> servers = data.getServers();
        int serversSize = servers.size();
        dest.writeInt(serversSize);
        for (int serversIndex = 0; serversIndex < serversSize; serversIndex++) {
            ServerStatus serversItem = servers.get(serversIndex);
            if (serversItem == null) {
                dest.writeInt(1);
            } else {
                dest.writeInt(0);
                // Delegates to ServerStatus.writeToParcel, which must write exactly what
                // ServerStatus.CREATOR reads, or the following entries shift.
                serversItem.writeToParcel(dest, flags);
            }
        }
    }
}
