/*
 * Request to change one Stripe source, pairing an operation type with the source id it applies to.
 * The constructor and validate check overlapping rules: both reject a null type and an empty
 * source id. Only validate rejects UNKNOWN, so an UNKNOWN request can be built and is caught when
 * validate runs.
 */
package com.selvoza.golf.common.bean.request.payment.stripe;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.SkipLog;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class ManageStripeSourceRequestData extends ApiRequestData {

  public enum OperationType {
    UNKNOWN,
    ADD,
    ADD_AS_DEFAULT,
    DELETE,
    SET_DEFAULT,
  }

  private static final long serialVersionUID = 1L;

  private OperationType operationType;

  @SkipLog
  private String sourceId;

  public ManageStripeSourceRequestData(OperationType operationType, String sourceId) {
    Preconditions.checkNotNull(operationType);
    // Guava's check treats only null and "" as empty, so a blank id such as " " passes here.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(sourceId));
    this.operationType = operationType;
    this.sourceId = sourceId;
  }

  public OperationType getOperationType() {
    return operationType;
  }

  public String getSourceId() {
    return sourceId;
  }

  @Override
  public void validate() {
    Validator.checkNotNull("operationType", operationType);
    Validator.checkArgument("operationType should not be UNKNOWN",
        operationType != OperationType.UNKNOWN);
    Validator.checkNotEmptyUntrimmed("sourceId", sourceId);
  }

}
