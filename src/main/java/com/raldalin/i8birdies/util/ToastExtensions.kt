package com.raldalin.i8birdies.util

/** Shows the text as a toast. */
fun CharSequence.showToastText() {
    ToastUtil.showToastText(this)
}
