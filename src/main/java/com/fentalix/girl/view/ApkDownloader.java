package com.fentalix.girl.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.pet.state.DeskPetPaths;
import com.fentalix.pet.logic.util.DownloadListenerAdapter;
import com.fentalix.tool.download.DownloadManager;
import com.fentalix.tool.download.DownloadRequest;

import java.io.File;
import java.io.InputStream;

/**
 * 下载 apk 到 /sdcard/DeskPet/download/，下载完成后打开安装界面
 */
public final class ApkDownloader extends DownloadListenerAdapter {
	private Context context;

	private ApkDownloader(Context context) {
		// Holds the application context when there is one, so a pending download does not keep an
		// activity alive.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 下载 url 指向的 apk，完成后启动安装
	 */
	public static void download(Context context, String url) {
		// A URL with no path segment is saved as "download.apk". Every name ends in ".apk", e.g.
		// "game" becomes "game.apk". Two URLs with the same last segment write the same file.
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null) {
			name = "download";
		}
		if (!name.endsWith(".apk")) {
			name = name + ".apk";
		}
		DownloadRequest request = new DownloadRequest();
		// The URL serves as both the task key and the source address.
		request.keyValues = url;
		request.urls = url;
		request.fileNames = DeskPetPaths.rootDir + File.separator + "download" + File.separator + name;
		request.running = true;
		DownloadManager.getInstance().addTask(request, new ApkDownloader(context));
	}

	@Override
	public void onDownloadOver(int resultCode, DownloadRequest request, InputStream inputStream) {
		// Only result code 0 opens the installer. Any other result does nothing.
		if (resultCode == 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(request.fileNames)),
					"application/vnd.android.package-archive");
			// Required because context is normally the application context, not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
