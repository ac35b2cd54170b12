/* Stand-in for the bubble-navigation library (not served): one item of the bar, an icon whose
 * title shows while it is active, with a badge. */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evvirio.downloader.app.R;

public class BubbleToggleView extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView badge;
    private final int colorActive;
    private final int colorInactive;
    private boolean active;

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleToggleView);
        colorActive = a.getColor(R.styleable.BubbleToggleView_bt_colorActive, Color.BLUE);
        colorInactive = a.getColor(R.styleable.BubbleToggleView_bt_colorInactive, Color.GRAY);
        icon = new ImageView(context);
        icon.setImageDrawable(a.getDrawable(R.styleable.BubbleToggleView_bt_icon));
        title = new TextView(context);
        title.setText(a.getString(R.styleable.BubbleToggleView_bt_title));
        title.setPadding(8, 0, 0, 0);
        badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(Color.RED);
        badge.setVisibility(GONE);
        boolean startActive = a.getBoolean(R.styleable.BubbleToggleView_bt_active, false);
        a.recycle();
        addView(icon);
        addView(title);
        addView(badge);
        setActive(startActive);
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Colours and the title's visibility change at once here, while the library's item animates
     * the title as it opens and closes.
     */
    public void setActive(boolean active) {
        this.active = active;
        int color = active ? colorActive : colorInactive;
        icon.setColorFilter(color);
        title.setTextColor(color);
        title.setVisibility(active ? VISIBLE : GONE);
    }

    public void setBadgeText(String value) {
        badge.setText(value);
        badge.setVisibility(value == null ? GONE : VISIBLE);
    }

    public String getBadgeText() {
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }
}
