package com.evsanor.dravino.android.core;

import android.content.Context;
import android.provider.Settings;

import ads.AdvertisingIdProvider;

/**
 * The device's identifiers that registered services get with an access request (BackgroundCallable sends them
 * as "advertising-id" and "vendor-id"): the advertising id (none in this build: Play services' advertising-id
 * client is not included, see AdvertisingIdProvider) and the id of this install on the device (ANDROID_ID).
 * The app holds one (AppContext.deviceInfo).
 */
public final class DeviceInfo {
    public final String advertisingId;
    public final String vendorId;

    public DeviceInfo(Context context) {
        this.advertisingId = AdvertisingIdProvider.getInfo(context).id;
        this.vendorId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
