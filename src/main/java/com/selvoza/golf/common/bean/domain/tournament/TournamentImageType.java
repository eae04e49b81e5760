/*
 * Kinds of images a tournament uses, from leaderboard art to email banners and cart signage.
 */
package com.selvoza.golf.common.bean.domain.tournament;

public enum TournamentImageType {
  LEADERBOARD_APP,
  LEADERBOARD_WEB,
  REMINDER_EMAIL_BANNER,
  SPONSOR_CART_SIGNAGE,
}
