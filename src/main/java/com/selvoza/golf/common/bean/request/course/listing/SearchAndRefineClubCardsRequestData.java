/*
 * Carries a paged club-card search: a free-text query, an optional GeoPoint, country, region and
 * city filters, a Refine object, and a page number and size. The fields are private and have no
 * setters, so values come only through the nested builder, whose build() copies all eight of its
 * fields into a new object. validate() checks the paging values and the GeoPoint when one is
 * present. toString() gives a compact form for logs.
 */
package com.selvoza.golf.common.bean.request.course.listing;

import com.google.common.base.MoreObjects;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.listing.refine.Refine;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
@Deprecated
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_9)
public final class SearchAndRefineClubCardsRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    // query
    private String query;
    private GeoPoint geoPoint;
    private String country;
    private String region;
    private String city;
    // pagination
    private int page = 0;
    private int size = 10;
    // refine
    private Refine refine;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public int getPage() {
        return page;
    }

    public String getQuery() {
        return query;
    }

    public Refine getRefine() {
        return refine;
    }

    public String getRegion() {
        return region;
    }

    public int getSize() {
        return size;
    }

    /**
     * omitNullValues drops null fields, but page and size are ints and so always print. For
     * example, a build with only withQuery("irons") gives
     * SearchAndRefineClubCardsRequestData{page=0, size=10, query=irons}.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .omitNullValues().add("page", page).add("size", size)
                .add("query", query)
                .add("geoPoint", geoPoint)
                .add("country", country)
                .add("region", region)
                .add("city", city)
                .add("refine", refine)
                .toString();
    }

    /**
     * Requires page >= 0 and size > 0, so page 0 with size 10 passes, while size 0 or page -1 does
     * not. The GeoPoint check runs only when geoPoint is set, because calling isValid() on null
     * would throw.
     */
    @Override
    public void validate() {
        Validator.checkArgument("page number is invalid", page >= 0);
        Validator.checkArgument("page size is invalid", size > 0);

        if (geoPoint != null) {
            Validator.checkArgument("geoPoint is invalid", geoPoint.isValid());
        }
    }

    /**
     * A mutable builder: each with method sets one field and returns the same builder, so calls
     * chain, and a second call to the same method keeps the last value. Nothing is checked here,
     * so run validate() on the result.
     */
    public static final class SearchAndRefineClubCardsRequestDataBuilder {
        private String query;
        private GeoPoint geoPoint;
        private String country;
        private String region;
        private String city;
        private int page = 0;
        private int size = 10;
        private Refine refine;

        public SearchAndRefineClubCardsRequestDataBuilder() {
        }

        /**
         * Each call makes a fresh object, so one builder can produce several requests, and later
         * with calls do not change requests already built.
         */
        public SearchAndRefineClubCardsRequestData build() {
            SearchAndRefineClubCardsRequestData data = new SearchAndRefineClubCardsRequestData();
            data.geoPoint = geoPoint;
            data.city = city;
            data.refine = refine;
            data.size = size;
            data.query = query;
            data.region = region;
            data.country = country;
            data.page = page;
            return data;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withCity(String city) {
            this.city = city;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withCountry(String country) {
            this.country = country;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withGeoPoint(GeoPoint geoPoint) {
            this.geoPoint = geoPoint;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withPage(int page) {
            this.page = page;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withQuery(String query) {
            this.query = query;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withRefine(Refine refine) {
            this.refine = refine;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withRegion(String region) {
            this.region = region;
            return this;
        }

        public SearchAndRefineClubCardsRequestDataBuilder withSize(int size) {
            this.size = size;
            return this;
        }
    }


}
