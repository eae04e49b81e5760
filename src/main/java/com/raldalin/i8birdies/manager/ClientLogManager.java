package com.raldalin.i8birdies.manager;

import android.util.Log;

import com.selvoza.golf.common.bean.domain.misc.ClientLog;

/** Records problems the client finds in its data, under the log type. */
public class ClientLogManager {

    public static final ClientLogManager instance = new ClientLogManager();

    private ClientLogManager() {
    }

    public void log(ClientLog.Type type, String message) {
        Log.w("ClientLog", type + ": " + message);
    }
}
