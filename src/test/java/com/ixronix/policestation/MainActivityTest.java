/*
 * Checks two MainActivity behaviours that need no station service: picking a division clears the
 * district and thana text, and the control-room button dials. Each test builds a fresh activity
 * through setup(), which runs create, start and resume.
 */
package com.ixronix.policestation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void chosenDivisionShowsAndClearsDistrictAndThana() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TextView) main.findViewById(R.id.textdis)).setText("Gazipur");
		((TextView) main.findViewById(R.id.textView1)).setText("Tongi");

		main.findViewById(R.id.div).performClick();
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(2);
		// The spinner delivers its selection through the main looper, so the texts only change
		// after idling.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Position 2 of the division spinner is Rajshahi.
		assertEquals("Rajshahi", ((TextView) main.findViewById(R.id.textdiv)).getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.textdis)).getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void controlRoomButtonDialsTheNumberShown() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.pcr).performClick();

		// getNextStartedActivity removes the intent it returns, so a second read here would give
		// null.
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:999", call.getDataString());
	}
}
