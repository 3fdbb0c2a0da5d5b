/*
 * Shows one station's details: the title comes from the static Details.name, and phone, address
 * and email come from the first entry of AppData.details. The map icon is hidden when the LAT
 * extra is an empty string. Otherwise it opens Map once Google Play services are confirmed
 * available. The call icon dials the number shown in callnumber.
 */
package com.ixronix.policestation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsara.Detailsstructure;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixronix.admob.GooglePlayAdmob;

public class Details  extends CustomActivity{
	public static double latitude=0L;
	public static double longitude=0L;
	/**
	 * List writes this before starting the screen, and Maap's info window also reads it as the
	 * marker title.
	 */
	public static String name="";
	TextView callnumber;
	GPSTracker gps;
	RelativeLayout mainrelative;
	RelativeLayout subrelative;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddtails);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		new GooglePlayAdmob (this, (LinearLayout)findViewById(R.id.admobLinearLayout));
		Bundle bundle=getIntent().getExtras();
		final Toast t=Toast.makeText(this, "Data is Loading, Please wait few seconds", Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		// Only the first entry of AppData.details is shown, so it must hold at least one.
		Detailsstructure dt=AppData.details.get(0);
		mainrelative=(RelativeLayout) findViewById(R.id.drelmain);
		subrelative=(RelativeLayout) findViewById(R.id.dsubrel);
		TextView thananame=(TextView) findViewById(R.id.thananame);
		TextView phonenumber=(TextView) findViewById(R.id.phonenumber);
		TextView email=(TextView) findViewById(R.id.email);
		TextView emailaddress=(TextView) findViewById(R.id.emailaddress);
		TextView address=(TextView) findViewById(R.id.addressdetails);
		callnumber=(TextView) findViewById(R.id.callnumber);
		ImageView showmap=(ImageView) findViewById(R.id.detailsmap);
		// The LAT extra put by List decides whether the map icon is shown; an empty latitude means
		// no map.
		if(bundle.getString("LAT").equals(""))
			showmap.setVisibility(View.GONE);
		ImageView callnow=(ImageView) findViewById(R.id.call);
		// When the email is empty, both the label and the value are hidden, so no blank field is
		// shown.
		if(!dt.getEmail().equals("") && !dt.getEmail().equals(null))
		{
			emailaddress.setText(dt.getEmail());
		}
		else
		{
			email.setVisibility(View.GONE);
			emailaddress.setVisibility(View.GONE);
		}
		
		thananame.setText(name);
		phonenumber.setText(dt.getPhone());
		address.setText(dt.getAddress());
		callnumber.setText(dt.getPhone());
		showmap.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				t.show();
				// Map opens only when Play services report SUCCESS; any other code shows the
				// library's error dialog with request code 1.
				int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
				if (resultCode == ConnectionResult.SUCCESS) { 
					startActivity(new Intent(Details.this,Map.class));
				} else {
					GooglePlayServicesUtil.getErrorDialog(resultCode, Details.this, 1).show();
				}



			}
		});
		callnow.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// The number is read back from callnumber, which holds the details entry's phone,
				// and dialled directly with ACTION_CALL.
				callIntent.setData(Uri.parse("tel:"+callnumber.getText().toString()));
				startActivity(callIntent);
			}
		});
		

	}
}
