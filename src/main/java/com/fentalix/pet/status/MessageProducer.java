/*
 * Runs as the background loop of PetMessageMonitor. After each sleep of the monitor's
 * sleepInterval it checks the ready and running flags and, when launcherOnly is set, whether the
 * top task's activity class name contains "launcher". If pushing is allowed, it refreshes the
 * monitor's chat store, stores the message it yields in lastMessage, and sends the chat-message
 * broadcast so receivers can read it from the monitor.
 */
package com.fentalix.pet.status;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Intent;

import com.fentalix.tool.constants.ChatPetKeys;

/**
 * 定时推送聊天消息的任务。
 */
final class MessageProducer implements Runnable {
    private PetMessageMonitor monitor;
    private Intent broadcastIntent;

    MessageProducer(PetMessageMonitor monitor) {
        this.monitor = monitor;
        // One Intent is built here and reused for every broadcast.
        broadcastIntent = new Intent(ChatPetKeys.chatMsgSendKey);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                // The sleep comes before the first check, so with the default 30000 ms the first
                // push happens no sooner than 30 s after start.
                Thread.sleep(monitor.sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (monitor.ready) {
                if (monitor.running) {
                    // With launcherOnly false, this empty branch falls straight through to
                    // pushing.
                    if (!monitor.launcherOnly) {
                    } else {
                        ActivityManager manager = (ActivityManager) monitor
                                .context
                                .getSystemService(Activity.ACTIVITY_SERVICE);
                        RunningTaskInfo ti = manager.getRunningTasks(1).get(0);
                        // 获取栈顶Activity的类名。
                        String className = ti.topActivity.getClassName();
                        if (!className.toLowerCase().contains("launcher")) {
                            // Skips the push for this cycle and goes back to sleeping.
                            continue;
                        }
                    }

                    // 推送消息。
                    if (60000 < System.currentTimeMillis()) { // isTimeout()。
                        monitor.chatStore.refresh(true);
                    } else {
                        monitor.chatStore.refresh(false);
                    }
                    // A message is taken and broadcast only when the store reports ready;
                    // otherwise the cycle ends without a broadcast.
                    if (monitor.chatStore.isReady()) {
                        monitor.lastMessage = monitor.chatStore.takeMessage();
                        monitor.context.sendBroadcast(broadcastIntent);
                    }
                }
            }
        }
    }
}
