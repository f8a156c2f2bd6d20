/*
 * Stacks a header, the subclass's content view and a footer vertically, and turns vertical drags
 * over the content into refreshes. onInterceptTouchEvent picks a direction once the finger passes
 * the touch slop, asking the subclass whether the content sits at its start or end. onTouchEvent
 * then updates the matching label while moving and, on a release past 64 dp, enters the refreshing
 * state and calls the listener. No new pull starts while refreshing, until onRefreshComplete hides
 * both layouts. createRefreshableView runs inside this constructor, before subclass fields are
 * set.
 */
package com.pridatec.chienyun.distribution.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that refreshes when pulled: down from its top at any mode, up from its end in mode BOTH.
 * Pulled past a threshold and let go, it shows the refreshing label and calls the listener until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * PULL_FROM_START allows only the downward pull; BOTH also allows the upward pull from the
     * end.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final T refreshableView;
    private final int touchSlop;
    /**
     * Distance in pixels a pull must reach to refresh: 64 dp, for example 128 px at density 2.
     */
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    /**
     * Y of the last ACTION_DOWN; pull distances are measured from it.
     */
    private float downY;
    /** 1 while pulled down, -1 while pulled up, 0 otherwise. */
    private int pulling;
    /**
     * Set by a release past the threshold and cleared only by onRefreshComplete; while set, moves
     * do not start a pull.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Zero height with weight 1 gives the content all height the header and footer leave;
        // while GONE they take none.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * start targets the header and end the footer; each setter writes to whichever flags are true,
     * so (true, true) sets one label on both.
     */
    public ILoadingLayout getLoadingLayoutProxy(final boolean start, final boolean end) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start) header.setPullLabel(label);
                if (end) footer.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start) header.setRefreshingLabel(label);
                if (end) footer.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start) header.setReleaseLabel(label);
                if (end) footer.setReleaseLabel(label);
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Each gesture starts undecided; only a later move can pick a direction.
            pulling = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // With a slop of 16 px, a move of +20 px while the content is at its start sets
            // pulling to 1. Upward pulls also need mode BOTH and the content at its end.
            if (dy > touchSlop && isReadyForPullStart()) {
                pulling = 1;
            } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                pulling = -1;
            }
        }
        // Returning true takes the gesture from the content view, and later events come to
        // onTouchEvent.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN arriving here means no child took it; the start point is recorded and true keeps
        // the gesture coming.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        // Until a direction is chosen, events go through the intercept logic, which may set
        // pulling from this same event.
        if (pulling == 0) {
            return onInterceptTouchEvent(event);
        }
        LoadingLayout layout = pulling > 0 ? header : footer;
        // The distance is unsigned, so the same threshold applies to both directions.
        boolean farEnough = Math.abs(event.getY() - downY) >= threshold;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            layout.pulled(farEnough);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a real release past the threshold refreshes; a CANCEL or a short release just
            // hides the layout.
            if (farEnough && event.getAction() == MotionEvent.ACTION_UP) {
                refreshing = true;
                layout.refreshing();
                if (listener != null) {
                    if (pulling > 0) listener.onPullDownToRefresh(this);
                    else listener.onPullUpToRefresh(this);
                }
            } else {
                layout.setVisibility(GONE);
            }
            // Clearing pulling means the next gesture must pick its direction again.
            pulling = 0;
        }
        return true;
    }
}
