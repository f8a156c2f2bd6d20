/*
 * Shows one PagerAdapter page at a time. populate asks the adapter only for the current position
 * and caches the returned object in pages, so a revisited page is not instantiated again. It then
 * hides every child view that does not belong to that page. Touch handling is done here:
 * onInterceptTouchEvent claims a horizontal drag, onTouchEvent reports it to the listener, and on
 * release it steps current by one through setCurrentItem. setAdapter must come first, since
 * setCurrentItem and populate do nothing without an adapter.
 */
package com.pridatec.chienyun.distribution.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A pager that makes a page only when it is shown, never its neighbours ahead of time. A swipe
 * across a quarter of its width turns to the next or previous page.
 */
public class NoPreloadViewPager extends FrameLayout {
    /**
     * onPageScrolled always receives the current page and an unsigned offset, whichever way the
     * finger moves.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Values handed to onPageScrollStateChanged: a drag reports 1 when it starts and 0 when it
     * ends.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    /**
     * Adapter objects by position, filled by populate and emptied only by setAdapter; its entries
     * decide which child views stay visible.
     */
    private final SparseArray<Object> pages = new SparseArray<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    /**
     * X of the last ACTION_DOWN; every drag distance is measured from it.
     */
    private float downX;
    /**
     * Set once a move passes twice the touch slop and cleared on ACTION_DOWN, UP or CANCEL; while
     * set, this view takes the gesture from its children.
     */
    private boolean dragging;

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        // Cached objects belong to the old adapter, so they are dropped and paging restarts at 0
        // before the first page is made.
        pages.clear();
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored, which also stops swipes past either end: a right swipe
        // on page 0 asks for -1 and nothing happens.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        // Computed before current moves, so selecting the page already shown repopulates without
        // calling onPageSelected.
        boolean changed = item != current;
        current = item;
        populate();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    private void populate() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // startUpdate and finishUpdate bracket the single instantiate, so adapters that defer work
        // until finishUpdate, as fragment pager adapters do with their transaction, get it applied
        // here.
        adapter.startUpdate(this);
        Object page = pages.get(current);
        if (page == null) {
            page = adapter.instantiateItem(this, current);
            pages.put(current, page);
        }
        adapter.setPrimaryItem(this, current, page);
        adapter.finishUpdate(this);
        // Children already present are checked again, because a new current must hide the old
        // page's view and show the new one.
        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    /** A page's view may arrive after populate, when its fragment makes it. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showIfCurrent(child);
    }

    private void showIfCurrent(View child) {
        Object page = pages.get(current);
        // Before any adapter is set, pages is empty and page is null, so the check stops before
        // adapter is used and the child becomes GONE.
        child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getX() - downX) > touchSlop * 2) {
            dragging = true;
            if (listener != null) {
                listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that reach here without a drag, because no child consumed the DOWN, go through
        // the intercept logic so a drag can still start; true keeps the stream coming.
        if (!dragging) {
            onInterceptTouchEvent(event);
            return true;
        }
        float dx = event.getX() - downX;
        // The width check avoids dividing by zero before layout; on a 1080 px pager a 270 px drag
        // reports offset 0.25.
        if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null && getWidth() > 0) {
            listener.onPageScrolled(current, Math.abs(dx) / getWidth(), (int) Math.abs(dx));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (listener != null) {
                listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
            }
            // Past a quarter of the width (270 px at 1080 px wide) the page turns: a leftward drag
            // (dx < 0) goes to the next page, a rightward one to the previous. A CANCEL counts the
            // same as an UP.
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(dx < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}
