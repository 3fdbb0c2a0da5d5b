/*
 * Lets the user pick a division, then a district, then a thana from spinners, fetch matching
 * records from a web service and open a list screen, or call the number shown in bigtext. The
 * seven divisions are built in, while districts and thanas are loaded on background threads when
 * their layouts are tapped and are stored in AppData. One shared adapter is refilled for whichever
 * spinner is opened. The selection listeners copy the chosen title and id into the selected
 * fields, and picking a higher level clears the lower ones so a stale district or thana is not
 * sent with a new division.
 */
package com.ixronix.policestation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garsara.District;
import com.garsara.Thana;
import com.ixronix.admob.GooglePlayAdmob;

import jeson.JSON;

public class MainActivity extends Activity {

	Spinner div, dis,thana;

	/**
	 * Division and DivisionId are parallel arrays indexed by the spinner position, so position 3
	 * gives Khulna with id 4.
	 */
	final String[] Division = { "Dhaka", "Chittagong", "Rajshahi", "Khulna",
			"Sylhet", "Barisal", "Rangpur" };
	final String[] DivisionId = { "1", "2", "3", "4", "5", "6", "7" };

	/**
	 * An empty string means nothing is chosen yet; the click handlers test these against the empty
	 * string before loading the next level.
	 */
	String selectedDiv = "", selectedDivId = "", selectedDis = "",
			selectedDisId = "", selectedthana = "", selectedupthanaId = "";

	public static String Dis[];
	public static String DisId[];

	public static String thanaarray[];
	public static String thanaId[];

	/**
	 * divSel remembers the last division position so the reopened dropdown highlights it; serSel
	 * does the same for districts and is reset to 0 whenever the thana list is opened.
	 */
	int divSel = 0, serSel = 0, probSel = 0, timeSel = 0;

	TextView textdiv, textdis, bigtext,textthana;

	String gpcAray[], gpcIdAray[], timeAray[], timeIdAray[], svcAray[],
			svcIdAray[], probAray[], probIdAray[];

