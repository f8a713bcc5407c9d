package com.fentalix.tool.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 下载线程：下载请求中的网址（多个时以逗号分隔），有文件名时保存到文件，
 * 结束时回调 onDownloadOver(0 成功 / 错误状态, 请求, 内容)，并通知下载管理器
 */
public final class DownloadThread extends Thread {
    /**
     * Only listener is cleared by release; request and threadListener are kept until the thread
     * ends.
     */
    private DownloadRequest request;
    private DownloadListener listener;
    private DownloadThreadListener threadListener;

    /**
     * The flags are volatile because the stop, pause and cancel calls come from other threads,
     * while the download loop reads them.
     */
    private volatile boolean running = false;
    private volatile boolean stopped = false;
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;

    public DownloadThread(DownloadRequest request, DownloadListener listener, DownloadThreadListener threadListener) {
        this.request = request;
        this.listener = listener;
        this.threadListener = threadListener;
    }

    public final DownloadRequest getRequest() {
        return request;
    }

    public final boolean isRunning() {
        return running;
    }

    /** 终止下载 */
    public final void stopDownload() {
        stopped = true;
    }

    /** 暂停下载 */
    public final void pauseDownload() {
        paused = true;
    }

    /** 取消下载，删除已下载的文件 */
    public final void cancelDownload() {
        cancelled = true;
        stopped = true;
    }

    /** 不再回调 */
    public final void release() {
        listener = null;
    }

    @Override
    public void run() {
        running = true;
        DownloadRequest req = request;
        int result = DownloadListener.stateError;
        InputStream content = null;
        try {
            // The listener is copied to a local before each use, so a release() that nulls it
            // between the check and the call cannot cause a null call.
            DownloadListener callback = listener;
            if (callback != null) {
                callback.onDownloadStart(req);
            }

            // Files are paired with URLs by index. For example, with urls "a,b,c" and fileNames
            // "f", a goes to f, and b and c are appended in order to one in-memory buffer.
            String[] files = req.fileNames == null ? new String[0] : req.fileNames.split(",");
            ByteArrayOutputStream memory = new ByteArrayOutputStream();
            boolean inMemory = false;
            try {
                String[] urls = req.urls.split(",");
                for (int i = 0; i < urls.length; i++) {
                    OutputStream out;
                    if (i < files.length) {
                        out = new FileOutputStream(FileUtils.createFile(files[i]));
                    } else {
                        out = memory;
                        inMemory = true;
                    }
                    try {
                        result = download(urls[i].trim(), out, i, urls.length);
                    } finally {
                        // The memory buffer is not closed here because later URLs keep appending
                        // to it.
                        if (out != memory) {
                            out.close();
                        }
                    }
                    if (result != 0) {
                        break;
                    }
                }
                if (result == 0) {
                    // If any URL went to memory, the result is the buffer; otherwise it is the
                    // first file. The stream is closed in the finally block after the callback, so
                    // the listener must read it inside onDownloadOver.
                    content = inMemory ? new ByteArrayInputStream(memory.toByteArray()) : new FileInputStream(files[0]);
                }
            } catch (SocketTimeoutException e) {
                result = DownloadListener.stateTimeout;
            } catch (Exception e) {
                result = DownloadListener.stateError;
            }
            // Files are deleted only after a failed result with the cancel flag set.
            // cancelDownload also sets stopped, so the loop returns stateStopped.
            if (result != 0 && cancelled) {
                for (String file : files) {
                    new File(file).delete();
                }
            }

            callback = listener;
            if (callback != null) {
                // A paused download is reported through onDownloadPause instead of onDownloadOver,
                // and its files are kept.
                if (result == DownloadListener.statePaused) {
                    callback.onDownloadPause(req);
                } else {
                    callback.onDownloadOver(result, req, content);
                }
            }
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (Exception e) {
                }
            }
            // This runs on every outcome, including a throwing callback, so the running flags are
            // always cleared and the manager is always told.
            running = false;
            req.running = false;
            if (threadListener != null) {
                threadListener.onThreadFinished(this);
            }
        }
    }

    /** 下载一个网址，返回 0 或停止/暂停的状态 */
    private int download(String address, OutputStream out, int part, int parts) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A response other than 200 is reported as stateError without its body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return DownloadListener.stateError;
            }
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int total = 0;
                int count;
                while ((count = in.read(buffer)) > 0) {
                    // The flags are checked only after a read returns, so a stop or pause waits
                    // for the next chunk or for the 15 s read timeout.
                    if (stopped) {
                        return DownloadListener.stateStopped;
                    }
                    if (paused) {
                        return DownloadListener.statePaused;
                    }
                    out.write(buffer, 0, count);
                    total += count;
                    if (length > 0) {
                        // Progress is split equally across the parts. For example, in part 1 of 2
                        // with 50 of 100 bytes read, (100 + 50) / 2 = 75. If the length is unknown
                        // (-1 or 0), no progress is reported.
                        int percent = (int) ((part * 100L + total * 100L / length) / parts);
                        // The listener is called only when the whole percent changes, not for
                        // every chunk.
                        if (percent != request.progress) {
                            request.progress = percent;
                            DownloadListener callback = listener;
                            if (callback != null) {
                                callback.onDownloadRefresh(request, percent);
                            }
                        }
                    }
                }
            } finally {
                in.close();
            }
            return 0;
        } finally {
            connection.disconnect();
        }
    }
}
