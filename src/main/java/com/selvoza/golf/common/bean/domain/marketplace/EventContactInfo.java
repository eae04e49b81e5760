package com.selvoza.golf.common.bean.domain.marketplace;

import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

/**
 * Contact details of a marketplace entity's organiser (MarketplaceEntity.contactInfo). The client
 * reads none of its fields; it only passes the value along, so it holds no fields of its own and
 * has nothing to check.
 */
public class EventContactInfo implements Validatable, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public void validate() {
    }
}
