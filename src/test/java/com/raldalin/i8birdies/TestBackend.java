package com.raldalin.i8birdies;

import backend.ApiServer;

import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.ApiRequestClient;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Test helper, not a test: starts the API server stand-in (stubs/backend) on the port of api.server.url, once a
 * test run, and switches on the app's debug transport as a debug build would (ProcessUtils initialized, plain
 * requests and replies), since the stand-in holds no key. Call it after the app has started: the app's start
 * sets ProcessUtils again.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static void start() {
        try {
            ApiServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ProcessUtils.setInitialized(true);
        ApiRequestClient.encryptionDisabled = true;
    }
}
