/*
 * Supplies the pages of a ViewPager walkthrough from a list of ScreenItem entries, one page per
 * entry. For each position, instantiateItem inflates the intro layout, fills its title,
 * description and image, adds it to the container and returns that same View as the page key.
 * isViewFromObject and destroyItem rely on that key being the View itself. The page at position 4
 * ignores its entry's title and description.
 */
package com.evvirio.downloader.app.walkthrough

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.evvirio.downloader.app.R

class IntroAdapter(
    context_: Context,
    list_: List<ScreenItem>,
) : PagerAdapter() {

    private var context: Context = context_
    private var list: List<ScreenItem> = list_

    override fun getCount(): Int {
        return list.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison works only because instantiateItem returns the inflated View as the
        // key.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // No parent is passed, so the root's layout params from XML are not applied; the view is
        // attached later with addView.
        val view = inflater.inflate(R.layout.layout_intro, null)
        val title = view.findViewById<TextView>(R.id.intro_title)
        val desc = view.findViewById<TextView>(R.id.intro_desc)
        val image = view.findViewById<ImageView>(R.id.intro_image)
        // Page 4 shows a styled HTML title and no description
        if (position == 4) {
            desc.text = ""
            // The flags overload of fromHtml needs API 24; the two strings differ only in the
            // declared font size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                title.text = Html.fromHtml(
                    "<h3 style=\"color:#505050;font-size: 30px;\">Why \"<b><font color=\"#1933ec\">US</font></b>\" not \"<b><font color=\"#da0000\">YouTube</font></b>\"?</h3>", Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                title.text = Html.fromHtml(
                    "<h3 style=\"color:#505050;font-size: 80px;\">Why \"<b><font color=\"#1933ec\">US</font></b>\" not \"<b><font color=\"#da0000\">YouTube</font></b>\"?</h3>"
                )
            }
            // Only the image still comes from the list, and this branch is reached only when the
            // list has at least five entries.
            image.setImageResource(list[position].image)
        } else {
            title.text = list[position].title
            desc.text = list[position].desc
            image.setImageResource(list[position].image)
        }
        container.addView(view)
        return view
    }
}
