/*
 * Lists completed downloads that match a search, showing for each item its file path, a thumbnail
 * loaded with Glide (the video placeholder on error) and its file name with the query marked in
 * red. The query is read at bind time from SearchingActivity.txtSearch, so rows bound after that
 * field changes pick up the new highlight. setData swaps in a list and redraws every row, and a
 * row tap is forwarded through onItemClick with the item and its position. highlight is a separate
 * helper that matches on accent-stripped, lower-cased text.
 */
package com.evvirio.downloader.app.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evvirio.downloader.app.R
import com.evvirio.downloader.app.activities.SearchingActivity
import com.evvirio.downloader.app.database.models.CompletedDownload
import com.evvirio.downloader.app.databinding.LayoutItemSearchBinding
import com.bumptech.glide.Glide
import java.text.Normalizer
import java.util.Locale

class SearchAdapter (context_: Context) : RecyclerView.Adapter<SearchAdapter.MyViewHolder>() {
    /**
     * setData assigns the caller's list here directly, so this and the caller's list are the same
     * object.
     */
    private var results: ArrayList<CompletedDownload> = arrayListOf()
    var onItemClick: ((CompletedDownload, Int) -> Unit)? = null
    var context : Context = context_


    class MyViewHolder(val binding: LayoutItemSearchBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val binding: LayoutItemSearchBinding = LayoutItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.binding.fileLocation.text = results[position].filePath.toString()


        val title = results[position].fileName.toString()
        // The query comes from a static field on SearchingActivity, not from the adapter's own
        // state.
        val toSearch = SearchingActivity.txtSearch
        Glide.with(context)
            .load(results[position].thumb)
            .error(R.drawable.video_placeholder)
            .into(holder.binding.imgThumb)

        holder.itemView.setOnClickListener {
            // position is the value captured when this row was bound, not the row's current
            // position.
            onItemClick?.invoke(results[position], position)
        }

        val spannable = SpannableString(title)

        val highlightSpan: BackgroundColorSpan = BackgroundColorSpan(Color.RED)

        // highlight the search text inside the title, ignoring case
        val startPosition: Int = title.lowercase(Locale.ROOT).indexOf(toSearch.lowercase(Locale.ROOT))

        // The end is the match start plus the query length, e.g. title "My Video" and query "vid"
        // give start 3 and end 6, covering "Vid".
        val endPosition: Int = title.lowercase(Locale.ROOT)
            .indexOf(toSearch.lowercase(Locale.ROOT)) + toSearch.length


        spannable.setSpan(highlightSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        holder.binding.searchTitle.text = spannable


    }

    override fun getItemCount(): Int {
        return results.size

    }

    fun setData(newData: ArrayList<CompletedDownload>) {
        results = newData
        notifyDataSetChanged()
    }

    fun clearData() {
        // Empties the list in place; since setData keeps the caller's reference, the caller's list
        // is emptied as well.
        results.clear()
    }

    fun highlight(search: String, originalText: String): CharSequence { // ignore case and accents
        // the same thing should have been done for the search text
        val normalizedText: String = Normalizer.normalize(originalText, Normalizer.Form.NFD)
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "").lowercase(Locale.ROOT)
        // search is compared as given against the normalized text, e.g. originalText "A Café"
        // becomes "a cafe", and search "cafe" gives start 2.
        var start = normalizedText.indexOf(search)
        if (start <= 0) { // not found or at the very start, nothing to do
            return originalText
        } else { // highlight each appearance in the original text
            // while searching in normalized text
            val highlighted: Spannable = SpannableString(originalText)
            while (start > 0) {
                // Indices come from the normalized text, so they are clamped to originalText's
                // length because removing marks can make the two strings differ in length.
                val spanStart: Int = Math.min(start, originalText.length)
                val spanEnd: Int = Math.min(start + search.length, originalText.length)
                highlighted.setSpan(
                    BackgroundColorSpan(Color.RED),
                    spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The next lookup starts at the end of this match, so overlapping matches are not
                // marked, and the loop stops when indexOf returns -1.
                start = normalizedText.indexOf(search, spanEnd)
            }
            return highlighted
        }
    }
}
