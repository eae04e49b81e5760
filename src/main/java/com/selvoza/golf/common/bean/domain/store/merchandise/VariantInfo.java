/*
 * Describes one product variant by its name and its list of possible values, with getters only.
 * validate requires a non-empty name and a non-null list. It does not check whether the list is
 * empty or what the list holds.
 */
package com.selvoza.golf.common.bean.domain.store.merchandise;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.List;

import app.util2.Validator;

/**
 * A named variant of a product together with its possible values.
 */
@Since(clientVersion = ClientVersion.VERSION_8_3)
public class VariantInfo implements Serializable, Validatable {
    private static final long serialVersionUID = 1L;

    private String variantName;
    private List<String> variantValues;

    public String getVariantName() {
        return variantName;
    }

    public List<String> getVariantValues() {
        return variantValues;
    }

    @Override
    public void validate() {
        Validator.checkNotEmptyUntrimmed("variantName", variantName);
        Validator.checkNotNull("variantValues", variantValues);
    }
}
