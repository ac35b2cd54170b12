/*
 * The three states a Resource can report: success, error or loading.
 */
package com.evvirio.downloader.app.database.helper

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
