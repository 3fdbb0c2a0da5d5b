/*
 * Stand-in for Google Play services' maps, which are outside the app and can't run here. Nothing
 * is rendered: the map keeps the camera, markers and polylines it is given, so they can be read
 * back, and shows a marker's info window in its map area.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public LatLng target;
	public float zoom;
	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	private final FrameLayout area;
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private View infoWindow;

	GoogleMap(FrameLayout area) {
		this.area = area;
	}

	public final void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		zoom = update.zoom;
	}

	/** Lands on the update once durationMs has passed on the main looper. */
	public final void animateCamera(final CameraUpdate update, int durationMs,
			final CancelableCallback callback) {
		// Posts a single jump after durationMs; the real map animates in steps and can call
		// onCancel, which this never does.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				moveCamera(update);
				if (callback != null) {
					callback.onFinish();
				}
			}
		}, durationMs);
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public final Marker addMarker(MarkerOptions options) {
		// Only the position is kept and the icon is ignored, unlike the real map, which draws it.
		Marker marker = new Marker(this, "m" + markers.size(), options.getPosition());
		markers.add(marker);
		return marker;
	}

	public final Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options.getPoints());
		polylines.add(polyline);
		return polyline;
	}

	/** Called by Marker.showInfoWindow, as a tap on a marker does. */
	public void showInfoWindow(Marker marker) {
		if (infoWindowAdapter == null) {
			return;
		}
		View view = infoWindowAdapter.getInfoWindow(marker);
		if (view == null) {
			view = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow != null) {
			area.removeView(infoWindow);
		}
		infoWindow = view;
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			area.addView(view);
		}
	}
}
