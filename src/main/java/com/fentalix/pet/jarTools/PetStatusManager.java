package com.fentalix.pet.jarTools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.api.PetStatusUpdater;
import com.fentalix.pet.entity.PetStatusBean;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.utils.sys.MemoryUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Process-wide singleton that loads and saves pet status, derives the pet's age, and broadcasts
 * "dowhat" prompts. It also owns the shared ticker thread.
 */
public class PetStatusManager implements PetStatusUpdater
{
	Context appContext;
	private com.fentalix.pet.status.PetStatusManager petStore;
	private PetStorage recordStore;
	private Intent actionIntent;
	private PetStatusBean currentStatus;
	private static PetStatusManager instance = null;


	/**
	 * Created lazily on the first call. The context passed then is kept for the life of the
	 * process, and later contexts are ignored.
	 */
	public static PetStatusManager getInstance(Context context)
	{
		if(instance == null)
			instance = new PetStatusManager(context);

		return instance;
	}

	/**
	 * Copies entries whose names contain '.' from an asset zip into fileName, under fixed names.
	 * For example, x.xml becomes description.xml, y.zip becomes live.zip, and icon.png becomes
	 * big.png.
	 */
	private static void extractAssetZip(Context context, String fileName, String dirName)
	{
		File mainDir = new File(fileName);
		if (!mainDir.exists())
			mainDir.mkdirs();

		ZipInputStream zipInputStream = null;
		InputStream open;
		try
		{
			// Drops everything up to the first '/', so "pets/cat.zip" opens asset "cat.zip". A
			// name with no '/' is used whole.
			open = context.getAssets().open(dirName.substring(dirName.indexOf("/")+1));
			zipInputStream = new ZipInputStream(open);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// If the asset cannot be opened, nothing is extracted and the caller is not told.
		if (zipInputStream != null)
		{
			BufferedInputStream bufferedInputStream = new BufferedInputStream(zipInputStream);

			ZipEntry entry;

			try
			{
				while ((entry = zipInputStream.getNextEntry()) != null)
				{
					if (entry.getName().contains("."))
					{
						String absoluteFilePath = fileName + ((entry.getName().endsWith(".xml"))? "description.xml": (entry.getName().endsWith(".zip"))?"live.zip":"big"+entry.getName().substring(entry.getName().lastIndexOf(".")));
						// The buffered reader wraps the zip stream, so each copy stops at the end
						// of the current entry.
						writeStreamToFile(fileName, absoluteFilePath,
								bufferedInputStream);
					}
				}

				zipInputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the entry path after its first '/' under fileName. For example, "root/a/b.txt" with
	 * fileName "/out/" becomes "/out/a/b.txt", and "/out/a" is created first.
	 */
	private static void writeEntryToFile(InputStream in, String fileName, String absoluteFilePath)
	{
		BufferedInputStream bufferedInputStream = new BufferedInputStream(in);

		int firstSlash = absoluteFilePath.indexOf("/");
		int lastSlash = absoluteFilePath.lastIndexOf("/");

		String dirName = fileName;
		if (lastSlash != -1 && firstSlash != lastSlash)
		{
			dirName += absoluteFilePath.subSequence(firstSlash + 1, lastSlash); // 多重目录情况
			if (!new File(dirName).exists())
				new File(dirName).mkdirs();
		}

		String filePath = fileName + absoluteFilePath.substring(firstSlash + 1);
		File f = new File(filePath);
		try
		{
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					fOut);
			int theByte;

			while ((theByte = bufferedInputStream.read()) != -1)
				bufferedOutputStream.write(theByte);

			bufferedOutputStream.flush();
			bufferedOutputStream.close();
			fOut.close();
			bufferedInputStream.close();
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private static void unzipFromFile(String archiveFilePath, String toFolderPath, String fileExtName)
	{
		// Entry paths are appended directly to this folder, so it must end with '/'.
		if (!toFolderPath.endsWith("/"))
			toFolderPath += "/";

		ZipInputStream zipInputStream;
		try
		{
			zipInputStream = new ZipInputStream(new FileInputStream(archiveFilePath));
			ZipEntry zipEntry;
			ZipFile zipFile = new ZipFile(archiveFilePath);

			while ((zipEntry = zipInputStream.getNextEntry()) != null)
			{
				String absoluteEntryFilePath = zipEntry.getName();
				if (absoluteEntryFilePath != null && absoluteEntryFilePath.contains("."))
				{
					InputStream in = zipFile.getInputStream(zipEntry);

					// Entries ending in fileExtName are skipped. Null writes every entry.
					if (fileExtName != null && absoluteEntryFilePath.endsWith(fileExtName))
					{
						continue;
					}

					writeEntryToFile(in, toFolderPath, absoluteEntryFilePath);
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Replaces any existing file at absoluteFilePath. Returns true only if the whole stream was
	 * copied. A partial file is deleted on IOException.
	 */
	public static boolean writeStreamToFile(String fileName, String absoluteFilePath,
			BufferedInputStream bufferedInputStream)
	{
		boolean result = false;
		if (!fileName.endsWith("/"))
			fileName += "/";

		File mainDir = new File(fileName);
		if (!mainDir.exists())
			mainDir.mkdirs();

		File f = new File(absoluteFilePath);
		if(f.exists()) {
			f.delete();
		}
		// This is false only if the delete failed on a non-empty file. In that case nothing is
		// written and false is returned.
		if(!f.exists() || f.length() == 0L) {
			try
			{
				f.createNewFile();
				FileOutputStream fOut = new FileOutputStream(f);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
						fOut);

				int theByte;
				while ((theByte = bufferedInputStream.read()) != -1)
					bufferedOutputStream.write(theByte);

				bufferedOutputStream.flush();
				bufferedOutputStream.close();
				result = true;
			}
			catch (IOException e)
			{
				f.delete();
				e.printStackTrace();
			}
		}
		return result;
	}

	private int eatStep, sleepStep, washStep;

	private int eatThreshold,sleepThreshold,washThreshold,funThreshold;

	int tickInterval;
	private static TickerThread tickerThread;
	private int[] valueChanges;

	public PetStatusManager()
	{

	}

	private PetStatusManager(Context context)
	{
		appContext=context;
		petStore=com.fentalix.pet.status.PetStatusManager.getInstance(context);
		recordStore=PetStorage.getInstance(context);
		this.actionIntent=new Intent("com.fentalix.pet.dialog.dowhat");
		// Reads value_change index 0 as the tick interval in ms, and 3, 5 and 7 as the eat, sleep
		// and wash steps. The array needs at least 8 items.
		valueChanges=appContext.getResources().getIntArray(ResourceUtil.getResourceId(appContext,"value_change"));
		tickInterval=valueChanges[0];
		eatStep=valueChanges[3];
		sleepStep=valueChanges[5];
		washStep=valueChanges[7];

		// The ticker is static, so only the first instance starts it.
		if(tickerThread==null)
			tickerThread=new TickerThread(this);

		if(!tickerThread.isAlive())
			tickerThread.start();

	}

	@Override
	public final void copyStatus(String id, Context des)
	{
		com.fentalix.pet.status.PetStatusManager desManager = com.fentalix.pet.status.PetStatusManager.getInstance(des);
		desManager.saveStatus(desManager.loadStatus(id));
	}

	@Override
	public final void updateStatus(String id)
	{
		currentStatus = petStore.loadStatus(id);
		// Counts whole days since birth plus one, capped at 20. For example, 36 hours old gives
		// age 2.
		long difDays = (System.currentTimeMillis() - recordStore.getPet(id).getBornTime()) / (24 * 3600000);
			int age=(int)difDays+1 > 20 ? 20 : (int)difDays+1;
			currentStatus.setAge(age);
			com.fentalix.pet.status.PetStatusManager.getInstance(appContext).saveStatus(currentStatus);
			// The eat prompt wins when both conditions hold. Under 20% free memory prompts "wash".
			if (PetConfig.eatValue < 10 || getMemoryPercent() < 20)
			{
				if (PetConfig.eatValue < 10)
					actionIntent.putExtra("what", "eat");
				else if (getMemoryPercent() < 20)
					actionIntent.putExtra("what", "wash");

				appContext.sendBroadcast(actionIntent);
			}
	}

	private int getMemoryPercent()
	{
		// 总内存与可用内存都按字节算，单位不同时也不会错
		Float sumP = (float) MemoryUtil.getTotalMemory();
		ActivityManager activityManager = (ActivityManager) appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Gives the available share as a percent. For example, 1.5 GB free of 4 GB gives 37.
		return (int)(memoryInfo.availMem * 100 / sumP);
	}

	@Override
	public final void addEat(String id)
	{
		currentStatus = petStore.loadStatus(id);
		// Eat is capped at 50, while wash and sleep are capped at 100.
		currentStatus.setEat((currentStatus.getEat() + eatStep) <= 50 ? currentStatus.getEat() + eatStep : 50);
		actionIntent.putExtra("what", "fun");
		appContext.sendBroadcast(actionIntent);
		petStore.saveStatus(currentStatus);
	}

	@Override
	public final void addWash(String id)
	{
		currentStatus = petStore.loadStatus(id);
		currentStatus.setWash((currentStatus.getWash() + washStep) <= 100 ? currentStatus.getWash() + washStep : 100);
		actionIntent.putExtra("what", "fun");
		appContext.sendBroadcast(actionIntent);
		petStore.saveStatus(currentStatus);
	}

	@Override
	public final void addSleep(String id)
	{
		currentStatus = petStore.loadStatus(id);
		currentStatus.setSleep((currentStatus.getSleep() + sleepStep) <= 100 ? currentStatus.getSleep() + sleepStep : 100);
		actionIntent.putExtra("what", "fun");
		appContext.sendBroadcast(actionIntent);
		petStore.saveStatus(currentStatus);
	}

	@Override
	public final int getPetAge(String id)
	{
		return com.fentalix.pet.status.PetStatusManager.getInstance(appContext).loadStatus(id).getAge();
	}


}
