/*
 * Lists search results from AppData.plist, one row per station with a title, an address, a call
 * button and a map button. Tapping a row requests that station's details by id on a worker thread
 * and stores them in AppData.details. On success it sets Details.name and opens Details with the
 * row's latitude as LAT; a null result shows a connectivity toast instead. A row's map button
 * opens Maap with the coordinates and address as extras, and its call button dials the station's
 * phone.
 */
package com.ixronix.policestation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garsara.Plist;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixronix.admob.GooglePlayAdmob;

import java.util.ArrayList;

import jeson.JSON;

public class List extends CustomActivity {

	ListView thanalist=null;
	RelativeLayout mainrelative;
	RelativeLayout subrelative;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listt);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		new GooglePlayAdmob (this, (LinearLayout)findViewById(R.id.admobLinearLayout));
		mainrelative=(RelativeLayout) findViewById(R.id.lmainrel);
		subrelative=(RelativeLayout) findViewById(R.id.lsubrel);
		thanalist=(ListView) findViewById(R.id.optionlist);
		thanalist.setAdapter(new MyAdapter(this, android.R.layout.simple_list_item_1,R.id.thananame, AppData.plist));
		thanalist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				// position indexes the list the adapter was given; a later search replaces
				// AppData.plist, with null when it fails.
				final Plist item=((MyAdapter) parent.getAdapter()).list.get(position);
				// The id is captured before the thread starts and sent as the Id parameter to the
				// details service.
				final String itemid=item.getId();
				final Toast etoastInternet=Toast.makeText(List.this, "Connectivity problem! Please check your internet connection.", Toast.LENGTH_LONG);
				final ProgressDialog dialog = ProgressDialog.show(view.getContext(), "","Loading. Please wait...", true);
				new Thread() {
					public void run() {
						try{
							JSON json=new JSON();
							String URL="http://stations.example/mobsvc/Details.php";
							AppData.details=json.parseDet(URL, "Id="+itemid);
						}catch (Exception e) {
							// a failed request leaves no details, which is reported below
							AppData.details=null;
						}
						finally
						{
							if(AppData.details==null)
							{
								dialog.dismiss();
								etoastInternet.show();
							}
							else
							{
								dialog.dismiss();
								// Details reads its title from this static field, not from the
								// intent.
								Details.name=item.getTitle();
								Intent i=new Intent(List.this,Details.class);
								// Details hides its map icon when this latitude is an empty
								// string.
								i.putExtra("LAT", item.getLat());
								startActivity(i);
							}
						}
					}
				}.start();
			}
		});

	}
	/**
	 * Adapter over a list of Plist rows. getView inflates a fresh row for every position instead
	 * of reusing convertView.
	 */
	private class MyAdapter extends BaseAdapter 
	{
		ArrayList<Plist> list;
		public MyAdapter(Context context, int resource,
				int textViewResourceId, ArrayList<Plist> stations) 
		{
			list= stations;
			// An empty result shows a not-found toast and finishes the activity while the adapter
			// is still being set up; getCount then returns 0.
			if(stations.size()==0)
			{
				Toast datanotfound=Toast.makeText(List.this, "Police Station Not Found", Toast.LENGTH_LONG);
				datanotfound.show();
				finish();
			}
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			// Returns the position itself, boxed, rather than the Plist, or null past the end; for
			// a 3-item list getItem(2) is 2 and getItem(3) is null.
			return ((list.size()>position)?position:null);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row=inflater.inflate(R.layout.row, parent, false);
			TextView toplist=(TextView) row.findViewById(R.id.thananame);
			TextView address=(TextView) row.findViewById(R.id.thanaaddress);
			ImageView callnow=(ImageView) row.findViewById(R.id.callnow);
			ImageView showmap=(ImageView) row.findViewById(R.id.viewmap);
			final Plist item=list.get(position);
			// Rows without a latitude hide the map button and align the call button with the
			// parent's right edge.
			if(item.getLat().equals(""))
			{
				showmap.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params  = (RelativeLayout.LayoutParams) callnow.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				callnow.setLayoutParams(params);
			}
			toplist.setText(item.getTitle());
			address.setText(item.getAddress());
			showmap.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// This is the same Play services check as in Details; any result other than
					// SUCCESS shows the error dialog with request code 1.
					int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
					if (resultCode == ConnectionResult.SUCCESS) { 
						// Maap's info window shows Details.name as the marker's title.
						Details.name=item.getTitle();
						Intent map=new Intent(List.this,Maap.class);
						// Maap parses LAT and LANG with Double.parseDouble, so both must be
						// numeric strings here.
						map.putExtra("LAT", item.getLat());
						map.putExtra("LANG", item.getLang());
						map.putExtra("ADDRESS", item.getAddress());
						startActivity(map);
					} else {
						GooglePlayServicesUtil.getErrorDialog(resultCode, List.this, 1).show();
					}
				}
			});
			callnow.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i=new Intent(Intent.ACTION_CALL);
					// Dials the row's own phone number directly with ACTION_CALL.
					i.setData(Uri.parse("tel:"+item.getPhone()));
					startActivity(i);
				}
			});
			return row;
		}
	}
}
