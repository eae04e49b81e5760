/*
 * Describes one enterprise product a user is entitled to, optionally limited to a list of clubs.
 * The list constructor fixes the product to COURSE_INTELLIGENCE and rejects an empty list, while
 * the product-type constructor leaves clubIds unset. Equality and hashing look at productType
 * alone, so two entitlements with different club lists compare equal.
 */
package com.selvoza.golf.common.bean.domain.enterprise.user;

import static com.google.common.base.Objects.equal;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.List;

import app.util2.Validator;

public class EnterpriseProductEntitlement implements Validatable {

    private EnterpriseProductType productType;

    private List<ClubId> clubIds;

    public EnterpriseProductEntitlement(EnterpriseProductType productType) {
        this.productType = productType;
    }

    public EnterpriseProductEntitlement(List<ClubId> clubIds) {
        // checkArgument throws IllegalArgumentException when the list has no clubs, so a
        // course-intelligence entitlement built this way names at least one club.
        checkArgument(!isEmpty(clubIds));
        this.productType = EnterpriseProductType.COURSE_INTELLIGENCE;
        this.clubIds = clubIds;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }

        EnterpriseProductEntitlement that = (EnterpriseProductEntitlement) o;
        return equal(productType, that.productType);
    }

    @Override
    public int hashCode() {
        return productType != null ? productType.hashCode() : 0;
    }

    public List<ClubId> getClubIds() {
        return clubIds;
    }

    public EnterpriseProductType getProductType() {
        return productType;
    }

    public boolean isEntitledToClubId(ClubId clubId) {
        checkNotNull(clubId);

        // Matching relies on List.contains and so on ClubId equality; the isEmpty check comes
        // first, so contains is reached only for a non-empty list.
        return !isEmpty(clubIds) && clubIds.contains(clubId);
    }

    @Override
    public void validate() {
        // The null check comes before the switch, since switching on a null enum throws
        // NullPointerException.
        Validator.checkNotNull("productType", productType);
        switch (productType) {
        case COURSE_INTELLIGENCE:
            // Only course-intelligence entitlements have their club list checked, here for
            // repeated ids; other product types pass with any clubIds.
            Validator.checkUniqueElements("clubIds", clubIds);
            break;
        default:
        }
    }
}
