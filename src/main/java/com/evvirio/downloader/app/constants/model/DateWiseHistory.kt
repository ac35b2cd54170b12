/*
 * Row model for a date-grouped history list, where each instance is either a page entry or a date
 * header. The two constructors fill separate field sets, and isSeparator tells readers which set
 * holds values.
 */
package com.evvirio.downloader.app.constants.model

class DateWiseHistory {

    var siteUrl: String? = null
    var mainTitle: String? = null
    var image: String? = null
    var dateTitle: String? = null
    /**
     * The entry constructor leaves this false, so readers can branch on it to pick the row kind.
     */
    var isSeparator: Boolean = false

    constructor(siteUrl: String?, mainTitle: String?, image: String?) {
        this.siteUrl = siteUrl
        this.mainTitle = mainTitle
        this.image = image
    }

    // Header row that groups history entries by date
    constructor(dateTitle: String?, isSeparator: Boolean) {
        this.dateTitle = dateTitle
        this.isSeparator = isSeparator
    }

}
