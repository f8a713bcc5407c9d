/*
 * Reads total system memory from the first line of /proc/meminfo, and ends background processes
 * whose packages are not on a whitelist. The meminfo readers share one path constant and return
 * bytes by shifting the kilobyte value left by ten. They return 0 when the file cannot be opened
 * or read.
 */
package com.fentalix.utils.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Set;

public final class MemoryUtil {

	private static final String memInfoPath = "/proc/meminfo";

	private static long mb = 1024 * 1024;

	private static long kb = 1024;

	/**
	 * 读取/proc/meminfo第一行(MemTotal)的值,单位是字节
	 * 
	 * @return 系统总内存
	 */
	public static long getTotalMemory() {
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		long memTotal = 0;
		try {
			fileReader = new FileReader(memInfoPath);
			bufferedReader = new BufferedReader(fileReader);
			String firstLine = bufferedReader.readLine();// 第一行:MemTotal
			// Splitting on runs of whitespace turns a line like "MemTotal:  2048000 kB" into
			// fields where fields[1] is "2048000".
			String[] fields = firstLine.split("\\s+");
			memTotal = Long.parseLong(fields[1]);// 获得系统内存,单位KB
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Shifting by 10 multiplies by 1024 to convert kB to bytes, so 2048000 kB becomes
		// 2097152000 bytes.
		return memTotal << 10;
	}

	/**
	 * 结束不在白名单中的后台进程
	 * 
	 * @param arg
	 *            里面存放不用舍弃的白名单
	 *
	 */
	public static void killBackgroundApps(Context context, Set<String> arg) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();

		// Each package of each process is checked separately, so a process hosting several
		// packages can have some spared by the whitelist and others killed; a null whitelist
		// spares none.
		for (ActivityManager.RunningAppProcessInfo proc : procList) {
			for (String pkg : proc.pkgList) {
				if (arg != null && arg.contains(pkg)) {
					continue;
				}

				// Only processes with a numerically larger importance than IMPORTANCE_VISIBLE,
				// which means less important ones, are targeted. Foreground and visible processes
				// are left alone.
				if (proc.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					// killBackgroundProcesses exists only from API level 8, so older devices use
					// restartPackage instead.
					if (Build.VERSION.SDK_INT < 8) {
						activityManager.restartPackage(pkg);
					} else {
						activityManager.killBackgroundProcesses(pkg);
					}
				}
			}
		}
	}

	/**
	 * 读取/proc/meminfo第一行(MemTotal)的值,单位是字节
	 * 
	 * @return 系统总内存
	 */
	private static long readMemInfo() {
		// Performs the same read and kB-to-bytes conversion as getTotalMemory.
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		long memTotal = 0;
		try {
			fileReader = new FileReader(memInfoPath);
			bufferedReader = new BufferedReader(fileReader);
			String firstLine = bufferedReader.readLine();// 第一行:MemTotal
			String[] fields = firstLine.split("\\s+");
			memTotal = Long.parseLong(fields[1]);// 获得系统内存,单位KB
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return memTotal << 10;
	}
}
