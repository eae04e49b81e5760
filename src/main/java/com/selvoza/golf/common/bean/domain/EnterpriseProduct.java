/*
 * Marker interface that adds no members to Validatable.
 */
package com.selvoza.golf.common.bean.domain;

import com.selvoza.golf.common.bean.request.Validatable;

public interface EnterpriseProduct extends Validatable {
}
