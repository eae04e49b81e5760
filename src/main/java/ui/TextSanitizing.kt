@file:JvmName("TextSanitizing")

package ui

import app.view.fromHtml

/** A formatted message for display: its HTML markup rendered, not shown as tags. */
fun String.sanitizeText(): CharSequence = fromHtml()
