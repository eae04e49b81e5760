/*
 * Counts units used against a total; use() adds one to used without consulting total, so callers
 * must compare getUsed() with getTotal() themselves.
 */
package com.selvoza.golf.common.bean.domain.misc;

import java.io.Serializable;

public class Quota implements Serializable {

    private static final long serialVersionUID = 1L;

    private int used;
    private int total;

    public Quota(int used, int total) {
        this.used = used;
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }

    public void use() {
        used++;
    }
}
