/*
 * Shows one station on a Google map. The LAT, LANG and ADDRESS extras give the marker position and
 * the info window's address, while the window's title is the static Details.name. Map setup
 * happens once, the first time getMap returns non-null, in onCreate or a later onResume. The title
 * bar search repeats CustomActivity's flow, storing results in AppData.plist and opening List when
 * any are found.
 */
package com.ixronix.policestation;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import jeson.JSON;

public class Maap extends FragmentActivity {

	private GoogleMap mMap;
	LatLng position;
	LatLng markerposition;
	EditText searchinput;
	ImageView searchicon;
	ImageView mainicon;
	Context c=this;
	/**
	 * position needs both strings to parse as doubles; an empty string left here makes parseDouble
	 * throw NumberFormatException.
	 */
	String latitude="";
	String longitude="";
	String addres="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.mapview);
		getWindow().setFeatureInt (Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
		final Toast etoastInternet=Toast.makeText(c, "Connectivity problem! Please check your internet connection.", Toast.LENGTH_LONG);
		final Toast datanotfound=Toast.makeText(c, "Police StationNot Found", Toast.LENGTH_LONG);
		final InputMethodManager imm =(InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
		etoastInternet.setGravity(Gravity.CENTER, 0, 0);
		datanotfound.setGravity(Gravity.CENTER, 0, 0);
		// permitAll disables StrictMode checks for this thread, so network or disk access on the
		// main thread raises no StrictMode penalty.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			latitude=bundle.getString("LAT");
			longitude=bundle.getString("LANG");
			addres=bundle.getString("ADDRESS");
		}
		// position must be set before setUpMapIfNeeded, which centres the camera and places the
		// marker there.
		position=new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		setUpMapIfNeeded();
		searchinput =(EditText) findViewById(R.id.editText1);
		searchicon=(ImageView) findViewById(R.id.topsearch);
		mainicon=(ImageView) findViewById(R.id.icon);
		mainicon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Maap.this,MainActivity.class));
			}
		});
		searchicon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imm.hideSoftInputFromWindow(searchinput.getWindowToken(), 0);
				final ProgressDialog dialog = ProgressDialog.show(c, "","Loading. Please wait...", true);
				new Thread() {
					public void run() {
						try{
							JSON json=new JSON();
							String URL="http://stations.example/mobsvc/SearchList.php";
							AppData.plist=json.parseSearch(URL, "Search="+searchinput.getText().toString());
						}catch (Exception e) {
							// a failed search leaves no list, which is reported below
							AppData.plist=null;
						}
						finally
						{
							if(AppData.plist==null)
							{
								dialog.dismiss();
								etoastInternet.show();
							}
							else
							{
								dialog.dismiss();
								Log.e("SIZE", String.valueOf(AppData.plist.size()));
								if(AppData.plist.size()!=0)
								{
									Intent pll=new Intent(c,List.class);
									startActivity(pll);
								}
								else
								{
									datanotfound.show();
								}
							}
						}
					}
				}.start();
			}
		});
		System.out.println(position);


	}
	@Override
	protected void onResume() {
		super.onResume();
		// Retries the setup if the fragment had no map during onCreate; once mMap is set this does
		// nothing.
		setUpMapIfNeeded();
	}

	private void setUpMapIfNeeded() {

		if (mMap == null) {
			
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			if (mMap != null) {
			// Jumps to zoom 15 at the station, then animates out to 14 over 2000 ms with no
			// callback.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
			
			mMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
			mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
			mMap.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
				public void onInfoWindowClick(Marker marker) {


				}
			});
				// The marker is added only together with the rest of the setup, which runs only
				// while mMap was null, so it is placed once.
				setUpMap();
			}
		}
	}	

	private void setUpMap() {
		final MarkerOptions marker = new MarkerOptions().position(
				position).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
		mMap.addMarker(marker);


	}
	class MyInfoWindowAdapter implements InfoWindowAdapter 
	{
		/**
		 * Inflated once and reused for every info window; each getInfoWindow call just resets its
		 * two texts.
		 */
		@SuppressWarnings("deprecation")
		private final View myContentsView = getLayoutInflater().inflate(
				R.layout.infowindow, null);
		public View getInfoContents(Marker marker) {
			return null;
		}
		/**
		 * Supplies the whole info window, with Details.name as the title and the ADDRESS extra as
		 * the description.
		 */
		public View getInfoWindow(Marker marker) {
			TextView title = ((TextView)myContentsView.findViewById(R.id.title));
			TextView address = ((TextView)myContentsView.findViewById(R.id.des));
			title.setText(Details.name);
			address.setText(addres);
			return(myContentsView);
		}

	}

}
