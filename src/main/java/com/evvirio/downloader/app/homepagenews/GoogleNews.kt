package com.evvirio.downloader.app.homepagenews

/** One page of news articles, as the news API answers. */
data class GoogleNews(
    var status: String? = null,
    var totalResults: Int = 0,
    var articles: ArrayList<Article> = ArrayList()
) {
    data class Article(
        var title: String? = null,
        var description: String? = null,
        var url: String? = null,
        var urlToImage: String? = null
    )
}
