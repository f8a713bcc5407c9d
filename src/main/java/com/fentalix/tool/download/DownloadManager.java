/*
 * Runs download requests as DownloadThread objects, at most five at a time, through one shared
 * manager instance. addTask ignores a request whose keyValues match a queued one, queues the new
 * thread, and starts it if fewer than five are active; otherwise the thread waits in the list.
 * Each thread reports back through onThreadFinished, which removes it, lowers the active count and
 * starts one waiting thread. The tasks list holds both running and waiting threads and also serves
 * as the lock for the add, find, stop, pause and finish paths.
 */
package com.fentalix.tool.download;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadManager implements DownloadThreadListener {
    private static final int maxConcurrentTasks = 5; //最大线程数
    private static DownloadManager instance;
    /**
     * Raw list of DownloadThread objects; each element is cast back when it is read.
     */
    private ArrayList tasks = new ArrayList<>();//任务队列
    /**
     * Number of started threads, raised after each successful start and lowered once for each
     * finished thread.
     */
    private int activeCount = 0;//当前下载任务个数


    private DownloadManager() {
    }

    /**
     * 检查该任务是否存在
     *
     * @param request 任务
     * @return 任务在队列中的位置，不存在时为 -1
     */
    private int indexOfTask(DownloadRequest request) {
        // Compares keyValues with their own equals method, not DownloadRequest.equals, and throws
        // NullPointerException if request.keyValues is null. The lock is re-entrant, so calling
        // this from addTask while already holding it does not block.
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadRequest findRequest = ((DownloadThread) tasks.get(i)).getRequest();
                if (request.keyValues.equals(findRequest.keyValues)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获得下载管理器实例
     */
    public static DownloadManager getInstance() {
        // Created on the first call; shutdown resets the instance to null, so a later call builds
        // a new manager.
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * 终止下载任务
     */
    private void stopTask(Object tag) {
        synchronized (tasks) {
            // A null tag does nothing; only the first thread whose keyValues equal the tag is
            // stopped, and that thread stays in the list.
            if (tag != null) {
                Iterator iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    DownloadThread downloadThread = (DownloadThread) iterator.next();
                    if (tag.equals(downloadThread.getRequest().keyValues)) {
                        downloadThread.stopDownload();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 暂停下载任务
     */
    private void pauseTask(Object tag) {
        synchronized (tasks) {
            // Matches the same way as stopTask, but pauses the first matching thread instead of
            // stopping it.
            if (tag != null) {
                Iterator iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    DownloadThread downloadThread = (DownloadThread) iterator.next();
                    if (tag.equals(downloadThread.getRequest().keyValues)) {
                        downloadThread.pauseDownload();
                        return;
                    }
                }

            }
        }
    }

    private static void initialize() {
    }

    /**
     * 终止并清除下载管理器
     */
    private void shutdown() {
        for (int threadId = 0; threadId < tasks.size(); ++threadId) {
            DownloadThread thread = (DownloadThread) tasks.get(threadId);
            // Only threads that are alive and report running are cancelled and released; unstarted
            // threads are simply dropped by the clear below.
            if (thread.isAlive() && thread.isRunning()) {
                thread.cancelDownload();
                thread.release();
            }
        }
        tasks.clear();
        instance = null;
    }

    /**
     * 添加下载任务
     *
     * @param request  请求
     * @param listener 监听
     */
    public final void addTask(DownloadRequest request, DownloadListener listener) {
        synchronized (tasks) {
            // A request whose keyValues match a task already in the list is ignored without
            // notice.
            if (-1 == indexOfTask(request)) {

                //新建线程
                DownloadThread thread = new DownloadThread(request, listener, this);
                //添加线程到队列
                tasks.add(thread);
                //已达最大线程数时留在队列中，由onThreadFinished启动
                if (activeCount >= maxConcurrentTasks) {
                    // Example: with five threads active, a sixth request is stored unstarted and
                    // the method returns here; that thread starts later from onThreadFinished.
                    return;
                }
                // If start throws, the thread is removed and released, and activeCount stays
                // unchanged because the increment is skipped.
                try {
                    thread.start();
                    //活动数加1
                    activeCount++;
                } catch (Exception ex) {
                    ex.printStackTrace();

                    tasks.remove(thread);
                    thread.release();
                }
            }
        }
    }

    /**
     * Example: five threads are active and two are waiting; when one finishes, the count drops to
     * four, the first waiting thread starts, and the count returns to five. At most one waiting
     * thread starts for each finish.
     */
    @Override
    public final void onThreadFinished(DownloadThread thread) {
        synchronized (tasks) {
            //移除任务
            tasks.remove(thread);
            //活动数减一
            --activeCount;
            if (activeCount <= maxConcurrentTasks) {
                for (int i = 0; i < tasks.size(); ++i) {
                    // A thread that is neither alive nor running is treated as not yet started.
                    if ((!((DownloadThread) tasks.get(i)).isAlive()) && (!((DownloadThread) tasks.get(i)).isRunning())) {
                        ((DownloadThread) this.tasks.get(i)).start();
                        activeCount++;
                        break;
                    }
                }
            }
        }
    }
}
