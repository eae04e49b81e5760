package util

import app.view.formatFloatOrDash

/** A value with at most one decimal ("2", "1.3"); null and negative infinity give the default. */
fun Float?.formatFloatOrDefault(default: String): String = formatFloatOrDash(default)

@JvmName("formatFloatOrDefaultOf")
fun formatFloatOrDefault(value: Float?, default: String): String = value.formatFloatOrDash(default)
