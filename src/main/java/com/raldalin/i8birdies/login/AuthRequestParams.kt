/*
 * Serializable holder for authorization request parameters: PKCE code challenge and method, and an
 * optional scope.
 */
package com.raldalin.i8birdies.login

import java.io.Serializable

data class AuthRequestParams(
    val clientId: String,
    val redirectUri: String,
    val state: String,
    val codeChallenge: String,
    val codeChallengeMethod: String,
    val scope: String?
): Serializable
