/*
 * Singleton that holds the chat-push state shared with MessageProducer: the context, the chat
 * store, the ready, running and launcherOnly flags, the sleep interval and the last message.
 * startProducer creates and starts the background thread, which fills lastMessage and broadcasts
 * while ready is true. After clearReady sets ready to false, getMessage pulls a message itself
 * instead. Static helpers read or write the system brightness settings and the window brightness,
 * and capture the decor view's drawing cache.
 */
package com.fentalix.pet.status;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.guide.ChatReplyManager;
import com.fentalix.pet.entity.ChatMsgBean;
import com.fentalix.pet.speech.NewsSpeechProvider;

/**
 * 桌面宠物状态监控。
 */
public class PetMessageMonitor {
    private static PetMessageMonitor instance;

    /**
     * Set by the producer thread and read by getMessage; package-private so MessageProducer can
     * write it.
     */
    ChatMsgBean lastMessage;
    Context context;

    /** 是否仅在桌面时推送消息。*/
    boolean launcherOnly;

    /** 消息推送是否开启。*/
    boolean running;

    /** 为true时由后台线程推送消息。*/
    volatile boolean ready;

    /** 扫描间隔（毫秒）。*/
    long sleepInterval;

    /** 推送消息的线程。*/
    private Thread messageThread;

    ChatReplyManager chatStore;
    private long lastCheckTime;

    public PetMessageMonitor() {
    }

    /**
     * Starts with ready true and a 30000 ms interval, so the background thread pushes by default.
     * running stays false until startProducer.
     */
    private PetMessageMonitor(Context ctx) {
        ready = true;
        sleepInterval = 30000;
        this.context = ctx;
        chatStore = ChatReplyManager.getInstance(ctx);
    }

    private static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Caching must be on for getDrawingCache to return the rendered decor view.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        return view.getDrawingCache();
    }

    /** 获取实例。*/
    public static PetMessageMonitor getInstance(Context ctx) {
        // The context is used only on the first call; later calls return the existing instance
        // whatever context they pass.
        if (instance == null) {
            instance = new PetMessageMonitor(ctx);
        }

        return instance;
    }

    private void setSleepInterval(long interval) {
        this.sleepInterval = interval;
    }

    /** 设置屏幕亮度。*/
    private static void setScreenBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Window brightness is a float from 0 to 1, so the 0..255 value is scaled: 128 gives about
        // 0.50 and 255 gives 1.0.
        layoutParams.screenBrightness = brightness / 255.0f;
        window.setAttributes(layoutParams);
    }

    private static void setBrightnessMode(Context context, int mode) {
        try {
            // Any exception from the write is printed and swallowed, so the call simply has no
            // effect.
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取亮度模式：手动0／自动1。
    private static int getBrightnessMode(Context context) {
        int mode = 0;
        try {
            // If the read throws, the default 0 is returned.
            mode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mode;
    }

    private static void setBrightness(Context context, int brightness) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLauncherOnly(boolean flag) {
        this.launcherOnly = flag;
    }

    // 获取亮度值。默认值：255。
    private static int getBrightness(Context context) {
        int brightness = 255;
        try {
            brightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return brightness;
    }

    /** 启动消息推送线程。*/
    public void startProducer() {
        // The thread object is created once and then reused. running is set before the start, so
        // the first cycle after its sleep can push.
        if (messageThread == null) {
            messageThread = new Thread(new MessageProducer(this));
            messageThread.setName("MsgProduce");
        }

        running = true;
        // A Java Thread can be started only once, so start is called only while this one is not
        // alive.
        if (!messageThread.isAlive()) {
            messageThread.start();
        }
    }

    /** 停止消息推送线程。*/
    private void stopProducer() {
        // Only clears the flag: the thread keeps sleeping and looping but skips pushing until
        // running is set again.
        running = false;
    }

    /** 重新创建消息推送线程。*/
    private void resetProducer() {
        // Replaces the thread object with a new, unstarted one, which startProducer will then
        // start.
        messageThread = new Thread(new MessageProducer(this));
        messageThread.setName("MsgProduce");
    }

    /** 是否超时。*/
    private boolean isTimeout() {
        boolean over = false;
        if (60000 < System.currentTimeMillis()) {
            over = true;
        }

        return over;
    }

    /** 是否可推送消息。*/
    private boolean mayPushMessage() {
        // Uses the same gating as the producer loop: pushing must be on, and with launcherOnly the
        // top activity's class name must contain "launcher" in any case.
        if (!running) {
            return false;
        }

        if (!launcherOnly) {
            return true;
        }

        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most the top task, read here at index 0.
        RunningTaskInfo ti = manager.getRunningTasks(1).get(0);
        if (ti.topActivity.getClassName().toLowerCase().contains("launcher")) {
            return true;
        }

        return false;
    }

    private boolean isLauncherOnly() {
        return launcherOnly;
    }

    private boolean isReady() {
        return ready;
    }

    public final ChatMsgBean getMessage() {
        // In pull mode the store is refreshed repeatedly until it reports ready, so this call
        // blocks until a message exists. In push mode it returns what the producer last stored,
        // which is null before the first push.
        if (!ready) {
            do {
                chatStore.refresh(true);
            } while (!chatStore.isReady());
            lastMessage = chatStore.takeMessage();
        }

        return lastMessage;
    }

    /** 停止后台推送，改为主动获取消息。*/
    public final void clearReady(boolean flag) {
        // Once ready is false, the producer stops pushing and getMessage pulls messages itself.
        // Only the constructor sets ready to true.
        ready = false;
    }

    public final ChatMsgBean getNextNews() {
        // Asks the shared chat manager for responder 1 and casts it; the cast throws
        // ClassCastException if that responder is another type.
        return ((NewsSpeechProvider) ChatReplyManager.getInstance(context)
                .getResponder(1))
                .nextNews();
    }
}
