package com.fentalix.pet.logic.petshop.operate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.tool.download.DownloadListener;
import com.fentalix.tool.download.DownloadManager;
import com.fentalix.tool.download.DownloadRequest;
import com.fentalix.utils.FileStoreUtils;
import com.fentalix.utils.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 宠物商店：从商店服务器加载宠物数量、宠物列表，下载并安装宠物资源包
 */
public final class PetShopOperate implements PetShopStore {
	/** 商店服务器地址，可由系统属性deskpet.shop.url指定 */
	private static final String SHOP_URL = "https://203.0.113.10/petshop/";
	private static PetShopOperate instance;
	private static String petDir;
	Context context;
	int totalCount;
	private List items = new ArrayList();
	private String currentKey;

	private PetShopOperate(Context context) {
		// Keeps the application context, so the singleton does not hold an Activity.
		this.context = context.getApplicationContext();
		// petDir is static but set here, so getItemPath needs getInstance to have been called
		// first.
		petDir = this.context.getFilesDir().getPath();
	}

	public static PetShopOperate getInstance(Context context) {
		if (instance == null) {
			instance = new PetShopOperate(context);
		}
		return instance;
	}

	/** 宠物资源包的本地路径(ZipPetResourceLoader从这里读取) */
	public static String getItemPath(PetShopItem item) {
		// For example, key abc gives <filesDir>/abc, the same name loadResource writes to.
		return petDir + File.separator + item.getKey();
	}

	/** 商店服务器上的地址，已是完整网址时不变 */
	public static String getUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// The system property overrides the default base, and the path is appended as is; for
		// example, getPetCount.html goes straight after the base.
		return System.getProperty("deskpet.shop.url", SHOP_URL) + path;
	}

	/** 广播失败的消息，附下载的错误状态 */
	void sendError(String action, int error) {
		Intent intent = new Intent(action);
		intent.putExtra("error", error);
		context.sendBroadcast(intent);
	}

	/** 列表由商店界面的适配器显示，只在主线程添加(在随后的广播之前) */
	void addItems(final List list) {
		// Items are added on the main thread because the shop adapter reads this list. Entries
		// already present, compared by equals, are skipped.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (items) {
					for (Object item : list) {
						if (!items.contains(item)) {
							items.add(item);
						}
					}
				}
			}
		});
	}

	//没有网络时通知
	private boolean checkNet() {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			context.sendBroadcast(new Intent("com.fentalix.tools.DOWNLOAD_NO_NET"));
			return false;
		}
		return true;
	}

	@Override
	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return totalCount;
	}

	/** 加载商店宠物总数 */
	public void loadCount() {
		if (!checkNet()) {
			return;
		}
		DownloadRequest request = new DownloadRequest();
		request.keyValues = "load_petshop_count";
		request.urls = getUrl("getPetCount.html");
		DownloadManager.getInstance().addTask(request, new PetCountDownloadListener(this));
	}

	/** 加载第page页的宠物列表 */
	@Override
	public void setRange(int page, int pageSize) {
		if (!checkNet()) {
			return;
		}
		DownloadRequest request = new DownloadRequest();
		request.keyValues = "load_petshop_msg";
		// For example, page 2 with pageSize 10 requests getPetList.html?page=2&pageSize=10.
		request.urls = getUrl("getPetList.html?page=" + page + "&pageSize=" + pageSize);
		DownloadManager.getInstance().addTask(request, new PetListDownloadListener(this));
	}

	/** 下载购买的宠物 */
	@Override
	public void setCurrentPet(PetShopItem item) {
		// The key is recorded even when the download is refused below.
		setCurrentKey(item.getKey());
		// 宠物键来自服务器，用作缓存和安装的文件名，含路径分隔符或是上级目录时不下载
		if (item.getKey().contains(File.separator) || item.getKey().equals("..")) {
			sendError("com.fentalix.tools.PETSHOP_PET_DOWNLOAD_ERR_LOADED", DownloadListener.stateError);
			return;
		}
		DownloadRequest request = new DownloadRequest();
		request.keyValues = item.getKey();
		request.urls = getUrl(item.getZipPath());
		// The zip is cached as <cacheDir>/<key>.zip, and PetDownloadListener installs it from
		// there.
		request.fileNames = context.getCacheDir() + File.separator + item.getKey() + ".zip";
		DownloadManager.getInstance().addTask(request, new PetDownloadListener(this, item));
	}

	@Override
	public void setCurrentKey(String key) {
		currentKey = key;
	}

	/** 安装宠物资源包 */
	@Override
	public void loadResource(String key, InputStream inputStream) {
		// 写到getFilesDir()/key
		FileStoreUtils.writeStream(context, key, inputStream);
		// Sent only after the file has been written.
		context.sendBroadcast(new Intent("com.fentalix.tools.PET_CREATE_FINISH"));
	}
}
