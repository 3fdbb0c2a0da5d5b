/*
 * Stand-in for the AdMob banner, an ad service outside the app: it puts a placeholder banner,
 * reading "Ad", into the layout it is given. Nothing is fetched or shown from an ad network.
 */
package com.ixronix.admob;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GooglePlayAdmob {

	public GooglePlayAdmob(Activity activity, LinearLayout layout) {
		TextView banner = new TextView(activity);
		banner.setText("Ad");
		banner.setGravity(Gravity.CENTER);
		banner.setBackgroundColor(0xFFEEEEEE);
		banner.setTextColor(0xFF616161);
		banner.setMinHeight(48);
		layout.addView(banner);
	}
}
