// A stand-in for the Mixpanel analytics SDK: there is no analytics service in this build, so
// tracked events and people properties are dropped.
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONObject;

public class MixpanelAPI {
    private static MixpanelAPI instance;

    private final People people = new People();

    private MixpanelAPI() {
    }

    public static synchronized MixpanelAPI getInstance(Context context, String token, boolean trackAutomaticEvents) {
        if (instance == null) {
            instance = new MixpanelAPI();
        }
        return instance;
    }

    public void identify(String distinctId) {
    }

    public People getPeople() {
        return people;
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void flush() {
    }

    public void reset() {
    }

    public static class People {
        public void identify(String distinctId) {
        }

        public void set(String property, Object value) {
        }
    }
}
