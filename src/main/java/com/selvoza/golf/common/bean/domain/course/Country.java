package com.selvoza.golf.common.bean.domain.course;

import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithName;
import com.selvoza.golf.common.bean.domain.image.ImageId;

import java.io.Serializable;
import java.util.Locale;

import app.util2.CountryLookup;

/**
 * A country with its plain name and, where known, the name in its own language. Persisted in the
 * "course" database like Region and City.
 */
@Entity(database = "course", replicaSet = "course")
public class Country implements Serializable, WithId<CountryId>, WithName {
    private static final long serialVersionUID = 1L;

    @Primary
    private CountryId id;

    private String name;

    private String localizedName;

    /** The two-letter ISO code, such as "US"; filled on the server. */
    private String alpha2Code;

    /** The international dialling code without its plus sign, such as "1"; filled on the server. */
    private String dialCode;

    private ImageId flagImageId;

    public Country(CountryId id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public CountryId getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAlpha2Code() {
        return alpha2Code;
    }

    public String getDialCode() {
        return dialCode;
    }

    public ImageId getFlagImageId() {
        return flagImageId;
    }

    /**
     * The localized name when the locale belongs to this country, else the plain name; the choice
     * is left to CountryLookup.
     */
    public String getLocalizedName(Locale locale) {
        return CountryLookup.pickLocalized(name, localizedName, id, locale);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        Country other = (Country) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
