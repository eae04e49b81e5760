package com.selvoza.golf.common.bean.domain.store;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * One sort type shared by every store product kind.
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
/**
 * Defines a unified sort type for sorting all store products.
 */
public enum StoreProductSortType {

  /**
   * First constant; it names no ordering of its own.
   */
  UNKNOWN,

  /** Sort based on backend's recommend algorithm. */
  RECOMMEND,

  /** Sort based on product price. High to low order. */
  PRICE_HIGH_TO_LOW,

  /** Sort based on product price. Low to high order. */
  PRICE_LOW_TO_HIGH,

  /** Sort based on product distance. From near to far. */
  DISTANCE_NEAR_FAR,

  /** Sort based on when the store products were added. From newest to oldest order. */
  NEWEST_ARRIVAL,

  /** Sort based on product golf bucks price. High to low order. */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  GOLF_BUCKS_PRICE_HIGH_TO_LOW,

  /** Sort based on product golf bucks price. Low to high order. */
  @Since(clientVersion = ClientVersion.VERSION_8_3)
  GOLF_BUCKS_PRICE_LOW_TO_HIGH,

}
