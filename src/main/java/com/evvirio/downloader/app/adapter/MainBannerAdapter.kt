/*
 * Pages through banner images in a ViewPager, inflating one view per position, loading its
 * thumb_url with Glide and passing taps to onPageClick. Each page view is also its key object:
 * instantiateItem adds the view to the container and returns it, isViewFromObject compares by
 * equality and destroyItem removes that view.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.constants.model.Banner_
import com.bumptech.glide.Glide

class MainBannerAdapter(context: Context, banners: List<Banner_>) : PagerAdapter() {

    val TAG: String = MainBannerAdapter::class.java.simpleName

    var context: Context? = context
    var bannerList: List<Banner_> = banners

    var onPageClick:((Banner_)->Unit)?=null

    override fun getCount(): Int = bannerList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(context)
        var view = inflater.inflate(R.layout.layout_main_banner, container, false)
        val imageView = view.findViewById<ImageView>(R.id.banner_image)
        val pageLayout = view.findViewById<FrameLayout>(R.id.banner_parent)

        // The same placeholder shows while loading and after a failed load.
        Glide.with(context!!).load(bannerList[position].thumb_url).placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder).into(imageView)

        // The lambda captures position, so a tap reads whatever banner sits at that index in
        // bannerList when it happens.
        pageLayout.setOnClickListener {
            onPageClick?.invoke(bannerList[position])
        }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Returning null means the pager saves no adapter state.
     */
    override fun saveState(): Parcelable? {
        return null
    }

}
