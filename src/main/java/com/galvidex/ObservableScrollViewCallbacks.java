/*
 * Callback contract reporting scroll offset, drag state, and touch down/up events.
 */
package com.galvidex;

public interface ObservableScrollViewCallbacks {
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
    public void onDownMotionEvent();
    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
