/*
 * Holds a single switch for the give-one-free gift card offering, which is off by default because
 * a boolean field starts false.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

import com.selvoza.golf.common.apiservice.WebServer;

import java.io.Serializable;

/**
 * Settings controlling available offerings.
 */
@WebServer
public class GiftCardSetting implements Serializable {

   private boolean enableGiveOneFree;

   public boolean isEnableGiveOneFree() {
      return enableGiveOneFree;
   }

   public void setEnableGiveOneFree(final boolean enableGiveOneFree) {
      this.enableGiveOneFree = enableGiveOneFree;
   }

}
