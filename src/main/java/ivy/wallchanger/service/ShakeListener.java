/*
 * Turns accelerometer events into shake callbacks by measuring how far each reading lies from the
 * one before it. The constructor registers at game rate, stop() unregisters and forgets the
 * previous reading, and start() registers again.
 */
package ivy.wallchanger.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake: two accelerometer readings in a row that differ by more than SHAKE_THRESHOLD
 * m/s². It listens from construction; stop() and start() pause and resume it.
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 15f;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float[] last;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        // Forgetting the reading keeps the first event after a restart from being compared with
        // one taken before the pause.
        last = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] prev = last;
        // Cloned because the framework may reuse the values array for later events.
        last = event.values.clone();
        if (prev == null || onShakeListener == null) {
            return;
        }
        float dx = last[0] - prev[0], dy = last[1] - prev[1], dz = last[2] - prev[2];
        // Example: (0, 0, 9.8) followed by (12, 0, 0) gives sqrt(144 + 96.04) ≈ 15.5, above 15, so
        // it fires.
        if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
