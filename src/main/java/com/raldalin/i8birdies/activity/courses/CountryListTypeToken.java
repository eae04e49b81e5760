package com.raldalin.i8birdies.activity.courses;

import com.google.gson.reflect.TypeToken;
import com.selvoza.golf.common.bean.domain.course.Country;

import java.util.List;

/** The type of the country list read from the bundled JSON. */
class CountryListTypeToken extends TypeToken<List<Country>> {

    CountryListTypeToken(LocationFragment fragment) {
    }
}
