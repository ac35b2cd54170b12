package com.evvirio.downloader.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evvirio.downloader.app.database.helper.Database
import com.evvirio.downloader.app.database.helper.DatabaseBuilder
import com.evvirio.downloader.app.database.helper.DatabaseHelperImpl
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the check holds; Room and the view model answer on their own threads. */
fun waitFor(what: String = "the check", check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    throw AssertionError("never held: $what")
}

/** DatabaseBuilder keeps one database for the process; each test gets its own application. */
fun freshDatabase(): DatabaseHelperImpl {
    DatabaseBuilder::class.java.declaredFields.first { it.type == Database::class.java }
        .apply { isAccessible = true }.set(null, null)
    return DatabaseHelperImpl(DatabaseBuilder.getInstance(ApplicationProvider.getApplicationContext()))
}

/** The host has no shared storage until a test gives it one, as a device has. */
fun externalStorage(): java.io.File = org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")

/** A resource request of a page, as a device's WebView hands it to shouldInterceptRequest. */
fun resourceRequest(url: String) = object : android.webkit.WebResourceRequest {
    override fun getUrl() = android.net.Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
