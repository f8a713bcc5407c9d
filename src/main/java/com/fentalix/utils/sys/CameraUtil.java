/*
 * Switches the device flashlight by two routes at once: torch mode on one shared static Camera,
 * and a hardware service reached by reflection in the static initializer. isFlashOn reports on if
 * either route says so. turnOn and turnOff each check isFlashOn first, so they only act on a
 * change of state, and toggle picks between them. The camera is opened through getCamera in
 * turnOn, then released and nulled in turnOff, so this class holds it between those two calls.
 */
package com.fentalix.utils.sys;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 闪光灯工具类。
 */
public class CameraUtil {
	private boolean torchActive;
	/**
	 * Held from turnOn until turnOff releases it; null means no camera is held, which isFlashOn
	 * reads as torch off.
	 */
	private static Camera camera;

	/**
	 * These stay null if any reflective lookup in the static block throws, because the exception
	 * is only printed.
	 */
	private static Object flashlightService = null;
	private static Method setFlashlightMethod = null, getFlashlightMethod = null;

	static {
		try {
			// The lookups must run in this order: ServiceManager.getService("hardware") gives a
			// binder, IHardwareService$Stub.asInterface wraps it, and the wrapper's class supplies
			// the setter and getter.
			Method getServiceMethod = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
			// Get flashlight interface
			IBinder b = (IBinder) getServiceMethod.invoke(null, "hardware");
			Class<?> serviceClass = Class.forName("android.os.IHardwareService$Stub");
			Method asInterface = serviceClass.getMethod("asInterface", IBinder.class);
			flashlightService = asInterface.invoke(null, b);

			// Get flashlight control methods
			Class<?> flashlightServiceClass = flashlightService.getClass();
			setFlashlightMethod = flashlightServiceClass.getMethod("setFlashlightEnabled", boolean.class);
			getFlashlightMethod = flashlightServiceClass.getMethod("getFlashlightEnabled");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions from the reflective call are printed and swallowed, so callers cannot tell
	 * whether the service state changed.
	 */
	private static void setFlashlight(boolean on) {
		try {
			setFlashlightMethod.invoke(flashlightService, on);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 闪光灯是否亮。
	 */
	public static boolean isFlashOn() {
		boolean serviceOn = false, torchOn = false;

		try {
			// A missing getter counts as off instead of failing, so without the hardware service
			// only the camera torch mode decides the result.
			serviceOn = getFlashlightMethod != null && (Boolean) getFlashlightMethod.invoke(flashlightService);
			// 只查看已打开的相机，不为查询而打开（否则关灯后相机一直被占用）
			torchOn = camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Either source being on gives true; if an exception is thrown, any source not yet read
		// stays false.
		return serviceOn || torchOn;
	}

	/**
	 * 打开闪光灯。
	 */
	public static void turnOn() {
		try {
			if (!isFlashOn()) {
				camera = getCamera();
				// Preview is started before torch mode is applied, and the service switch is tried
				// afterwards as a second route.
				camera.startPreview();
				Parameters params = camera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				setFlashlight(true);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 关闭闪光灯。
	 */
	public static void turnOff() {
		try {
			// This only acts when some source reports on; nulling the field after release makes
			// the next turnOn reopen the camera through getCamera.
			if (isFlashOn()) {
				camera = getCamera();
				Parameters params = camera.getParameters();
				params.setFlashMode(Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.stopPreview();
				camera.release();
				camera = null;
				setFlashlight(false);
			}
		} catch (Exception e) {
		}
	}

	public static void toggle() {
		if (isFlashOn())
			turnOff();
		else
			turnOn();
	}

	/**
	 * Opens the default camera on first use and returns the same instance until turnOff clears the
	 * field.
	 */
	private static Camera getCamera() {
		if (camera == null)
			camera = Camera.open();
		return camera;
	}
}
