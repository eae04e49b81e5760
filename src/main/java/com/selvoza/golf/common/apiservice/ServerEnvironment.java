/*
 * Maps each deployment target to five base URLs: the main API server, the web server, the business
 * web server, the data server and the data AI bot host. Each constant passes its five strings by
 * position to the constructor, which stores them in fields that the getters return unchanged. No
 * selection logic appears here, so callers pick a constant and read the host they need.
 */
package com.selvoza.golf.common.apiservice;

public enum ServerEnvironment {
    /**
     * TEST, MANUAL_TEST and DEV_LOCAL give the same local URL for all five hosts, so every getter
     * returns one endpoint.
     */
    TEST(
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080"),

    MANUAL_TEST(
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080"),

    /**
     * The argument order must match the constructor: server, web, business web, data, then AI bot.
     * Here the two internal hosts use plain http and the public ones use https.
     */
    PROD("https://api.golfapp.example",
            "https://golfapp.example",
            "https://business.golfapp.example",
            "http://internal-data-server.golfapp.example",
            "http://internal-data-aibot.golfapp.example"
    ),

    AWS_TEST(
            "http://203.0.113.10:8080",
            "https://insider.golfapp.example",
            "https://business-insider.golfapp.example",
            "http://10.79.215.172:8080",
            "TODO"),

    /**
     * The web and business web hosts are the same URL here, so both getters return one value.
     */
    DEV_CANARY(
            "https://api-canary.devserver.example",
            "https://web.devserver.example",
            "https://web.devserver.example",
            "https://data-api.devserver.example/canary",
            "https://aibot-api.devserver.example/canary"),

    DEV_LOCAL(
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080",
            "http://localhost:8080"),

    /**
     * DEV_1 to DEV_7 differ only in their number, which appears as a path suffix on the API, data
     * and AI bot hosts and in the web host name. Web and business web share one host.
     */
    DEV_1(
            "https://api-dev.devserver.example/server1",
            "https://web-dev1.devserver.example",
            "https://web-dev1.devserver.example",
            "https://data-api.devserver.example/server1",
            "https://aibot-api.devserver.example/server1"),

    DEV_2(
            "https://api-dev.devserver.example/server2",
            "https://web-dev2.devserver.example",
            "https://web-dev2.devserver.example",
            "https://data-api.devserver.example/server2",
            "https://aibot-api.devserver.example/server2"),

    DEV_3(
            "https://api-dev.devserver.example/server3",
            "https://web-dev3.devserver.example",
            "https://web-dev3.devserver.example",
            "https://data-api.devserver.example/server3",
            "https://aibot-api.devserver.example/server3"),

    DEV_4(
            "https://api-dev.devserver.example/server4",
            "https://web-dev4.devserver.example",
            "https://web-dev4.devserver.example",
            "https://data-api.devserver.example/server4",
            "https://aibot-api.devserver.example/server4"),

    DEV_5(
            "https://api-dev.devserver.example/server5",
            "https://web-dev5.devserver.example",
            "https://web-dev5.devserver.example",
            "https://data-api.devserver.example/server5",
            "https://aibot-api.devserver.example/server5"),

    DEV_6(
            "https://api-dev.devserver.example/server6",
            "https://web-dev6.devserver.example",
            "https://web-dev6.devserver.example",
            "https://data-api.devserver.example/server6",
            "https://aibot-api.devserver.example/server6"),

    DEV_7(
            "https://api-dev.devserver.example/server7",
            "https://web-dev7.devserver.example",
            "https://web-dev7.devserver.example",
            "https://data-api.devserver.example/server7",
            "https://aibot-api.devserver.example/server7"),
    /**
     * The lone semicolon ends the constant list so that fields and the constructor can follow. The
     * trailing comma before it is legal.
     */
    ;


    /**
     * The fields are not final, but only the constructor assigns them, so each constant's hosts
     * stay fixed once it is created.
     */
    private String serverHost;

    private String webServerHost;
    private String businessWebServerHost;

    private String dataServerHost;
    private String dataAiBotHost;

    /**
     * Enum constructors are implicitly private. The parameter position is the only link between
     * each constant's strings and these fields, so swapping two arguments silently swaps the
     * hosts. Nothing checks for null or URL format.
     */
    ServerEnvironment(String serverHost, String webServerHost, String businessWebServerHost, String dataServerHost, String dataAiBotHost) {
        this.serverHost = serverHost;
        this.webServerHost = webServerHost;
        this.businessWebServerHost = businessWebServerHost;
        this.dataServerHost = dataServerHost;
        this.dataAiBotHost = dataAiBotHost;
    }

    /**
     * Every getter returns the stored string as it is, and none of the shown values ends in a
     * slash.
     */
    public String getBusinessWebServerHost() {
        return businessWebServerHost;
    }

    public String getDataAiBotHost() {
        return dataAiBotHost;
    }

    public String getDataServerHost() {
        return dataServerHost;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getWebServerHost() {
        return webServerHost;
    }
}
