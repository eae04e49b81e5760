/*
 * Grid layout manager built with null context and zero span count.
 */
package com.selvoza.framework.decoration

import androidx.recyclerview.widget.GridLayoutManager

class HeaderGridLayoutManager protected constructor() : GridLayoutManager(null, 0)
