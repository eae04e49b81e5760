/*
 * Wraps one transaction fee configuration, created only through of(), whose private constructor
 * rejects null.
 */
package com.selvoza.golf.common.bean.domain.store;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_7_7)
public class StoreRule implements Validatable {

  /**
   * Transaction fee configuration {@link StoreTransactionFeeConfig}.
   */
  private StoreTransactionFeeConfig transactionFeeConfiguration;

  private StoreRule(StoreTransactionFeeConfig transactionFeeConfiguration) {
    Preconditions.checkNotNull(transactionFeeConfiguration);
    this.transactionFeeConfiguration = transactionFeeConfiguration;
  }

  public static StoreRule of(StoreTransactionFeeConfig transactionFeeConfig) {
    return new StoreRule(transactionFeeConfig);
  }

  public StoreTransactionFeeConfig getTransactionFeeConfig() {
    return transactionFeeConfiguration;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("transactionFeeConfiguration", transactionFeeConfiguration);
    transactionFeeConfiguration.validate();
    // validate() changes the config: once its own validate() has passed, using the original tax
    // ratio, the ratio in ppm is set to null. Any value set before validation is therefore lost,
    // and a failed check leaves it untouched.
    transactionFeeConfiguration.setTaxRatioInPpm(null);
  }
}
