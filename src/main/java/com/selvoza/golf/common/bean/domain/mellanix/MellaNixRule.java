/*
 * Enterprise product rule built from a transaction fee configuration, which it hands unchanged to
 * the base rule. Its product type is TEACHING_PRO.
 */
package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.payment.EnterpriseProductRule;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;

@Since(clientVersion = ClientVersion.VERSION_8_8)
public class MellaNixRule extends EnterpriseProductRule {

  public MellaNixRule(TransactionFeeConfiguration config) {
    super(config);
  }

  /**
   * Equivalent to calling the constructor, with no caching, so each call returns a new rule.
   */
  public static MellaNixRule of(TransactionFeeConfiguration config) {
    return new MellaNixRule(config);
  }

  @Override
  public EnterpriseProductType getEnterpriseProductType() {
    // This is a constant for every instance, whatever configuration was passed in.
    return EnterpriseProductType.TEACHING_PRO;
  }
}
