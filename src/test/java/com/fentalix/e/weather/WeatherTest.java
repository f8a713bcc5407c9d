package com.fentalix.e.weather;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.hjfmg10.DeskPetLauncher;
import com.fentalix.config.ConfigManager;
import com.fentalix.e.common.ConfigValues;
import com.fentalix.location.model.LocationInfo;
import com.fentalix.pet.activity.PetHomeActivity;
import com.fentalix.pet.view.StatusView;
import com.fentalix.pet.view.TextViewBigLayout;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.stub.weather.WeatherServer;
import com.taltarex.activity.SettingsDefineLifeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test fetches weather from a local WeatherServer and checks where it surfaces: the status
 * panel, the voice reply, the settings city row and the stored location.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private WeatherServer server;
	private File data;
	private Application app;
	private String hostWeatherUrl;

	@Before
	public void startServer() throws Exception {
		// The stub data is copied into a temporary folder so a test can rewrite a file without
		// touching the checked-in stubs. The cache test does this.
		data = tmp.newFolder("weather");
		for (File file : new File("stubs/com/fentalix/stub/weather/data").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath());
		}
		server = WeatherServer.start(0, data);
		// The property is read only after startHost, so the value that stopServer restores is the
		// one the launcher set.
		DeskPetLauncher.startHost();
		hostWeatherUrl = System.getProperty("deskpet.weather.url");
		// From here on, the app's weather requests go to this test's stub server.
		System.setProperty("deskpet.weather.url", server.getUrl());
		place("广东省", "广州市", "天河区");
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
		// System.setProperty rejects a null value, so this restore depends on startHost having set
		// the property.
		System.setProperty("deskpet.weather.url", hostWeatherUrl); // the launcher's closed local port
		// System properties outlive a test in the same JVM. The place and the heard phrase are
		// cleared so the next test starts without them.
		place(null, null, null);
		System.clearProperty("deskpet.speech.heard");
	}

	/** the place the location stand-in reports */
	private static void place(String province, String city, String district) {
		// A null value clears its key instead, because System.setProperty does not accept null.
		String[] keys = { "province", "city", "district" };
		String[] values = { province, city, district };
		for (int i = 0; i < 3; i++) {
			if (values[i] == null) {
				System.clearProperty("deskpet.location." + keys[i]);
			} else {
				System.setProperty("deskpet.location." + keys[i], values[i]);
			}
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** runs the main looper until the condition holds (the weather is fetched on a thread) */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		// The loop runs at most 40 rounds of 50 ms real sleep plus 100 ms of looper time. That is
		// about 2 s of wall clock and 4 s of looper time.
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		// One more idle lets the callbacks posted by a just-finished fetch run before the final
		// check.
		idle();
		// This returns the result instead of asserting, so `() -> false` can serve as a fixed wait
		// of all 40 rounds.
		return condition.getAsBoolean();
	}

	private LocationInfo weather() {
		return new PreferenceStore(app).getLocationInfo();
	}

	private boolean weatherFor(String cityId) {
		// The literal id is on the left so that a missing stored id gives false instead of
		// throwing.
		return cityId.equals(weather().getWeatherCityId());
	}

	/** the app started as a new process: WelcomeActivity's part of it (attach and the intervals it sets) */
	private void attach() {
		// This call runs again on every attach, as if the process had started anew. 21600000 ms is
		// 6 hours for both intervals.
		DeskPetLauncher.startHost();
		ConfigManager.getInstance(app).attach(app);
		ConfigValues.featureEnabled = true;
		ConfigValues.gpsIntervalMillis = 21600000;
		ConfigValues.updateIntervalMillis = 21600000;
	}

	private List<String> broadcasts() {
		// The record is cleared after each read, so a call returns only the broadcasts since the
		// previous call. Calling it and ignoring the result resets the record.
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		shadowOf(app).clearBroadcastIntents();
		return actions;
	}

	private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		// This is a pre-order walk that includes the root, so get(0) is the first match in layout
		// order.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private TextView text(View root, String id) {
		// Views are looked up by resource name at run time. getIdentifier returns 0 for a name it
		// does not know.
		return (TextView) root.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
	}

	/** a pet adopted as CreatePetActivity does, and the home screen that starts it */
	private void adoptAndStartPet() throws Exception {
		// Whichever pet file the assets list first is adopted.
		String key = app.getAssets().list("pets")[0];
		DeskPetLauncher.adoptPet(key);
		Robolectric.buildActivity(PetHomeActivity.class).setup();
		idle();
	}

	@Test
	public void newUserSeesTheCityWeatherFromTheWeatherItem() throws Exception {
		DeskPetLauncher.launch(2);
		assertTrue(broadcasts().contains("module_location_changed"));
		adoptAndStartPet();
		assertTrue(waitFor(() -> weatherFor("101280101")));

		ViewManager vm = (ViewManager) app;
		// The side bar's root view is reached through private fields of the ViewManager.
		View bar = ReflectionHelpers.<View>getField(ReflectionHelpers.getField(vm, "mSideView"), "rootView");
		View weatherItem = null;
		// The weather item is recognised by its listener's class name, not by an id. If several
		// items match, the last one wins.
		for (View item : find(bar, View.class, new ArrayList<View>())) {
			View.OnClickListener listener = shadowOf(item).getOnClickListener();
			if (listener != null && listener.getClass().getSimpleName().equals("WeatherClickListener")) {
				weatherItem = item;
			}
		}
		assertNotNull("weather item in the side bar", weatherItem);
		weatherItem.performClick();
		idle();

		StatusView status = ReflectionHelpers.getField(vm, "mStatusView");
		assertTrue(status.isPanelOpen());
		View panel = status.getRootView();
		assertEquals("广州", text(panel, "status_weather_city").getText().toString());
		assertEquals("多云转晴  15℃~24℃", text(panel, "status_weather_text").getText().toString());
		// The weather icon is set as the view's background, not as its image source.
		assertNotNull(((ImageView) panel.findViewById(app.getResources().getIdentifier("status_weather_image", "id",
				app.getPackageName()))).getBackground());

		// the weather of a new place shows in the open panel when it comes
		place("北京市", "北京市", "海淀区");
		ConfigManager.getInstance(app).requestLocation(app);
		assertTrue(waitFor(() -> weatherFor("101010200")));
		assertEquals("海淀", text(panel, "status_weather_city").getText().toString());
		assertEquals("多云  -4℃~7℃", text(panel, "status_weather_text").getText().toString());
	}

	@Test
	public void voiceAnswersTheWeather() throws Exception {
		attach();
		adoptAndStartPet();
		assertTrue(waitFor(() -> weatherFor("101280101")));
		// This is the phrase the voice chat hears.
		System.setProperty("deskpet.speech.heard", "今天天气怎么样");
		// The log is cleared so that get(0) below is the reply to this chat.
		ShadowLog.clear();
		((ViewManager) app).getVoiceHelper().startVoiceChat();
		// The wait's result is not checked. If nothing was logged, get(0) on the next line throws
		// instead.
		waitFor(() -> !ShadowLog.getLogsForTag("SpeechSynthesizer").isEmpty());
		// The spoken reply joins the temperatures with "到", where the panel uses "~".
		assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg.endsWith("天气多云转晴  15℃到24℃"));
	}

	@Test
	public void cityRowLocatesOnClickAndShowsTheCity() throws Exception {
		DeskPetLauncher.startHost();
		SettingsDefineLifeActivity settings = Robolectric.buildActivity(SettingsDefineLifeActivity.class).setup().get();
		TextViewBigLayout row = find(settings.getWindow().getDecorView(), TextViewBigLayout.class,
				new ArrayList<TextViewBigLayout>()).get(0);
		List<TextView> texts = find(row, TextView.class, new ArrayList<TextView>());
		assertEquals("当前城市", texts.get(0).getText().toString());
		TextView summary = texts.get(1);
		summary.performClick();
		// The "locating" text is set synchronously on click, before the looper runs.
		assertEquals("定位中...", summary.getText().toString());
		idle();
		assertEquals("当前:广州", summary.getText().toString());
		// The record is emptied so the count below covers only the second click.
		broadcasts();
		summary.performClick(); // a second locating reports once
		idle();
		assertEquals(1, Collections.frequency(broadcasts(), "module_location_gps_success"));
	}

	@Test
	public void placeIsMatchedByDistrictThenCityAndUnknownPlacesKeepTheCity() throws Exception {
		attach();
		place("北京市", "北京市", "海淀区");
		ConfigManager.getInstance(app).requestLocation(app);
		assertTrue(waitFor(() -> weatherFor("101010200")));
		assertEquals("海淀", weather().getCityName());
		assertEquals("多云  -4℃~7℃", weather().getWeather() + "  " + weather().getTemp1() + "~" + weather().getTemp2());

		broadcasts();
		// No stored weather city matches this place, so the saved city stays. Locating still
		// reports success, but no location change is broadcast.
		place("西藏自治区", "拉萨市", "城关区");
		ConfigManager.getInstance(app).requestLocation(app);
		idle();
		assertEquals("101010200", new PreferenceStore(app).getSavedCity().getPosId());
		List<String> sent = broadcasts();
		assertTrue(sent.contains("module_location_gps_success"));
		assertFalse(sent.contains("module_location_changed"));

		// a city the weather server has no data for: the city changes, the weather stays the old city's
		place("天津市", "天津市", "和平区");
		ConfigManager.getInstance(app).requestLocation(app);
		idle();
		assertTrue(broadcasts().contains("module_location_changed"));
		assertEquals("天津", weather().getCityName());
		waitFor(() -> false); // gives a fetch, if one was started, its time
		assertEquals("101010200", weather().getWeatherCityId());
	}

	@Test
	public void weatherIsCachedForTheIntervalAndFetchedAgainAfterIt() throws Exception {
		attach();
		assertTrue(waitFor(() -> weatherFor("101280101")));
		// The rewrite goes into the temporary copy, so any fetch from now on returns 暴雨.
		String guangzhou = new String(Files.readAllBytes(new File(data, "101280101.properties").toPath()), "UTF-8");
		Files.write(new File(data, "101280101.properties").toPath(),
				guangzhou.replace("多云转晴", "暴雨").getBytes("UTF-8"));

		// A second attach within the 6-hour interval must not fetch again, so the old weather
		// stays.
		attach();
		waitFor(() -> false); // gives a fetch, if one was started, its time
		assertEquals("多云转晴", weather().getWeather());

		// weatherTime is moved back by exactly one interval (now − 21600000 ms). This shows that
		// an age equal to the interval counts as due.
		app.getSharedPreferences("mobi_weather", Context.MODE_PRIVATE).edit()
				.putLong("weatherTime", System.currentTimeMillis() - ConfigValues.updateIntervalMillis).commit();
		attach();
		assertTrue(waitFor(() -> "暴雨".equals(weather().getWeather())));
	}
}
