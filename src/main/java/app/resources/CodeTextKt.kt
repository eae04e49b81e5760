package app.resources

import com.selvoza.framework.view.getDefaultTypeface

/** A share code in the condensed typeface the app uses for numbers. */
fun CharSequence.applyCodeTypeface(): CharSequence = applyTypeface(getDefaultTypeface())
