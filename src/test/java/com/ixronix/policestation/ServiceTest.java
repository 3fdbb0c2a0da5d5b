/*
 * Base for tests that hit the station service. Before each test a StationService starts on a free
 * port, and the JVM's HTTP proxy properties point at it, so every HttpURLConnection request to an
 * http host reaches it. After each test the properties are cleared and the service is stopped.
 * Because work posted to the main looper runs only when the looper is idled, the static helpers
 * idle it, wait on a condition, and follow started intents into new screens.
 */
package com.ixronix.policestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StationService;

/**
 * Runs the app's screens against the stand-in station service, reached through the JVM's proxy
 * settings as the app's own host names are.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTest {
	StationService service;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the service take a free port, which getPort reports.
		service = new StationService(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The default proxy selector reads these properties for each connection, so changing them
		// during a test redirects all later requests.
		System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
	}

	@After
	public void stopService() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		service.stop();
	}

	/** Runs what the main looper has, layouts and posted selections among it. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Lets the worker threads and the main looper run until done holds. */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			// The test fails with "timed out" once 15 s pass without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idles in 50 ms steps, so results posted from worker threads are delivered between
			// checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for from to start the screen of type, and starts it. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Checking the class name first makes a wrong screen fail here rather than later, with an
		// unclear error.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The screen is built from the same intent, so its extras reach it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
