package com.elrerel.hjfmg10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.pet.activity.WelcomeActivity;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.state.PetConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;


/**
 * Starts the app in Robolectric as Android's launcher would: WelcomeActivity first, then each screen it opens.
 * Prints the screen showing and the texts on it. Run: mvn -q test -Dtest=DeskPetLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class DeskPetLauncher {

	/**
	 * The host's part: a media player that plays the files that exist and, as Android does, fails with an
	 * IOException on a missing one; and the app's singletons dropped, as a new process would have them.
	 */
	public static void startHost() {
		// the servers the app names can't be had: their addresses point at this machine, where none answers
		for (String server : new String[] { "deskpet.news.url", "deskpet.weather.url/", "deskpet.shop.url/",
				"deskpet.usewords.url/getPetContent.html", "deskpet.voicepack.url/s", "deskpet.easytouch.url/e.apk" }) {
			String name = server.replaceAll("/.*", "");
			if (System.getProperty(name) == null) {
				System.setProperty(name, server.replace(name, "http://127.0.0.1:9"));
			}
		}
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// Only absolute paths are checked. Other sources get media info with a 1000 ms
			// duration and no preparation delay.
			String path = ReflectionHelpers.getField(source, "dataSource");
			if (path.startsWith("/") && !new File(path).exists()) {
				throw DeskPetLauncher.<RuntimeException>asUnchecked(new FileNotFoundException(path));
			}
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		// The classes root is the R.class location minus its relative path. The walk below needs
		// that root to be a directory and starts with an empty package.
		String r = ClassLoader.getSystemResource("com/elrerel/hjfmg10/R.class").getPath();
		resetSingletons(new File(r.substring(0, r.length() - "com/elrerel/hjfmg10/R.class".length())), "");
	}

	/** Lets the media provider throw the IOException that MediaPlayer.setDataSource declares. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> T asUnchecked(Throwable e) throws T {
		// T is inferred as RuntimeException at the call site, so the checked exception needs no
		// declaration. The cast is erased at run time.
		throw (T) e;
	}

	/**
	 * Sets to null every static field of the app's classes that holds an instance of its own class, a Context, a
	 * receiver or a system service manager, and empties static maps of receivers: a new process starts without them.
	 */
	private static void resetSingletons(File dir, String pkg) {
		// The package name is built from directory names, so com/elrerel/hjfmg10/R.class loads as
		// com.elrerel.hjfmg10.R.
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				resetSingletons(file, pkg + file.getName() + ".");
			} else if (file.getName().endsWith(".class")) {
				try {
					Class<?> cls = Class.forName(pkg + file.getName().replace(".class", ""), false,
							DeskPetLauncher.class.getClassLoader());
					for (Field field : cls.getDeclaredFields()) {
						int mod = field.getModifiers();
						if (!Modifier.isStatic(mod)) {
							continue;
						}
						field.setAccessible(true);
						// Final fields are never nulled, because Field.set cannot change a static
						// final. Maps are cleared in place, final or not, and only when they hold
						// at least one receiver.
						if (!Modifier.isFinal(mod) && (field.getType() == cls || Context.class.isAssignableFrom(field.getType())
								|| BroadcastReceiver.class.isAssignableFrom(field.getType())
								|| field.getType().getName().matches("android\\..*Manager"))) {
							field.set(null, null);
						} else if (field.get(null) instanceof Map && ((Map<?, ?>) field.get(null)).values().stream()
								.anyMatch(value -> value instanceof BroadcastReceiver)) {
							((Map<?, ?>) field.get(null)).clear();
						}
					}
				} catch (Throwable e) {
					// a class that does not load here holds no singleton
				}
			}
		}
	}

	/** Adopts a pet as CreatePetActivity does after a hatch: installs the zip, makes it current and saves it. */
	public static void adoptPet(String key, InputStream zip) {
		Context context = RuntimeEnvironment.getApplication();
		// Resources are installed first. The pet is then made current in memory and saved, and
		// only after that added as the current pet.
		PetShopOperate.getInstance(context).loadResource(key, zip);
		PetConfig.currentPetName = key;
		PetListManager.getInstance().saveCurrentPetName(context, key);
		PetListManager.getInstance().addCurrentPet(context, "欢欢");
	}

	/** Adopts the pet pets/key of the app's assets. */
	public static void adoptPet(String key) throws IOException {
		adoptPet(key, RuntimeEnvironment.getApplication().getAssets().open("pets/" + key));
	}

	/** Launches the main activity and follows the screens it opens for up to the given seconds; returns the last one. */
	public static Activity launch(int seconds) {
		startHost();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
		show(activity);
		// The loop advances the main looper in 100 ms steps, seconds * 10 times; 8 s gives 80
		// steps. One started intent is taken per step, and intents without a component are
		// skipped.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				activity = Robolectric.buildActivity(classOf(next), next).setup().get();
				show(activity);
			}
		}
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity activity) {
		System.out.println("== screen: " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// Both GONE and INVISIBLE views are skipped together with their subtrees.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() {
		// The run length comes from the system property deskpet.seconds and defaults to 8.
		launch(Integer.getInteger("deskpet.seconds", 8));
	}
}
