/*
 * Maps each ServerEnvironment to the base addresses of its API server and its third-party API
 * server. serverUrl and thirdPartyUrl hold the first address of each list. A system property read
 * in the constructor can point all environments at one address, and isDev and isProd classify an
 * environment.
 */
package com.raldalin.i8birdies.api;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ServerEnvironment;

import java.util.List;

public enum ApiServerUrl {
    PROD(ServerEnvironment.PROD, Lists.newArrayList("https://api.golfapp.example"),
            Lists.newArrayList("https://thirdparty-api.golfapp.example")),
    DEV_CANARY(ServerEnvironment.DEV_CANARY, Lists.newArrayList("https://api-canary.golfdev.example"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/canary")),
    /**
     * AWS_TEST uses a plain HTTP address and shares the canary third-party address.
     */
    AWS_TEST(ServerEnvironment.AWS_TEST, Lists.newArrayList("http://203.0.113.4:8080"), Lists.newArrayList("https://thirdparty-api.golfdev.example/canary")),
    DEV_1(ServerEnvironment.DEV_1, Lists.newArrayList("https://api-dev.golfdev.example/server1"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server1")),
    DEV_2(ServerEnvironment.DEV_2, Lists.newArrayList("https://api-dev.golfdev.example/server2"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server2")),
    DEV_3(ServerEnvironment.DEV_3, Lists.newArrayList("https://api-dev.golfdev.example/server3"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server3")),
    DEV_4(ServerEnvironment.DEV_4, Lists.newArrayList("https://api-dev.golfdev.example/server4"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server4")),
    DEV_5(ServerEnvironment.DEV_5, Lists.newArrayList("https://api-dev.golfdev.example/server5"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server5")),
    DEV_6(ServerEnvironment.DEV_6, Lists.newArrayList("https://api-dev.golfdev.example/server6"),
            Lists.newArrayList("https://thirdparty-api.golfdev.example/server6"));

    public final ServerEnvironment serverType;
    public final List<String> serverUrls;
    public final List<String> thirdPartyUrls;
    public final String serverUrl;
    public final String thirdPartyUrl;

    /**
     * Runs once per constant when the enum is first loaded, so the property must be set before
     * then; later changes have no effect. Each list must be non-empty, since get(0) throws on an
     * empty list.
     */
    ApiServerUrl(ServerEnvironment serverType, List<String> serverUrls, List<String> thirdPartyUrls) {
        // The setting api.server.url (a system property) points every environment at one address,
        // such as this machine in runs and tests.
        String address = System.getProperty("api.server.url");
        if (address != null) {
            // An override replaces both lists with one-element lists, so every constant's
            // serverUrl and thirdPartyUrl become that same address.
            serverUrls = Lists.newArrayList(address);
            thirdPartyUrls = Lists.newArrayList(address);
        }
        this.serverType = serverType;
        this.serverUrls = serverUrls;
        this.thirdPartyUrls = thirdPartyUrls;
        serverUrl = serverUrls.get(0);
        thirdPartyUrl = thirdPartyUrls.get(0);
    }

    /**
     * True only for DEV_1 through DEV_6; DEV_CANARY, AWS_TEST, PROD and null all give false.
     */
    public static boolean isDev(ServerEnvironment serverTypes) {
        return DEV_1.serverType == serverTypes
                || DEV_2.serverType == serverTypes
                || DEV_3.serverType == serverTypes
                || DEV_4.serverType == serverTypes
                || DEV_5.serverType == serverTypes
                || DEV_6.serverType == serverTypes;
    }

    /**
     * Compares by identity with PROD's environment; null gives false.
     */
    public static boolean isProd(ServerEnvironment serverTypes) {
        return PROD.serverType == serverTypes;
    }
}
