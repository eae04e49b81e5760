/*
 * Typed region identifier with a check that the wrapped string is all digits.
 */
package com.selvoza.golf.common.bean.domain.course;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.BaseId;

public class RegionId extends BaseId {
    private static final long serialVersionUID = 1L;

    public RegionId(String id) {
        super(id);
    }

    /**
     * Needs a non-null id whose string is non-empty and made only of digits, e.g. 42 passes while
     * 4a or -1 fails.
     */
    public static boolean isValidRegionId(RegionId regionId) {
        return regionId != null && !Strings.isNullOrEmpty(regionId.getId()) && regionId.getId().matches("[0-9]+");
    }
}
