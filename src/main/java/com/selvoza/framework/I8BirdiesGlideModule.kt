package com.selvoza.framework

import android.content.Context
import com.bumptech.glide.GlideBuilder

class I8BirdiesGlideModule : O2.a_2() {
    override fun b(context: Context, builder: GlideBuilder) {
        // Glide builds its disk cache from this factory, and that build also sets ImageDiskCache's
        // own cache reference.
        builder.setDiskCache(ImageDiskCache)
    }
}
