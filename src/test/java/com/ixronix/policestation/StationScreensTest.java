/*
 * Tests the List and Details screens, and their shared title bar, against the station service's
 * Dhaka data. The static helpers dhakaList, row and details are also used by MapScreensTest. Row
 * positions follow the service's order: 0 is Ramna, 2 has no email, and 4 has both map buttons
 * hidden.
 */
package com.ixronix.policestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** List and Details, and the title bar they share. */
public class StationScreensTest extends ServiceTest {

	/** The stations of Dhaka division, as the area search opens them. */
	static List dhakaList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the division is chosen, so the search covers the whole Dhaka division.
		PickersTest.choose(main, R.id.div, R.id.spinner1, 0);
		main.findViewById(R.id.searchicon).performClick();
		return next(main, List.class);
	}

	static View row(List list, int position) {
		ListView rows = list.findViewById(R.id.optionlist);
		// A null convertView makes the adapter build a fresh row view, separate from the one on
		// screen; it is still enough for clicking the row's buttons or passing to
		// performItemClick.
		return rows.getAdapter().getView(position, null, rows);
	}

	static Details details(List list, int position) {
		ListView rows = list.findViewById(R.id.optionlist);
		// The position is also used as the item id.
		rows.performItemClick(row(list, position), position, position);
		return next(list, Details.class);
	}

	static void search(android.app.Activity screen, String name) {
		((EditText) screen.findViewById(R.id.editText1)).setText(name);
		screen.findViewById(R.id.topsearch).performClick();
	}

	@Test
	public void titleBarSearchOpensTheMatchesOrSaysNoneFound() {
		List list = dhakaList();
		search(list, "kotwali");
		List found = next(list, List.class);
		assertEquals(1, ((ListView) found.findViewById(R.id.optionlist)).getAdapter().getCount());
		assertEquals("Kotwali Police Station", AppData.plist.get(0).getTitle());

		// A blank name shows a toast and starts no screen.
		search(found, " ");
		awaitToast("Police StationNot Found");
		assertNull(shadowOf(found).getNextStartedActivity());
	}

	@Test
	public void rowOpensThatStationsDetails() {
		List list = dhakaList();
		Details ramna = details(list, 0);
		assertEquals("Ramna Police Station", text(ramna, R.id.thananame));
		assertEquals("01710000001", text(ramna, R.id.phonenumber));
		assertEquals("Minto Road, Ramna, Dhaka", text(ramna, R.id.addressdetails));
		assertEquals("oc.ramna@police.example", text(ramna, R.id.emailaddress));
		assertEquals(View.VISIBLE, ramna.findViewById(R.id.detailsmap).getVisibility());

		Details noEmail = details(list, 2);
		assertEquals(View.GONE, noEmail.findViewById(R.id.email).getVisibility());
		assertEquals(View.GONE, noEmail.findViewById(R.id.emailaddress).getVisibility());

		assertEquals(View.GONE, row(list, 4).findViewById(R.id.viewmap).getVisibility());
		assertEquals(View.GONE, details(list, 4).findViewById(R.id.detailsmap).getVisibility());
	}

	@Test
	public void callButtonsDialThatStation() {
		List list = dhakaList();
		row(list, 3).findViewById(R.id.callnow).performClick();
		Intent call = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01710000004", call.getDataString());

		Details details = details(list, 1);
		details.findViewById(R.id.call).performClick();
		call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01710000002", call.getDataString());
	}

	@Test
	public void homeIconOpensMainActivity() {
		List list = dhakaList();
		list.findViewById(R.id.icon).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unreachableServiceShowsTheConnectivityToast() {
		List list = dhakaList();
		ListView rows = list.findViewById(R.id.optionlist);
		// With the service stopped, requests through the proxy fail to connect, JSON returns null,
		// and each screen shows the connectivity toast.
		service.stop();
		rows.performItemClick(row(list, 0), 0, 0);
		awaitToast("Connectivity problem! Please check your internet connection.");

		search(list, "ramna");
		// Each failed request adds one toast: the row click, the search and the second row click
		// bring the count to 1, 2 and 3.
		await(() -> ShadowToast.shownToastCount() == 2);
		rows.performItemClick(row(list, 0), 0, 0);
		await(() -> ShadowToast.shownToastCount() == 3);
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
