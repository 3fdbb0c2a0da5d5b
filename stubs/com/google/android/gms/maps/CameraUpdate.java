/*
 * Stand-in for Google Play services' maps, which are outside the app and can't run here: a camera
 * move, with the target (null to keep the current one) and the zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
