/*
 * Shows news articles in a RecyclerView, one item_home_news row per article. Rows are created in
 * onCreateViewHolder and filled by ViewHolder.bind, which loads the image with Glide, sets the
 * title and description, and paints the row with night or day colours. The night or day choice is
 * read from ApexPrefrence each time a row is bound. The adapter keeps the list it was given and
 * appends to it in add. A tap on a row is passed to onItemClick with the article and its position.
 */
package com.evvirio.downloader.app.homepagenews

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.session.ApexPrefrence
import com.evvirio.downloader.app.theme.CONSTANT
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

import java.util.ArrayList

class GoogleNewsAdapter(context_: Context, list_: ArrayList<GoogleNews.Article>) : RecyclerView.Adapter<GoogleNewsAdapter.ViewHolder>() {
    private val TAG = GoogleNewsAdapter::class.java.simpleName
    var context: Context = context_
    var list: ArrayList<GoogleNews.Article> = list_
    lateinit var apexPrefrence: ApexPrefrence
    /**
     * Set by the caller; while it is null, taps on rows do nothing.
     */
    var onItemClick: ((t: GoogleNews.Article, position: Int) -> Unit)? = null
    var backGroundColor: String? = null
    var textColor: String? = null

    init {
        // Created here so it is ready before any row is bound, because bind reads the night flag
        // from it.
        apexPrefrence = ApexPrefrence(context_)
    }

    fun setColor(backgroundColor: String, textColor: String) {
        this.backGroundColor = backgroundColor
        this.textColor = textColor

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_news, parent, false)
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes list directly, so list must still hold as many items as
        // getItemCount last reported.
        holder.bind(list[position])
    }

    override fun getItemCount(): Int {

        // Returns list.size; the else branch gives the same 0 that size gives for an empty list.
        return if (list.size > 0) {
            list.size
        } else {
            0
        }


    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var roundedImageView: RoundedImageView = itemView.findViewById(R.id.newsImage)
        var newsTitle: TextView = itemView.findViewById(R.id.newsTitle)
        var newsDesription: TextView = itemView.findViewById(R.id.newsDescription)
        var newsItemBackground: LinearLayout = itemView.findViewById(R.id.newIemBackground)

        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so the article
                // passed matches the row's current place after inserts.
                onItemClick?.invoke(list[adapterPosition], adapterPosition)

            }
        }

        fun bind(article: GoogleNews.Article) {
            // Glide ties this load to context, and each rebind replaces any earlier load into the
            // same view.
            Glide.with(context).load(article.urlToImage).into(roundedImageView)
            newsTitle.setText(article.title)
            newsDesription.setText(article.description)

            // An unparsable colour string leaves the item's current colours in place
            if (apexPrefrence.getIsNight()) {
                try {
                    newsItemBackground.setBackgroundColor(Color.parseColor(CONSTANT.darkBackGroundColor))
                    newsTitle.setTextColor(Color.parseColor(CONSTANT.darkTextColor))
                    newsDesription.setTextColor(Color.parseColor(CONSTANT.darkTextColor))
                } catch (e: java.lang.Exception) {

                }
            } else if (!apexPrefrence.getIsNight()) {
                try {
                    newsItemBackground.setBackgroundColor(Color.parseColor(CONSTANT.lightBackgroundColor))
                    newsTitle.setTextColor(Color.parseColor(CONSTANT.lightTextColor))
                    newsDesription.setTextColor(Color.parseColor(CONSTANT.lightTextColor))
                } catch (e: java.lang.Exception) {
                }
            }

        }
    }

    /**
     * Appends to the same list the adapter was built with, so the caller's list grows too.
     * notifyDataSetChanged then rebinds every row, not only the new ones.
     */
    fun add(data: ArrayList<GoogleNews.Article>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Rebinding makes bind read getIsNight again, so every row picks up the new theme; an empty
     * list has nothing to redraw.
     */
    fun themeChanged() {
        if (list.size != 0) {
            notifyDataSetChanged()
        }
    }
}
