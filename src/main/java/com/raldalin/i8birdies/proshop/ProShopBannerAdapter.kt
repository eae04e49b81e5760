/*
 * Feeds a carousel of BannerData pages, each showing the banner's image and button text. A tap on
 * a page first logs a click event carrying the banner's titleLog under "title". It then hands the
 * banner to the callback given at construction, which decides what the tap opens.
 */
package com.raldalin.i8birdies.proshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.youth.banner.adapter.BannerAdapter
import app.resources.ResourceIds2
import app.resources.ResourceIds3
import app.resources.setOnClick

class ProShopBannerAdapter(
    list: List<BannerData>,
    private val actionCallback: (BannerData) -> Unit
): BannerAdapter<BannerData, ProShopBannerAdapter.BannerViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(ResourceIds3.proShopBannerItem, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerData, position: Int, size: Int) {
        holder.imageView.setImageResource(data.imageRes)
        holder.titleText.setText(data.buttonRes)
        // The listener is set again on every bind, so a reused holder always reports the banner it
        // currently shows.
        holder.root.setOnClick {
            val bundle = Bundle()
            bundle.putString("title", data.titleLog)
            StatisticsUtil.logEvent2("click_highlight_in_proshop", bundle)
            actionCallback.invoke(data)
        }
    }

    /**
     * The image and button views are looked up once per holder, so later binds reuse them.
     */
    inner class BannerViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val imageView: ImageView = root.findViewById(ResourceIds2.bannerImage)
        val titleText: TextView = root.findViewById(ResourceIds2.bannerButton)
    }
}
