/*
 * Stand-in for Google Play services' maps, which are outside the app and can't run here: no tiles
 * are drawn; the fragment's view is a plain map area that the GoogleMap stand-in shows its info
 * windows in.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout area = new FrameLayout(inflater.getContext());
		area.setBackgroundColor(0xFFCFE3C1);
		map = new GoogleMap(area);
		return area;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
