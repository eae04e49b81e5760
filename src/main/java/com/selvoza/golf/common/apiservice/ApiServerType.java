/*
 * Lists the server hosts for each deployment, derives each host's api and media base URLs, and
 * picks one host at random for each constant when the enum is loaded.
 */
package com.selvoza.golf.common.apiservice;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public enum ApiServerType {

    PROD(Lists.newArrayList("http://api1.golf-api.example:8080", "http://api2.golf-api.example:8080", "http://api3.golf-api.example:8080")),
    CANARY(Lists.newArrayList("http://203.0.113.10:8080")),
    AWS_TEST(Lists.newArrayList("http://203.0.113.20:8080")),
    DEV(Lists.newArrayList("http://192.168.1.147:8080"))
    ;

    public final List<String> apiUrls = Lists.newArrayList();
    public final List<String> mediaUrls = Lists.newArrayList();

    public final String apiUrl;
    public final String mediaUrl;

    private ApiServerType(List<String> urls) {
        for (String url : urls) {
            apiUrls.add(url + "/api/");
            mediaUrls.add(url + "/media/");
        }

        // One shared index keeps apiUrl and mediaUrl on the same host; for PROD, nextInt(3) gives
        // 0 to 2, and an empty list would make nextInt throw.
        int index = new Random().nextInt(urls.size());
        apiUrl = apiUrls.get(index);
        mediaUrl = mediaUrls.get(index);
    }

}
