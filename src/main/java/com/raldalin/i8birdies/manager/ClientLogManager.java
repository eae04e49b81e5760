package com.raldalin.i8birdies.manager;

import com.selvoza.golf.common.bean.domain.misc.ClientLog;

/**
 * Records problems the client finds in its data, under the log type: they go where the crash logs
 * go (LogActivity's log and the logs the next start uploads).
 */
public class ClientLogManager {

    public static final ClientLogManager instance = new ClientLogManager();

    private ClientLogManager() {
    }

    public void log(ClientLog.Type type, String message) {
        CrashLogManager.instance.reportLog(type, message);
    }
}
