/*
 * Drives both map screens and reads back what the GoogleMap class of this build keeps: camera
 * target and zoom, markers, polylines and info-window views. Screens are reached through
 * StationScreensTest's helpers, where row 0 of the Dhaka list is Ramna at 23.7379, 90.4007. gps()
 * has to run before route(), so the location settings are already in place when Map starts.
 */
package com.ixronix.policestation;

import static com.ixronix.policestation.StationScreensTest.details;
import static com.ixronix.policestation.StationScreensTest.dhakaList;
import static com.ixronix.policestation.StationScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Maap, from a List row's map icon, and Map, the route from Details. */
public class MapScreensTest extends ServiceTest {

	static GoogleMap mapOf(FragmentActivity screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	static void assertAt(double latitude, double longitude, LatLng point) {
		// The 1e-9 degree tolerance absorbs double rounding of coordinates that were parsed from
		// strings.
		assertEquals(latitude, point.latitude, 1e-9);
		assertEquals(longitude, point.longitude, 1e-9);
	}

	/** GPS on or off, and where it last found the device, or null for no fix. */
	static void gps(boolean on, Location last) {
		ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		// The network provider is turned off so that only the GPS last location can supply a fix.
		gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
	}

	static Map route() {
		// Opens Ramna's details from row 0 and follows its map button to Map.
		Details ramna = details(dhakaList(), 0);
		ramna.findViewById(R.id.detailsmap).performClick();
		return next(ramna, Map.class);
	}

	@Test
	public void rowMapIconShowsThatStationNamedInItsInfoWindow() {
		List list = dhakaList();
		details(list, 1);
		row(list, 0).findViewById(R.id.viewmap).performClick();
		Maap maap = next(list, Maap.class);

		GoogleMap map = mapOf(maap);
		// Maap centres on the station at zoom 15.
		assertAt(23.7379, 90.4007, map.target);
		assertEquals(15f, map.zoom, 0f);
		assertEquals(1, map.markers.size());
		assertAt(23.7379, 90.4007, map.markers.get(0).getPosition());
		map.markers.get(0).showInfoWindow();
		assertEquals("Ramna Police Station", text(maap, R.id.title));
		assertEquals("Minto Road, Ramna, Dhaka", text(maap, R.id.des));
	}

	@Test
	public void detailsMapButtonRoutesFromTheGpsFix() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.70);
		here.setLongitude(90.40);
		gps(true, here);
		Map route = route();

		GoogleMap map = mapOf(route);
		// The route arrives from a background fetch, so the test polls until a polyline appears
		// instead of idling once.
		await(() -> !map.polylines.isEmpty());
		assertAt(23.7379, 90.4007, map.markers.get(0).getPosition());
		assertAt(23.70, 90.40, map.markers.get(1).getPosition());
		// Two points mean the directions answer held one step, since getDirection adds the start
		// and end of each step: device (23.70, 90.40) first, station last.
		assertEquals(2, map.polylines.get(0).getPoints().size());
		assertAt(23.70, 90.40, map.polylines.get(0).getPoints().get(0));
		assertAt(23.7379, 90.4007, map.polylines.get(0).getPoints().get(1));
		// The leg distance value of 4215 m is shown in km.
		assertEquals("Distance: 4.215 km (approx)", text(route, R.id.dis));

		map.markers.get(0).showInfoWindow();
		assertEquals("Ramna Police Station", text(route, R.id.title));
		assertEquals("Minto Road, Ramna, Dhaka", text(route, R.id.des));
		map.markers.get(1).showInfoWindow();
		assertEquals("You are here", text(route, R.id.title));
		assertEquals("", text(route, R.id.des));
	}

	@Test
	public void slowDirectionsServiceLeavesTheRouteScreenAnswering() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(23.70);
		here.setLongitude(90.40);
		gps(true, here);
		Details ramna = details(dhakaList(), 0);
		// Port 0 binds a free port. Connections are queued but never answered, so the directions
		// request just waits, up to the 15 s read timeout.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			ramna.findViewById(R.id.detailsmap).performClick();
			long start = System.currentTimeMillis();
			Map route = next(ramna, Map.class);
			// Under 5 s, well below the 15 s read timeout, which shows the screen starts without
			// waiting for the route.
			assertTrue(System.currentTimeMillis() - start < 5000);
			assertEquals(2, mapOf(route).markers.size());
			// No reply has come yet, so no polyline has been drawn, while both markers are already
			// placed.
			assertTrue(mapOf(route).polylines.isEmpty());
		}
	}

	@Test
	public void noGpsFixShowsTheErrorAlert() {
		// GPS is on but has no last location, so a provider is enabled but there is no fix.
		gps(true, null);
		route();
		assertEquals("An Error Occured", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void locationOffOffersTheLocationSettings() {
		// Both providers are off, so the alert offering the location settings appears.
		gps(false, null);
		Map route = route();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dialog buttons deliver their click through a message on the main looper, so the started
		// intent is recorded only after idling.
		idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(route).getNextStartedActivity().getAction());
	}
}
