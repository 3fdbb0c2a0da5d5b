/*
 * Takes one location snapshot in the constructor: the GPS provider's last known location first,
 * and the network provider's only when GPS is off or has nothing. Nothing updates it afterwards,
 * so a newer fix needs a new GPSTracker. canGetLocation only reports that some provider is
 * enabled. A true value can therefore still come with no location, and the getters then read 0.0.
 */
package com.ixronix.policestation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Where the device is, from the last location that the GPS or network provider knows. With no
 * location known, latitude and longitude read 0.0, which Map takes for no fix.
 */
public class GPSTracker {
	private final Context mContext;
	boolean canGetLocation=false;
	Location location;

	public GPSTracker(Context context) {
		this.mContext=context;
		LocationManager locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled=locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled=locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// True as soon as either provider is on, even when neither has a last location stored.
		canGetLocation=isGPSEnabled || isNetworkEnabled;
		if(isGPSEnabled)
			location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// The network provider is asked only when GPS gave nothing, so a GPS fix wins even when it
		// is older.
		if(location==null && isNetworkEnabled)
			location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return location!=null ? location.getLatitude() : 0.0;
	}

	public double getLongitude() {
		return location!=null ? location.getLongitude() : 0.0;
	}

	/** Offers the location settings, where the user can turn a provider on. */
	public void showSettingsAlert() {
		// Both the dialog and the settings intent use mContext, so it has to be an Activity for
		// the dialog to be shown.
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
}
