/*
 * Describes one numeric range filter as up to six optional DoubleValue bounds named gte, gt, eq,
 * nq, lt and lte. Values are set only through RefineRangeBuilder, whose build copies them into a
 * new RefineRange; bounds left unset stay null and are omitted from toString.
 */
package com.selvoza.golf.common.bean.domain.course.listing.refine;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.value.DoubleValue;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class RefineRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private DoubleValue eq;

    private DoubleValue gt;

    private DoubleValue gte;

    private DoubleValue lt;

    private DoubleValue lte;

    // Not Equal
    private DoubleValue nq;

    public DoubleValue getEq() {
        return eq;
    }

    public DoubleValue getGt() {
        return gt;
    }

    public DoubleValue getGte() {
        return gte;
    }

    public DoubleValue getLt() {
        return lt;
    }

    public DoubleValue getLte() {
        return lte;
    }

    public DoubleValue getNq() {
        return nq;
    }

    @Override
    public String toString() {
        // Bounds print in the order gte, gt, eq, nq, lt, lte, with nulls skipped; a range built
        // with withGte(a).withLt(b) prints only gte and lt.
        return MoreObjects.toStringHelper(this).omitNullValues()
                .add("gte", gte)
                .add("gt", gt)
                .add("eq", eq)
                .add("nq", nq)
                .add("lt", lt)
                .add("lte", lte)
                .toString();
    }

    /**
     * Each with-method stores one bound and returns the builder for chaining; calling the same one
     * twice keeps the last value.
     */
    public static final class RefineRangeBuilder {

        private DoubleValue eq;

        private DoubleValue gt;

        private DoubleValue gte;

        private DoubleValue lt;

        private DoubleValue lte;

        private DoubleValue nq;

        /**
         * Copies all six bounds as given, and no combination of bounds is checked; a builder with
         * no with-calls yields a range whose bounds are all null.
         */
        public RefineRange build() {
            RefineRange range = new RefineRange();
            range.gte = this.gte;
            range.lt = this.lt;
            range.eq = this.eq;
            range.gt = this.gt;
            range.nq = this.nq;
            range.lte = this.lte;

            return range;
        }

        public RefineRangeBuilder withEq(DoubleValue eq) {
            this.eq = eq;
            return this;
        }

        public RefineRangeBuilder withGt(DoubleValue gt) {
            this.gt = gt;
            return this;
        }

        public RefineRangeBuilder withGte(DoubleValue gte) {
            this.gte = gte;
            return this;
        }

        public RefineRangeBuilder withLt(DoubleValue lt) {
            this.lt = lt;
            return this;
        }

        public RefineRangeBuilder withLte(DoubleValue lte) {
            this.lte = lte;
            return this;
        }

        public RefineRangeBuilder withNq(DoubleValue nq) {
            this.nq = nq;
            return this;
        }
    }
}
