package com.evvirio.downloader.app.constants.model

/**
 * The signed-in user as the session and the remote profile keep it; every field has a default, so
 * it can be built empty.
 */
data class User(
    var uid: String? = null,
    var name: String? = null,
    var email: String? = null,
    var image: String? = null,
    var gender: String? = null,
    var region: String? = null,
    var whatsup: String? = null,
    var occupation: String? = null,
    var education: String? = null,
    var address: String? = null,
    var dob: String? = null,
)
