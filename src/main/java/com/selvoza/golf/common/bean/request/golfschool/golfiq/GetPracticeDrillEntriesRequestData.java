/*
 * Requests one page of practice drill entries narrowed by a FilterType. The page string goes to
 * BasePageRequestData. The filter is stored unchecked and validate() is empty, so a null filter
 * type is accepted.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfiq;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

/**
 * Request data for getting PracticeDrillEntries by filter type.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetPracticeDrillEntriesRequestData extends BasePageRequestData {
    /**
     * Each constant either stands alone or maps to the PracticeDrill.DrillTag of the same name.
     * For example, PUTTING.getDrillTag() returns DrillTag.PUTTING.
     */
    public enum FilterType {
        /**
         * UNKNOWN, COACH_DRILL, HOME_DRILL and RANGE_DRILL carry no tag. getDrillTag() returns
         * null for them, so callers must handle that before using the tag.
         */
        UNKNOWN(null),
        COACH_DRILL(null),
        HOME_DRILL(null),
        RANGE_DRILL(null),

        // DrillTags
        SOLID_CONTACT(PracticeDrill.DrillTag.SOLID_CONTACT),
        CHIP(PracticeDrill.DrillTag.CHIP),
        DRIVER(PracticeDrill.DrillTag.DRIVER),
        PUTTING(PracticeDrill.DrillTag.PUTTING),
        MENTAL(PracticeDrill.DrillTag.MENTAL),
        SLICE(PracticeDrill.DrillTag.SLICE),
        PITCH(PracticeDrill.DrillTag.PITCH),
        BUNKERS(PracticeDrill.DrillTag.BUNKERS),
        BALANCE(PracticeDrill.DrillTag.BALANCE),
        ALIGNMENT(PracticeDrill.DrillTag.ALIGNMENT),
        FLIPPING(PracticeDrill.DrillTag.FLIPPING),
        GRIP(PracticeDrill.DrillTag.GRIP);

        /**
         * Set only by the enum constructor, once per constant.
         */
        private PracticeDrill.DrillTag drillTag;

        private FilterType(PracticeDrill.DrillTag drillTag) {
            this.drillTag = drillTag;
        }

        public PracticeDrill.DrillTag getDrillTag() {
            return drillTag;
        }
    }

    private final FilterType filterType;

    public GetPracticeDrillEntriesRequestData(String page, FilterType filterType) {
        super(page);
        this.filterType = filterType;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public void validate() {

    }
}
