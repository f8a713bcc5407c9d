package com.fentalix.pet.activity.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalin.AppConnect;
import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.music.player.PetStorage;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.logic.util.DownloadListenerAdapter;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.stub.shop.ShopServer;
import com.fentalix.tool.download.DownloadManager;
import com.fentalix.tool.download.DownloadRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The pet shop from the pet home, against the shop server stand-in, and paying with points. */
@RunWith(RobolectricTestRunner.class)
public class PetShopTest {
	/**
	 * Points each shop pet costs on the server. The buy test gives PRICE + 5 and expects 5 left.
	 */
	private static final int PRICE = 30;
	private ShopServer server;
	private Context app;
	private File shopDir;
	private ListView shopList;

	@After
	public void stopServer() {
		// Null when a test never calls home(), as in the download test, since each test gets a
		// fresh instance.
		if (server != null) {
			server.stop();
		}
	}

	/** a shop of n pets (the app's pet zips under other keys), a user who has hatched pet_01, the app started */
	private PetHomeActivity home(int pets, boolean network, int points) throws Exception {
		shopDir = Files.createTempDirectory("shop").toFile();
		// Pets alternate between the two asset zips: i=1 copies pet_02, i=2 pet_01, i=3 pet_02.
		// Names run shop_01 to shop_0n, so n above 9 would give shop_010.
		for (int i = 1; i <= pets; i++) {
			Files.copy(new File("src/main/assets/pets/pet_0" + (1 + i % 2)).toPath(), new File(shopDir, "shop_0" + i).toPath());
		}
		// Port 0 takes a free port. getUrl carries the real one into the property the app reads.
		server = ShopServer.start(0, shopDir, PRICE);
		System.setProperty("deskpet.shop.url", server.getUrl());
		DeskPetLauncher.startHost();
		app = RuntimeEnvironment.getApplication();
		// Set before the home screen is launched, so its first shop request already sees this
		// connectivity.
		setNetwork(network);
		AppConnect.setPointsForTest(points);
		// Static state, so it is reset before each launch.
		PetConfig.paying = false;
		DeskPetLauncher.adoptPet("pet_01");
		Activity activity = DeskPetLauncher.launch(2);
		assertTrue(activity instanceof PetHomeActivity);
		return (PetHomeActivity) activity;
	}

	private void setNetwork(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection at all.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** waits for the background downloads, running the main looper, until the condition holds (10 s at most) */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 turns of 20 ms bound the wait at 10 s. The looper is idled each turn so callbacks
		// posted from download threads run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked again so a time-out fails here, not in a later, less clear assertion.
		assertTrue(condition.getAsBoolean());
	}

	private <T extends View> T view(View root, String name) {
		return root.findViewById(ResourceUtil.getViewId(app, name));
	}

	/** opens the shop with the home's shop button and returns its dialog */
	private Dialog openShop(PetHomeActivity home) {
		((Button) view(home.getWindow().getDecorView(), "imagebutton_pet_home_shop")).performClick();
		Dialog shop = ShadowDialog.getLatestDialog();
		assertTrue(shop.isShowing());
		return shop;
	}

	private ListView list(Dialog shop) {
		return view(shop.getWindow().getDecorView(), "pet_shop_listview");
	}

	private View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row rather than reuse the one on
		// screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void newUserOpensShopSeesServerPetsWithThumbnailsAndPagesOn() throws Exception {
		PetHomeActivity home = home(5, true, 0);
		Button shopButton = view(home.getWindow().getDecorView(), "imagebutton_pet_home_shop");
		// The badge shows the server's pet count once the home screen has queried it.
		waitFor(() -> "5".equals(String.valueOf(shopButton.getText())));
		Dialog shop = openShop(home);
		ListView list = list(shop);
		// The first page is three pets plus the footer row that loads more.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + 1);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, view(shop.getWindow().getDecorView(), "pet_shop_load_datas").getVisibility());
		assertEquals("shop_01", ((TextView) view(row(list, 0), "pet_shop_pet_name")).getText().toString());
		assertEquals("shop_03", ((TextView) view(row(list, 2), "pet_shop_pet_name")).getText().toString());
		waitFor(() -> ((ImageView) view(row(list, 0), "pet_shop_pet_showpet")).getDrawable() != null);

