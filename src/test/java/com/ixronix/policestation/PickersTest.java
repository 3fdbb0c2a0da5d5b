/*
 * Tests the division, district and thana cascade against the station service. Each row click loads
 * that level's spinner from the service, and opening a level before its parent is chosen only
 * shows a toast. choose() is the shared step, also used by StationScreensTest to reach a station
 * list.
 */
package com.ixronix.policestation;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The division, district and thana pickers of MainActivity, and the search by area. */
public class PickersTest extends ServiceTest {

	static void choose(MainActivity main, int row, int spinner, int position) {
		main.findViewById(row).performClick();
		Spinner picker = main.findViewById(spinner);
		// The spinner's adapter is filled after a background fetch, so the test waits until it has
		// a row at position; position 2 needs at least 3 entries.
		await(() -> picker.getAdapter() != null && picker.getAdapter().getCount() > position);
		picker.setSelection(position);
		// The selection reaches its listener through the main looper.
		idle();
	}

	@Test
	public void districtListIsTheChosenDivisionsAndNeedsADivision() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.dis).performClick();
		awaitToast(" Please select your division ");

		choose(main, R.id.div, R.id.spinner1, 1);
		choose(main, R.id.dis, R.id.spinner2, 1);
		Spinner districts = main.findViewById(R.id.spinner2);
		// Division 1 has two districts, and position 1 of them is Cox's Bazar.
		assertEquals(2, districts.getAdapter().getCount());
		await(() -> text(main, R.id.textdis).equals("Cox's Bazar"));
	}

	@Test
	public void thanaListIsTheChosenDistrictsAndNeedsADistrict() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		choose(main, R.id.div, R.id.spinner1, 0);
		main.findViewById(R.id.thana).performClick();
		awaitToast(" Please select your district ");

		choose(main, R.id.dis, R.id.spinner2, 0);
		choose(main, R.id.thana, R.id.spinner3, 2);
		// The district at position 0 has three thanas, and position 2 of them is Dhanmondi.
		assertEquals(3, ((Spinner) main.findViewById(R.id.spinner3)).getAdapter().getCount());
		await(() -> text(main, R.id.textView1).equals("Dhanmondi"));
	}

	@Test
	public void areaSearchListsTheAreasStationsAndNeedsADivision() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.searchicon).performClick();
		awaitToast("PLease Select Your Division");

		choose(main, R.id.div, R.id.spinner1, 0);
		choose(main, R.id.dis, R.id.spinner2, 1);
		main.findViewById(R.id.searchicon).performClick();
		List list = next(main, List.class);
		ListView rows = list.findViewById(R.id.optionlist);
		assertEquals(2, rows.getAdapter().getCount());
		// AppData.plist holds the last list fetched, so its first entry is the first row shown.
		assertEquals("Tongi Police Station", AppData.plist.get(0).getTitle());
	}
}
