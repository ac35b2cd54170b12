/*
 * Gives each data-binding variable an int id, and DataBinderMapperImpl's InnerBrLookup maps these
 * ids back to the same names.
 */
package com.evvirio.downloader.app;

public class BR {
    public static final int _all = 0;
    public static final int busySpace = 1;
    public static final int busySpacePercent = 2;
    public static final int dateWiseHistory = 3;
    public static final int headerTitle = 4;
    public static final int isBookmarked = 5;
    public static final int item = 6;
    public static final int path = 7;
    public static final int totalSpace = 8;
}