		ListAdapter adapter = list.getAdapter();
		// The last adapter position is the footer.
		View footer = adapter.getView(adapter.getCount() - 1, null, list);
		// The first click fetches pets 4 and 5. The footer returns to its load-more text when that
		// is done.
		footer.performClick();
		String loadMore = app.getString(ResourceUtil.getStringId(app, "shop_pet_hit_load_more"));
		waitFor(() -> loadMore.equals(((TextView) view(footer, "pet_shop_footer")).getText().toString()));
		assertEquals(5 + 1, list.getAdapter().getCount());
		assertEquals("shop_05", ((TextView) view(row(list, 4), "pet_shop_pet_name")).getText().toString());

		// The second click finds nothing more. The footer is removed and a toast says loading is
		// over.
		footer.performClick();
		waitFor(() -> list.getFooterViewsCount() == 0);
		assertEquals(app.getString(ResourceUtil.getStringId(app, "shop_pet_load_over")),
				ShadowToast.getTextOfLatestToast());
		assertEquals(5, PetShopOperate.getInstance(app).getItems().size());

		// closing the shop clears the badge, brings the pet back and asks the points wall for the coins again
		AppConnect.setPointsForTest(12);
		shop.cancel();
		// Runs the work the cancel posted before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, DaManager.getInstance(app).getPoints());
		assertEquals("", String.valueOf(shopButton.getText()));
		assertEquals("showing", ((ViewManager) app).isPetShowing());
	}

	@Test
	public void noNetworkShowsDisconnectedThenRetryLoads() throws Exception {
		PetHomeActivity home = home(2, false, 0);
		Dialog shop = openShop(home);
		View root = shop.getWindow().getDecorView();
		assertEquals(View.VISIBLE, view(root, "pet_shop_web_disconnect").getVisibility());
		assertEquals(View.GONE, list(shop).getVisibility());

		// The settings button must start the system wireless settings screen.
		view(root, "pet_shop_disconnect_set_web").performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

		// network back but the server does not answer: the time-out message
		server.stop();
		setNetwork(true);
		view(root, "pet_shop_disconnection_reset").performClick();
		waitFor(() -> app.getString(ResourceUtil.getStringId(app, "shop_web_connect_out_time"))
				.equals(((TextView) view(root, "pet_shop_err_message")).getText().toString()));
		assertEquals(View.VISIBLE, view(root, "pet_shop_web_disconnect").getVisibility());

		// the server back: retry shows its pets
		server = ShopServer.start(0, shopDir, PRICE);
		System.setProperty("deskpet.shop.url", server.getUrl());
		view(root, "pet_shop_disconnection_reset").performClick();
		waitFor(() -> list(shop).getVisibility() == View.VISIBLE && list(shop).getAdapter() != null
				&& list(shop).getAdapter().getCount() == 2 + 1);
		assertEquals(View.GONE, view(root, "pet_shop_web_disconnect").getVisibility());
	}

	/** More downloads at once than the manager's five threads wait for a free one, then all finish. */
	@Test
	public void downloadsBeyondFiveWaitForAFreeThread() throws Exception {
		DeskPetLauncher.startHost();
		CountDownLatch release = new CountDownLatch(1);
		// open counts requests now in the handler and most its peak. done adds 1 per success and
		// 100 per failure, so any failure pushes it past 7.
		AtomicInteger open = new AtomicInteger(), most = new AtomicInteger(), done = new AtomicInteger();
		HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A cached pool, so the server never caps concurrency and any cap seen comes from the
		// download manager.
		slow.setExecutor(Executors.newCachedThreadPool());
		slow.createContext("/", exchange -> {
			most.accumulateAndGet(open.incrementAndGet(), Math::max);
			try {
				// Holds every request until release, for 10 s at most, so the manager's threads
				// stay busy.
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			open.decrementAndGet();
			// A one-byte body, matching the announced length.
			exchange.sendResponseHeaders(200, 1);
			exchange.getResponseBody().write('x');
			exchange.close();
		});
		slow.start();
		try {
			for (int i = 0; i < 7; i++) {
				DownloadRequest request = new DownloadRequest();
				request.keyValues = "file" + i;
				request.urls = "http://127.0.0.1:" + slow.getAddress().getPort() + "/" + i;
				DownloadManager.getInstance().addTask(request, new DownloadListenerAdapter() {
					@Override
					public void onDownloadOver(int error, DownloadRequest r, InputStream in) {
						done.addAndGet(error == 0 ? 1 : 100);
					}
				});
			}
			waitFor(() -> open.get() >= 5);
			// Gives the other two requests time to start if the manager allowed it. The peak must
			// still be 5.
			Thread.sleep(500);
			assertEquals(5, most.get());
			release.countDown();
			// Exactly 7 only if all seven succeeded.
			waitFor(() -> done.get() >= 7);
			assertEquals(7, done.get());
			// The two queued downloads ran only after release, so the peak stays 5.
			assertEquals(5, most.get());
		} finally {
			// In finally, so a failed assertion leaves no server running.
			slow.stop(0);
		}
	}

	private Bitmap thumbnail(int position) {
		BitmapDrawable image = (BitmapDrawable) ((ImageView) view(row(shopList, position), "pet_shop_pet_showpet")).getDrawable();
		// Null while the thumbnail is still downloading.
		return image == null ? null : image.getBitmap();
	}

	/** opens the shop, waits for its first page and presses buy, then the buy dialog's sure button */
	private Dialog buyFirstPet(PetHomeActivity home, int coins) throws Exception {
		Dialog shop = openShop(home);
		View shopRoot = shop.getWindow().getDecorView();
		// the user's coins from the points wall; the offers switch is off: no "earn coins" row, no price
		assertEquals(String.valueOf(coins), ((TextView) view(shopRoot, "pet_shop_current_money")).getText().toString());
		assertEquals(View.GONE, view(shopRoot, "pet_shop_layout_point").getVisibility());
		shopList = list(shop);
		// Buy is pressed only once the row's thumbnail is there. The refusal test relies on this
		// when it checks that picture after cancel.
		waitFor(() -> thumbnail(0) != null);
		view(row(shopList, 0), "pet_shop_pet_buy").performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		View root = buy.getWindow().getDecorView();
		assertEquals("宠物名称：shop_01", ((TextView) view(root, "pet_buy_name")).getText().toString());
		// The price line is hidden while the offers switch is off.
		assertEquals(View.GONE, view(root, "pet_buy_money").getVisibility());
		view(root, "pet_buy_sure").performClick();
		// Runs the work the sure button posted before callers check toasts and dialogs.
		shadowOf(Looper.getMainLooper()).idle();
		return buy;
	}

	@Test
	public void purchaseWithoutPointsIsRefused() throws Exception {
		PetHomeActivity home = home(3, true, 0);
		Dialog buy = buyFirstPet(home, 0);
		// Gives background work time to post its result, then runs it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		// No new dialog opened, and the buy dialog stays up.
		assertSame(buy, ShadowDialog.getLatestDialog());
		assertTrue(buy.isShowing());
		assertFalse(PetConfig.paying);
		// Nothing is installed and the desk pet is unchanged.
		assertFalse(new File(app.getFilesDir(), "shop_01").exists());
		assertEquals("pet_01", PetStorage.getInstance(app).getCurrentPetName());

		// cancelling the buy dialog recycles its picture, not the one the shop list shows
		buy.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(thumbnail(0).isRecycled());
	}

	@Test
	public void purchaseWithPointsDownloadsInstallsAndMakesItTheDeskPet() throws Exception {
		// 35 points against a price of 30 leaves 5.
		PetHomeActivity home = home(3, true, PRICE + 5);
		Dialog buy = buyFirstPet(home, PRICE + 5);
		assertFalse(buy.isShowing());
		// With enough points the buy dialog closes and another dialog becomes the latest.
		assertNotSame(buy, ShadowDialog.getLatestDialog());
		// paying is cleared once the download and install end.
		waitFor(() -> !PetConfig.paying);
		assertTrue(new File(app.getFilesDir(), "shop_01").length() > 0);
		assertEquals("shop_01", PetConfig.currentPetName);
		assertEquals("shop_01", PetStorage.getInstance(app).getCurrentPetName());
		assertEquals(5, DaManager.getInstance(app).getPoints());
		assertEquals("showing", ((ViewManager) app).isPetShowing());
	}
}
