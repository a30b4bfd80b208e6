/*
 * Detects shakes from accelerometer readings. Construction registers this object with the sensor
 * service at game rate. A reading that arrives at least 70 ms after the last accepted one is
 * compared with that previous reading, and a fast enough change calls the listener. stop()
 * unregisters; until then the sensor manager keeps calling this object. Readings are sampled even
 * while no listener is set, and nothing fires then.
 */
package com.game.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听，构造时开始监听加速度传感器，stop()停止
 */
public class ShakeListener implements SensorEventListener {

	private static final String TAG = "-----ShakeListener-----";
	// 速度阈值
	private static final int SPEED_SHRESHOLD = 3000;
	// 两次检测的时间间隔
	private static final int UPTATE_INTERVAL_TIME = 70;

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/**
	 * Last accepted reading. All three start at zero, so the first accepted reading is compared
	 * against (0, 0, 0).
	 */
	private float lastX, lastY, lastZ;
	private long lastUpdateTime;

	public interface OnShakeListener {
		void onShake();
	}

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		} else {
			LogUtil.getInstance(TAG).d("没有加速度传感器");
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long interval = now - lastUpdateTime;
		// Readings closer than 70 ms to the last accepted one are dropped, and they do not move
		// lastUpdateTime. lastUpdateTime starts at 0, so the first event always passes.
		if (interval < UPTATE_INTERVAL_TIME) {
			return;
		}
		lastUpdateTime = now;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float dx = x - lastX;
		float dy = y - lastY;
		float dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// The size of the change per millisecond is scaled by 10000. For example, a change of (18,
		// 24, 0) has length 30; over 80 ms that gives 30 / 80 * 10000 = 3750, which reaches 3000
		// and fires. The same change over 120 ms gives 2500 and does not fire.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
