/*
 * Receives a token once it is obtained.
 */
package callbacks2

import tokens.Token

interface TokenCallback {
    fun onTokenReceived(token: Token)
}
