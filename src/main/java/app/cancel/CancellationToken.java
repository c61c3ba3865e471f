/*
 * Lets one side cancel an operation once while another side attaches a listener; the first cancel
 * runs the listener and then cancels the stored CancellationSignal, if there is one. The object's
 * monitor guards all fields, but the callbacks run outside it. The running flag, with wait and
 * notifyAll, makes setOnCancelListener wait until a cancel in progress has finished its callbacks.
 */
package app.cancel;

import android.os.CancellationSignal;

public final class CancellationToken {
    public Object cancellationSignal;
    public boolean canceled;
    public OnCancelListener listener;
    public boolean running;

    public interface OnCancelListener {
        void onCancel();
    }

    public void cancel() {
        OnCancelListener onCancelListener;
        Object object;
        synchronized (this) {
            // A second cancel returns here, so the listener and signal are triggered at most once.
            if (this.canceled) {
                return;
            }
            this.canceled = true;
            this.running = true;
            onCancelListener = this.listener;
            object = this.cancellationSignal;
        }
        // Callbacks run outside the lock; waiters in setOnCancelListener block until running is cleared.
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
            if (object != null) {
                ((CancellationSignal) object).cancel();
            }
        } catch (Throwable th) {
            synchronized (this) {
                this.running = false;
                notifyAll();
            }
            throw th;
        }
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        synchronized (this) {
            while (this.running) {
                try {
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            if (this.listener == onCancelListener) {
                return;
            }
            this.listener = onCancelListener;
            // A listener set after cancellation is called at once, outside the lock, so late
            // subscribers still see the cancel.
            if (!this.canceled || onCancelListener == null) {
                return;
            }
        }
        onCancelListener.onCancel();
    }
}
