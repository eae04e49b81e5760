package com.raldalin.i8birdies.round.stats.charting.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One drawn item of a chart: its label and colour, and tags a chart subclass may attach to it
 * (e.g. the stroke type a line entry marks).
 */
public class ChartEntry {
    public String label;
    public int color;
    private Map<String, Object> tags;

    public void putTag(String key, Object value) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, value);
    }

    public Object getTag(String key) {
        return tags == null ? null : tags.get(key);
    }
}
