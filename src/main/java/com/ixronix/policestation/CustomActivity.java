/*
 * Base screen whose custom title bar holds a home icon and a search box; Details and List extend
 * it. The search icon hides the keyboard, shows a progress dialog and runs the search on a new
 * thread, storing the result in AppData.plist. In the finally block a null list shows a
 * connectivity toast, an empty list shows a not-found toast, and a non-empty list opens List,
 * which reads AppData.plist.
 */
package com.ixronix.policestation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import jeson.JSON;

public class CustomActivity extends Activity {
	 EditText searchinput;
	 ImageView searchicon;
	 ImageView mainicon;
	 Context c=this;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The custom title feature has to be requested before setContentView, and
			// setFeatureInt afterwards puts the titlebar layout into it.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.test);
			getWindow().setFeatureInt 
			(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar); 
			// Both toasts are created once here and shown later from the search thread's finally
			// block.
			final Toast etoastInternet=Toast.makeText(c, "Connectivity problem! Please check your internet connection.", Toast.LENGTH_LONG);
			final Toast datanotfound=Toast.makeText(c, "Police StationNot Found", Toast.LENGTH_LONG);
			final InputMethodManager imm =(InputMethodManager)getSystemService(Service.INPUT_METHOD_SERVICE);
			etoastInternet.setGravity(Gravity.CENTER, 0, 0);
			datanotfound.setGravity(Gravity.CENTER, 0, 0);
			searchinput =(EditText) findViewById(R.id.editText1);
			searchicon=(ImageView) findViewById(R.id.topsearch);
			mainicon=(ImageView) findViewById(R.id.icon);
			mainicon.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i=new Intent(getApplicationContext(), MainActivity.class);
					startActivity(i);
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
								// The typed text is sent as the Search parameter; any exception,
								// network failures included, is turned into a null list by the
								// catch below.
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
										Intent pll=new Intent(getApplicationContext(),List.class);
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

		}
		@Override
		protected void onResume() {
			super.onResume();
		}
}
