/*
 * Caches a shop row's child views so that getView can rebind recycled rows without new lookups;
 * the adapter writes the fields directly. It also holds static helpers that read device memory and
 * storage. Data partition sizes come from StatFs, available RAM from ActivityManager, and total
 * RAM and a name-to-size map from parsing /proc/meminfo, with byte counts turned into readable
 * text by Formatter.formatFileSize.
 */
package com.fentalix.pet.activity.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class PetShopViewHolder {
	
	private PetShopAdapter adapter;
    protected ImageView showPetView;

    protected TextView nameText;

    protected TextView goldText;

    protected ImageView lineView;

    protected ImageView buyButton;

    public PetShopViewHolder() {
    }

    public PetShopViewHolder(PetShopAdapter adapter) {
    }

    /** 获取Data分区当前可用空间，返回数据以字节为单位。 */
    private static long getDataAvailableBytes() {
      File dataDir = Environment.getDataDirectory();//获取Data文件夹
      StatFs stat = new StatFs(dataDir.getPath());//一个模拟linux的df命令的一个类
      long blockSize = stat.getBlockSize();//块大小，以字节为单位
      long availableBlocks = stat.getAvailableBlocks();//空闲的块数
      // For example, 1000 free blocks of 4096 bytes give 4,096,000 bytes.
      return availableBlocks * blockSize;
    }

    public static String getAvailableMemoryText(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        return Formatter.formatFileSize(context.getApplicationContext(), mi.availMem);
    }

    /** 获取Data分区总容量，返回数据以字节为单位 */
    private static long getDataTotalBytes() {
      File dataDir = Environment.getDataDirectory();
      StatFs stat = new StatFs(dataDir.getPath());//一个模拟linux的df命令的一个类。可以获得SD卡和手机内存的使用情况
      long blockSize = stat.getBlockSize();
      long totalBlocks = stat.getBlockCount();
      return totalBlocks * blockSize;
    }

    public static String getTotalMemoryText(Context context) {

        // Stays 0 if the file cannot be opened or read, so a zero size is formatted.
        long totalRAM = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/meminfo");
            br = new BufferedReader(fr, 8 * 1024);
            // Only the first line is read, and its second field is taken as the total.
            String readLine = br.readLine();
            // A line like "MemTotal: 1024000 kB" splits into three fields; 1024000 shifted left by
            // 10 gives 1,048,576,000 bytes.
            String[] split = readLine.split("\\s+");
            for (String string : split) {
                Log.i(readLine, string + "\t");
            }
            // /proc/meminfo 的单位是 kB；用 long 移位，大的值不会溢出
            totalRAM = Long.valueOf(split[1]).longValue() << 10;
            br.close();
        } catch (FileNotFoundException e) {
        } catch (IOException ex) {
        }
        return Formatter.formatFileSize(context.getApplicationContext(),
                totalRAM);
    }

    /**
     * Maps each /proc/meminfo line of exactly three whitespace fields to formatted text. For
     * example, "Cached: 2048 kB" becomes the key "Cached" with the size of 2048 << 10 = 2,097,152
     * bytes. Lines with any other field count, such as ones without a unit, are skipped, and a
     * read error keeps the entries parsed so far.
     */
    private static HashMap readMemInfoMap(Context context) {
        HashMap map = new HashMap();
        BufferedReader bufferedReader = null;
        FileReader reader;
        try {
            reader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(reader, 4 * 1024);
            try {
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    String[] item = line.split("\\s+");
                    if (item == null) {
                        continue;
                    }
                    int len = item.length;
                    if (len != 3) {
                        continue;
                    }
                    // Drops the trailing colon from the field name.
                    String itemName = item[0].substring(0, item[0].length() - 1);
                    Log.i("itemName", itemName);
                    map.put(itemName, Formatter.formatFileSize(context, Long.valueOf(item[1])
                            .longValue() << 10));
                }
            } catch (IOException readError) {
                readError.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        } catch (IOException openError) {
            openError.printStackTrace();
        } finally {
            // Closing here releases the file whether parsing ended normally or by an error.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }
        Log.i("getMemoryInfo", map.toString());
        return map;
    }

}
