package com.selvoza.golf.common.bean.domain.common;

import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

/**
 * Contact details of a league (League.contactInfo, LeagueUpdateEntry.contactInfo). The client reads
 * none of its fields; it only passes the value along and validates it with the league, so it holds
 * no fields of its own and has nothing to check.
 */
public class ContactInfo implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }
}
