/*
 * Stand-in for Google Play services' maps, which are outside the app and can't run here.
 */
package com.google.android.gms.maps.model;

/** An icon, held by the drawable resource it comes from. */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
