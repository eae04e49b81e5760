package com.raldalin.i8birdies.adapter;

/**
 * Decides how UserAdapter binds and handles each row's invite button.
 */
public enum UserAdapter$UserSearchPurpose {
	USER_SELECTION, GROUP_INVITATION, TOURNAMENT_INVITATION, NORMAL_SERACH;
}
