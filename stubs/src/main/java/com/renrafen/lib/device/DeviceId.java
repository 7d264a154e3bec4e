// Stand-in for the unserved com.renrafen.lib device library: a random id kept in SharedPreferences.
package com.renrafen.lib.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceId {
    private DeviceId() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("lib_device_id", Context.MODE_PRIVATE);
        String id = sp.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("id", id).apply();
        }
        return id;
    }
}
