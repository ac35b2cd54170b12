/*
 * Stand-in for Google Mobile Ads' MediaView (an ad service, which never fills here): a plain frame
 * that layouts can hold.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
