/*
 * Callback contract for download progress: start, percent refresh, pause, and completion with a
 * result code and an input stream, plus integer state codes.
 */
package com.fentalix.tool.download;

import java.io.InputStream;

public interface DownloadListener {
    /**
     * The state codes run from 0 to 11, and no constant here uses 5.
     */
    int stateDeleted = 7;
    int stateDownloading = 1;
    int stateError = 4;
    int stateFinished = 3;
    int statePaused = 2;
    int statePending = 8;
    int stateRetrying = 9;
    int stateStopped = 6;
    int stateTimeout = 10;
    int stateUnknown = 11;
    int stateWaiting = 0;

    void onDownloadOver(int result, DownloadRequest downloadRequest, InputStream inputStream);

    void onDownloadPause(DownloadRequest downloadRequest);

    void onDownloadRefresh(DownloadRequest downloadRequest, int percent);

    void onDownloadStart(DownloadRequest downloadRequest);
}
