/*
 * Keeps three labels set through ILoadingLayout and shows one of them as the pull state changes;
 * the pull view drives it through pulled and refreshing and hides it again itself.
 */
package com.pridatec.chienyun.distribution.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The header or footer of a pull: hidden until pulled, then the label of its state. */
class LoadingLayout extends TextView implements ILoadingLayout {
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 24 above and below, not scaled by density.
        setPadding(0, 24, 0, 24);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    void pulled(boolean farEnough) {
        setVisibility(VISIBLE);
        // A label that was never set shows as empty text.
        setText(farEnough ? releaseLabel : pullLabel);
    }

    void refreshing() {
        setText(refreshingLabel);
    }
}
