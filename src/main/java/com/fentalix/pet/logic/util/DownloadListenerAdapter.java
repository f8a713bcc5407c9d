package com.fentalix.pet.logic.util;

import com.fentalix.tool.download.DownloadListener;
import com.fentalix.tool.download.DownloadRequest;

/**
 * 下载监听的空实现，子类只处理下载结束
 */
public abstract class DownloadListenerAdapter implements DownloadListener {

    /**
     * onDownloadOver is left unimplemented, so every subclass must handle the end of a download.
     */
    public DownloadListenerAdapter() {
    }

    @Override
    public void onDownloadPause(DownloadRequest downloadRequest) {
    }

    @Override
    public void onDownloadRefresh(DownloadRequest downloadRequest, int percent) {
    }

    @Override
    public void onDownloadStart(DownloadRequest downloadRequest) {
    }
}
