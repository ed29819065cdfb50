package br.com.dravotec.wms.beans;

import android.os.CountDownTimer;

/**
 * Calls onTick every intervalo ms, on the thread that created it, from start() until stop().
 */
public abstract class SGITimer extends CountDownTimer {

    public SGITimer(long intervalo) {
        // Half of Long.MAX_VALUE, so that adding the clock to it cannot overflow.
        super(Long.MAX_VALUE / 2, intervalo);
    }

    public void stop() {
        cancel();
    }

    @Override
    public void onFinish() {
    }
}
