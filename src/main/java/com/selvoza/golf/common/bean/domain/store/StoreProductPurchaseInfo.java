/*
 * Names one store product and a revision number; validate() checks that the ID is present and that
 * the revision is not negative.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

/**
 * References a particular {@link StoreProduct} and its revision.
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreProductPurchaseInfo implements Serializable, Validatable {

  private static final long serialVersionUID = 1L;

  private StoreProductId storeProductId;

  private int revision;

  public int getRevision() {
    return revision;
  }

  public StoreProductId getStoreProductId() {
    return storeProductId;
  }

  @Override
  public void validate() {
    Validator.checkIdNotEmpty("storeProductId", storeProductId);
    // The int revision is widened to long against a floor of 0L, so revision 0 passes and -1
    // fails. Because revision is a primitive, an unset value reads 0 and passes.
    Validator.checkGreaterOrEqual("revision", 0L, revision);
  }

}
