/*
 * Adapts CountDownTimer so callers pass whole seconds and get remaining whole seconds back through
 * CountDownCallback.
 */
package com.pridatec.chienyun.distribution.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具
 */

public class CountDown extends CountDownTimer {

    CountDownCallback callback;

    public CountDown(long second, long countDownInterval, CountDownCallback callback) {
        // Seconds become milliseconds, e.g. (60, 1) runs 60000 ms with 1000 ms ticks.
        super(second * 1000, countDownInterval * 1000);
        this.callback = callback;
    }

    @Override
    public void onTick(long l) {
        // Integer division floors, so 59999 ms remaining reports 59.
        callback.ongoingCallback(l / 1000);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    public interface CountDownCallback {
        void onFinish();

        void ongoingCallback(long l);
    }
}
