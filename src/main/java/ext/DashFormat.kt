package ext

import app.view.formatFloatOrDash

/** At most one decimal; NaN and infinities, as from a division by zero, give "-". */
fun Float.dashNaN2(): String = if (isNaN() || isInfinite()) "-" else formatFloatOrDash()
