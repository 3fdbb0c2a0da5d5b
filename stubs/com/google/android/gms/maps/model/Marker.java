/*
 * Stand-in for Google Play services' maps, which are outside the app and can't run here.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private final String id;
	private final LatLng position;

	public Marker(GoogleMap map, String id, LatLng position) {
		this.map = map;
		this.id = id;
		this.position = position;
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}

	public void showInfoWindow() {
		map.showInfoWindow(this);
	}
}
