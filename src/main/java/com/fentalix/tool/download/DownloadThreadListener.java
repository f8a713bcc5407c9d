/*
 * Single callback through which a DownloadThread reports that it has finished; DownloadManager
 * implements it.
 */
package com.fentalix.tool.download;

public interface DownloadThreadListener {
    void onThreadFinished(DownloadThread downloadThread);
}
