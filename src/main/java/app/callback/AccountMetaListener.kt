package app.callback

import app.model.AccountMeta

/**
 * Callback for returning account meta data
 */
interface AccountMetaListener {

    /**
     * Called when new account meta data is received
     *
     * @param accountMeta the received account meta data
     */
    fun onAccountMetaReceived(accountMeta: AccountMeta)
}
