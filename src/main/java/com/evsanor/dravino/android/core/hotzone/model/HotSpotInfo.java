package com.evsanor.dravino.android.core.hotzone.model;

/** A hot spot (a place where publications are offered free): its id and name. */
public class HotSpotInfo {
    public final String id;
    public final String name;

    public HotSpotInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
