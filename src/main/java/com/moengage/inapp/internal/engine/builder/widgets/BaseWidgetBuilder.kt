/*
 * Keeps the shared widget builder metadata and a TextView helper that sets component text without
 * forcing all-caps.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.widget.TextView
import component.ApiCall
import widget.WidgetBuilderMeta

internal abstract class BaseWidgetBuilder(
    val widgetBuilderMeta: WidgetBuilderMeta,
) {
    fun TextView.applyTextView(component: ApiCall) {
        text = component.text
        isAllCaps = false
    }
}
