/*
 * No-argument function object that calls the activity's onClickSearchBarPlaceholder when invoked.
 */
package com.raldalin.i8birdies.round.addfriends.searchsummary

private class SearchBarPlaceholderRef(private val activity: AddPlayerNewActivity) : () -> Unit {
    override operator fun invoke() {
            activity. onClickSearchBarPlaceholder()
    }
}
