package com.evvirio.downloader.app.browser

import android.util.Patterns
import com.evvirio.downloader.app.SearchEngines
import com.evvirio.downloader.app.locale.LanguageSelectorActivity
import java.net.URLEncoder

/** The browser's fixed lists, each entry's id its index, and what the address bar opens. */
object BrowserUnit {
    /**
     * A web address as typed, with https:// when it names no scheme; any other text as the search
     * engine's query for the words.
     */
    fun queryOrUrl(text: String, searchEngine: Int): String {
        val input = text.trim()
        if (!input.contains(' ') && (input.contains("://") || Patterns.WEB_URL.matcher(input).matches())) {
            return if (input.contains("://")) input else "https://$input"
        }
        return searchEngine(searchEngine).url + URLEncoder.encode(input, "UTF-8")
    }

    /** The chosen search engine, Google when the stored choice is none of the list. */
    fun searchEngine(index: Int) = searchEnginesList.getOrElse(index) { searchEnginesList[1] }

    val searchEnginesList = listOf(
        SearchEngines.SearchEngine(0, "DuckDuckGo", "https://duckduckgo.com/?q="),
        SearchEngines.SearchEngine(1, "Google", "https://www.google.com/search?q="),
        SearchEngines.SearchEngine(2, "Bing", "https://www.bing.com/search?q="),
        SearchEngines.SearchEngine(3, "Yahoo", "https://search.yahoo.com/search?p="),
    )

    val localesList = listOf(
        LanguageSelectorActivity.Lang(0, "English", "en", "US"),
        LanguageSelectorActivity.Lang(1, "हिन्दी", "hi", "IN"),
        LanguageSelectorActivity.Lang(2, "Español", "es", "ES"),
        LanguageSelectorActivity.Lang(3, "Français", "fr", "FR"),
        LanguageSelectorActivity.Lang(4, "Deutsch", "de", "DE"),
        LanguageSelectorActivity.Lang(5, "Português", "pt", "BR"),
        LanguageSelectorActivity.Lang(6, "Bahasa Indonesia", "in", "ID"),
        LanguageSelectorActivity.Lang(7, "العربية", "ar", "SA"),
    )
}
