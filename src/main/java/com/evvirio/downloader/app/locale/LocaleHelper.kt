/*
 * Builds a context whose resources use a chosen language. onAttach reads the stored symbol, falls
 * back to the default when it is missing, then passes it to setLocale.
 */
package com.evvirio.downloader.app.locale

import android.content.Context
import android.content.res.Configuration
import io.paperdb.Paper
import java.util.Locale

/**
 * Applies the language symbol stored under the Paper key "language" to a context.
 */
object LocaleHelper {
    fun onAttach(context: Context?, defaultLanguage: String): Context? {
        if (context == null) return null
        return setLocale(context, Paper.book().read("language", defaultLanguage) ?: defaultLanguage)
    }

    fun setLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Also changes the process-wide default locale, which affects formatting outside this
        // context.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        // The given context is not modified, so callers must use the returned one.
        return context.createConfigurationContext(configuration)
    }
}
