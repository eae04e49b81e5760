/*
 * Exposes a settable timestamp alongside a read-only server timestamp.
 */
package com.selvoza.golf.common.bean.domain.feed;

public interface WithTimestamp {

  long getServerTimestamp();

  long getTimestamp();

  void setTimestamp(long timestamp);

}
