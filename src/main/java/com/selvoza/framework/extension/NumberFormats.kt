package com.selvoza.framework.extension

import app.view.formatFloatOrDash

/** One decimal at most, with a trailing ".0" dropped, so 2.0 gives "2" and 1.25 gives "1.3". */
fun Float.formatDecimal(): String = formatFloatOrDash()
