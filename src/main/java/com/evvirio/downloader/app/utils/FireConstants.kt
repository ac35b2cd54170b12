/*
 * Exposes a Realtime Database root reference and its "users" child. Both are built once from
 * baseUrl when the companion first loads, so changing baseUrl later does not change them.
 */
package com.evvirio.downloader.app.utils

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class FireConstants {

    companion object{
        var baseUrl = "https://app-database.example/"
        val databaseRef = FirebaseDatabase.getInstance(baseUrl).reference
        val userRef = databaseRef.child("users")
    }
}