	RelativeLayout mainrelative, subrelative,division,district,thanas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainn);
		// Lets this thread run anything the thread policy would otherwise flag; StrictMode only
		// exists from API 9, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The helper is not kept in a field; it receives this activity and the layout that hosts
		// the ad.
		new GooglePlayAdmob(this,
				(LinearLayout) findViewById(R.id.admobLinearLayout));
		mainrelative = (RelativeLayout) findViewById(R.id.mainrel);
		subrelative = (RelativeLayout) findViewById(R.id.rl);

		div = (Spinner) findViewById(R.id.spinner1);
		div.setOnItemSelectedListener(new DivisionSpinnerClass());
		dis = (Spinner) findViewById(R.id.spinner2);
		dis.setOnItemSelectedListener(new DistrictSpinnerClass());
		thana = (Spinner) findViewById(R.id.spinner3);
		thana.setOnItemSelectedListener(new ThanaSpinnerClass());
		textdiv = (TextView) findViewById(R.id.textdiv);
		textdis = (TextView) findViewById(R.id.textdis);
		textthana=(TextView) findViewById(R.id.textView1);
		bigtext = (TextView) findViewById(R.id.bigtext);
		
		division=(RelativeLayout) findViewById(R.id.div);
		district=(RelativeLayout) findViewById(R.id.dis);
		thanas=(RelativeLayout) findViewById(R.id.thana);
		
		

		// One adapter serves all three spinners: each open clears it and refills it with that
		// level's titles in source order, so a spinner position is also an index into Division,
		// AppData.dist or AppData.thana.
		final ArrayAdapter<String> divisionlist = new ArrayAdapter<String>(this,
				R.layout.spinner);
		
		division.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The spinner stays hidden and the layout click opens its dropdown with
				// performClick; divSel re-highlights the last chosen division.
				div.setVisibility(View.INVISIBLE);
				divisionlist.clear();
				divisionlist.notifyDataSetChanged();
				for (int i = 0; i < Division.length; i++) {
					divisionlist.add(Division[i]);
				}

				div.setAdapter(divisionlist);
				div.setPrompt("Select Division");
				div.performClick();
				div.setSelection(divSel);
				
			}
		});

		
		final Toast etoast1 = Toast.makeText(getApplicationContext(),
				" Please select your division ", Toast.LENGTH_LONG);
		
		final Toast etoast2 = Toast.makeText(getApplicationContext(),
				" Please select your district ", Toast.LENGTH_LONG);
		
		final Toast etoastInternet = Toast
				.makeText(
						getApplicationContext(),
						"Connectivity problem! Please check your internet connection.",
						Toast.LENGTH_LONG);
		
		district.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Districts can only be fetched once a division is chosen, because its id is sent
				// as DivId.
				if (!selectedDiv.equals("")) {
					final ProgressDialog dialog = ProgressDialog.show(v
							.getContext(), "", "Loading. Please wait...",
							true);
					// The request runs off the UI thread, and the finally block dismisses the
					// dialog whether the fetch succeeded or failed; the spinner itself is rebuilt
					// only inside runOnUiThread.
					new Thread() {
						public void run() {
							try {
								JSON json = new JSON();
								String URL = "http://ps.example/mobsvc/District.php";
								AppData.dist = json.parseDis(URL, "DivId="
										+ selectedDivId);

							} catch (Exception e) {
								// a failed request leaves no list, which is reported below
								AppData.dist = null;
							}

							finally {
								if (AppData.dist == null) {
									dialog.dismiss();
									etoastInternet.show();
								} else {
									synchronized (this) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												dialog.dismiss();
												// The division spinner is removed from the layout,
												// while the district spinner stays invisible but
												// laid out so performClick can still open its
												// dropdown.
												div.setVisibility(View.GONE);
												dis
														.setVisibility(View.INVISIBLE);
												divisionlist.clear();
												divisionlist
														.notifyDataSetChanged();
												for (int i = 0; i < AppData.dist
														.size(); i++) {
													District dd = AppData.dist
															.get(i);
													divisionlist.add(dd
															.getTitle());
												}
												dis
														.setAdapter(divisionlist);
												dis
														.setPrompt("Service District");
												dis.performClick();
												// Highlights the district picked last time, or the
												// first one if a thana list was opened since.
												dis.setSelection(serSel);
											}
										});
									}
								}
							}
						}

					}.start();
				} else {
					etoast1.show();
				}
				
			}
		});
		
		thanas.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resetting here makes the thana dropdown below start at its first entry, and the
				// next district dropdown as well.
				serSel = 0;
				if (!selectedDis.equals("")) {
					final ProgressDialog dialog = ProgressDialog.show(v
							.getContext(), "", "Loading. Please wait...",
							true);
					new Thread() {
						public void run() {
							try {
								JSON json = new JSON();
								String URL = "http://ps.example/mobsvc/Thana.php";
								// Thanas are requested by the chosen district id, so this branch
								// needs a district picked after the current division.
								AppData.thana = json.parseThana(URL, "DistId="
										+ selectedDisId);

							} catch (Exception e) {
								// a failed request leaves no list, which is reported below
								AppData.thana = null;
							}

							finally {
								if (AppData.thana == null) {
									dialog.dismiss();
									etoastInternet.show();
								} else {
									synchronized (this) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												dialog.dismiss();
												div.setVisibility(View.GONE);
												dis
														.setVisibility(View.GONE);
												thana
														.setVisibility(View.INVISIBLE);
												divisionlist.clear();
												divisionlist
														.notifyDataSetChanged();
												for (int i = 0; i < AppData.thana
														.size(); i++) {
													Thana dd = AppData.thana
															.get(i);
													divisionlist.add(dd
															.getTitle());
												}
												thana
														.setAdapter(divisionlist);
												thana
														.setPrompt("Service Thana");
												thana.performClick();
												thana.setSelection(serSel);
											}
										});
									}
								}
							}
						}

					}.start();
				} else {
					etoast2.show();
				}
				
			}
		});
		

		ImageView search = (ImageView) findViewById(R.id.searchicon);

		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedDivId.equals("")) {
					Toast.makeText(MainActivity.this,
							"PLease Select Your Division", Toast.LENGTH_LONG)
							.show();
				} else {
					final ProgressDialog dialog = ProgressDialog.show(v
							.getContext(), "", "Loading. Please wait...",
							true);
					new Thread() {
						public void run() {
							try {
								JSON json = new JSON();
								String URL = "http://ps.example/mobsvc/List.php";
								// Unchosen levels are still sent as empty values; with only Khulna
								// chosen the body is DivId=4&DistId=&ThanaId=.
								AppData.plist = json.parseList(URL, "DivId="
										+ selectedDivId + "&DistId="
										+ selectedDisId + "&ThanaId="
										+ selectedupthanaId);

							} catch (Exception e) {
								// a failed request leaves no list, which is reported below
								AppData.plist = null;
							}

							finally {
								if (AppData.plist == null) {
									dialog.dismiss();
									etoastInternet.show();
								} else {
									dialog.dismiss();
									// AppData.plist is filled before the List activity starts, so
									// that screen can use the fetched results.
									startActivity(new Intent(MainActivity.this,
											List.class));
								}
							}
						}

					}.start();
				}
			}
		});

		ImageView call = (ImageView) findViewById(R.id.pcr);
		call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, using
				// whatever text bigtext currently shows as the number.
				Intent dmp = new Intent(Intent.ACTION_CALL);

				dmp.setData(Uri.parse("tel:" + bigtext.getText().toString()));
				startActivity(dmp);

			}
		});

	}

	/**
	 * Maps a division pick to its name and id, then blanks the district and thana text and ids
	 * because those belonged to the previous division.
	 */
	class DivisionSpinnerClass implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {
			System.out.println(">>>>>>  " + position);

			selectedDiv = Division[position];
			selectedDivId = DivisionId[position];
			System.out.println(selectedDivId + ">>>>>>  " + selectedDiv);

			textdiv.setText(Division[position]);
			
			textdis.setText("");
			textthana.setText("");
			selectedDis = "";
			selectedDisId = "";
			selectedthana = "";
			selectedupthanaId = "";
			
			textdis.setHint("SELECT DISTRICT");
			textthana.setHint("SELECT THANA");
			
			divSel = position;

		}

		public void onNothingSelected(AdapterView<?> arg0) {
			// Puts the stored division name back when the spinner reports no selection.
			textdiv.setText(selectedDiv);
		}
	}

	/**
	 * Takes the title and id from AppData.dist at the chosen position, which holds only because
	 * the adapter was filled from that same list in the same order; choosing a district clears the
	 * thana choice.
	 */
	class DistrictSpinnerClass implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {

			System.out.println(">>>>>>  " + position);

			District dd = AppData.dist.get(position);
			selectedDis = dd.getTitle();
			selectedDisId = dd.getId();

			textdis.setText(selectedDis);
			
			textthana.setText("");
			selectedthana = "";
			selectedupthanaId = "";
			textthana.setHint("SELECT THANA");
			
			serSel = position;

		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Takes the thana title and id from AppData.thana by position, relying on the same fill order
	 * as the adapter; nothing below the thana needs clearing.
	 */
	class ThanaSpinnerClass implements OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View v, int position,
				long id) {

			Thana dd = AppData.thana.get(position);
			selectedthana = dd.getTitle();
			selectedupthanaId = dd.getId();

			textthana.setText(selectedthana);

		}

		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
}
