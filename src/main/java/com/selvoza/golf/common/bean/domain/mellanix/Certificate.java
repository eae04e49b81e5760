package com.selvoza.golf.common.bean.domain.mellanix;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * MellaNix.validate checks each listed certificate, and MellaNix.toNameCard passes the same
 * list to the name card.
 */
@Since(clientVersion = ClientVersion.VERSION_8_8)
public enum Certificate {
  UNKNOWN,

  PGA,
  
  LPGA,
  
  US_KIDS_GOLF,
  
  GOLF_TEC,
  
  TPI,
  
  GOLF_ACADEMY,
  US_GTF,
  OTHER
}
