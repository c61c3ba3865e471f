package com.evsanor.dravino.android.reading.nativeflow.model;

/**
 * A reader's collection of saved articles (bookmarks): its id on the server, its row in the local
 * database, its name and its place in the list of collections.
 */
public class Collection implements android.os.Parcelable {
    /** Id used by the server's collection paths, e.g. "latest-news". */
    public String id;
    /** Numeric id on the server; -1 while the collection exists only on this device. */
    public Long serverId = -1L;
    /** Row id in the local database. */
    public long localId;
    public String name;
    /** Position in the list of collections. */
    public int position;
    /** The collection's kind as the server sends it (2: a topic collection of the catalog). */
    public int type;

    public Collection() {
    }

    public Collection(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A collection as the server sends it: its "id", "name", "serverId" and "type" (each read when
     * present, with the same keys as the collection lists of app.callbacks4.PublicationRequests).
     */
    public Collection(com.google.gson.JsonObject json) {
        this.id = string(json, "id");
        this.name = string(json, "name");
        if (json.has("serverId") && json.get("serverId").isJsonPrimitive()) {
            this.serverId = json.get("serverId").getAsLong();
        }
        if (json.has("type") && json.get("type").isJsonPrimitive()) {
            this.type = json.get("type").getAsInt();
        }
    }

    private static String string(com.google.gson.JsonObject json, String name) {
        com.google.gson.JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The name used in the server's collection paths: the collection's id. */
    public String getSlug() {
        return id;
    }

    // Parcelable: a collection travels in a screen's arguments ("COLLECTION": AppRouter.openCollection
    // writes it, app.ui.rss.CollectionFragment reads it).

    protected Collection(android.os.Parcel in) {
        this.id = in.readString();
        this.serverId = in.readByte() != 0 ? in.readLong() : null;
        this.localId = in.readLong();
        this.name = in.readString();
        this.position = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeString(id);
        out.writeByte((byte) (serverId != null ? 1 : 0));
        if (serverId != null) {
            out.writeLong(serverId);
        }
        out.writeLong(localId);
        out.writeString(name);
        out.writeInt(position);
        out.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(android.os.Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
