package com.raldalin.i8birdies.view;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Views kept for reuse, under the key of the screen part that made them. */
public class ViewCache {

    public static final ViewCache INSTANCE = new ViewCache();

    private final Map<String, List<View>> views = new HashMap<>();

    private ViewCache() {
    }

    /** Drops the views kept under these keys. */
    public synchronized void clear(String... keys) {
        for (String key : keys) {
            List<View> kept = views.remove(key);
            if (kept != null) {
                kept.clear();
            }
        }
    }
}
