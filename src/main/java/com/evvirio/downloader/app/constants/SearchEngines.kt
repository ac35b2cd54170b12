/*
 * Three search targets with lowercase constant names, so name() and valueOf() use lowercase text.
 */
package com.evvirio.downloader.app.constants

enum class SearchEngines {
    google, facebook, twitter
}
