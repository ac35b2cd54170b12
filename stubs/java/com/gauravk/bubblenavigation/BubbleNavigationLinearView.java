/* Stand-in for the bubble-navigation library (not served): a bar of BubbleToggleView items, one
 * of them active; a tap or setCurrentActiveItem activates an item and tells the listener. */
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import com.gauravk.bubblenavigation.listener.BubbleNavigationChangeListener;
import java.util.ArrayList;
import java.util.List;

public class BubbleNavigationLinearView extends LinearLayout {
    private final List<BubbleToggleView> items = new ArrayList<>();
    private BubbleNavigationChangeListener listener;
    private int currentActiveItem = -1;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BubbleToggleView) {
                int position = items.size();
                items.add((BubbleToggleView) child);
                child.setOnClickListener(v -> setCurrentActiveItem(position));
                if (((BubbleToggleView) child).isActive()) currentActiveItem = position;
            }
        }
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentActiveItem(int position) {
        if (position < 0 || position >= items.size()) return;
        for (int i = 0; i < items.size(); i++) items.get(i).setActive(i == position);
        currentActiveItem = position;
        if (listener != null) listener.onNavigationChanged(items.get(position), position);
    }

    public int getCurrentActiveItemPosition() {
        return currentActiveItem;
    }

    public void setBadgeValue(int position, String value) {
        if (position >= 0 && position < items.size()) items.get(position).setBadgeText(value);
    }
}
