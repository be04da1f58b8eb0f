/*
 * Stand-in for the GyroscopeObserver of gjiazhe's PanoramaImageView library, which is not served:
 * adds up the gyroscope's turn rates into rotations, kept within maxRotation either way, and pans
 * the panorama views it serves by them.
 */
package com.velberen.entertainment.animalsounds.AnimalViewActivity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.gjiazhe.panoramaimageview.PanoramaImageView;

import java.util.ArrayList;
import java.util.List;

public class GyroscopeListener implements SensorEventListener {
    public SensorManager sensorManager;
    /**
     * Time of the last reading in nanoseconds; 0 until the first reading after a reset.
     */
    public long lastTimestamp;
    /**
     * Radians turned around the device's x axis (tilt) and y axis (turn) since the last reset.
     */
    public double rotationX, rotationY;
    public double maxRotation = Math.PI / 9;
    public final List<PanoramaImageView> views = new ArrayList<>();

    public void setMaxRotation(double maxRotation) {
        // Takes any value here, while the library's GyroscopeObserver rejects a maximum outside
        // (0, π/2] with an IllegalArgumentException.
        this.maxRotation = maxRotation;
    }

    public void addView(PanoramaImageView view) {
        views.add(view);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            double seconds = (event.timestamp - lastTimestamp) / 1e9;
            rotationX = Math.max(-maxRotation, Math.min(maxRotation, rotationX + event.values[0] * seconds));
            rotationY = Math.max(-maxRotation, Math.min(maxRotation, rotationY + event.values[1] * seconds));
            for (PanoramaImageView view : views) {
                view.setProgress((float) (rotationY / maxRotation), (float) (rotationX / maxRotation));
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
