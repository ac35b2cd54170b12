/*
 * Holds mutable hex color strings for a light and a dark palette, shared across the process
 * through the companion.
 */
package com.evvirio.downloader.app.theme

class CONSTANT {
    companion object {
        var lightTextColor = "#000000"
        var lightBackgroundColor = "#FFFFFF"
        var lightGrayColor = "#e0e0e0"
        var darkTextColor = "#FFFFFF"
        var darkBackGroundColor = "#000000"
        var darkGrayColor = "#E8423F3F"
    }
}
