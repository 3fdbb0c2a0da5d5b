/*
 * Shows a map route from the device's GPS fix to the entry at AppData.details index 0, and offers
 * a search box that loads a results list. onCreate reads the location through GPSTracker. When
 * both coordinates are nonzero, it builds myPosition and the station position and sets up the map.
 * Otherwise it shows an error dialog, or the settings prompt when location is unavailable.
 * setUpMapIfNeeded gets the map once, centres the camera and adds both markers through setUpMap. A
 * worker thread then fetches driving directions and, on the UI thread, draws a red line and the
 * distance. The info window adapter tells markers apart through the stationMarker and myMarker
 * fields that setUpMap fills.
 */
package com.ixronix.policestation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garsara.Detailsstructure;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import jeson.JSON;

import org.w3c.dom.Document;

public class Map extends FragmentActivity {
    /**
     * Stays null until setUpMapIfNeeded obtains it, so the map is set up at most once.
     */
    private GoogleMap mMap;
    GPSTracker gps; 
    double latitude;
    /**
     * position is the station and myPosition the device; both must be set before setUpMapIfNeeded
     * runs.
     */
    LatLng position,myPosition,markerposition; 
    Marker stationMarker,myMarker;
    double longitude;
    /**
     * Read during construction, so AppData.details must hold at least one entry before this
     * activity is created, or get(0) throws IndexOutOfBoundsException.
     */
    Detailsstructure dtm=AppData.details.get(0);
    EditText searchinput;
    ImageView searchicon,mainicon;
	Context c=this;
 
	TextView dis;
	
 
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The custom title feature must be requested before setContentView, and its layout is
         // installed only afterwards, at the setFeatureInt call below.
         requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
         setContentView(R.layout.mapview);
 
         getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
        dis=(TextView) findViewById(R.id.dis);
        // Permits network access on the UI thread; setUpMapIfNeeded makes the directions request
        // on a worker thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
    }

        gps = new GPSTracker(this);
        // check if GPS enabled   
     if(gps.canGetLocation()){
         latitude = gps.getLatitude();
         longitude= gps.getLongitude();
         // A value of exactly 0.0 on either axis counts as no fix and leads to the error dialog
         // instead of the map.
         if(latitude!= 0.0 && longitude!=0.0){
             myPosition = new LatLng(latitude, longitude);
             // The station coordinates arrive as strings; a non-numeric value makes parseDouble
             // throw NumberFormatException here.
             position=new LatLng(Double.parseDouble(dtm.getLat()), Double.parseDouble(dtm.getLang()));
             setUpMapIfNeeded();
         }
         else{
             AlertDialog alert = new AlertDialog.Builder(Map.this).create();
             alert.setTitle("An Error Occured");
             alert.setMessage("Your device couldn't find out your current GPS location. Please try again");
             // The OK button leaves the screen, since without a fix there is nothing to draw.
             alert.setButton("OK", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     onBackPressed();
                     finish();
                 }
             });
             alert.show();
         }
         }
        else{
            // In this branch the map is never set up and position stays null.
            gps.showSettingsAlert();
        }      
    
   // The toasts are built here on the UI thread so the search thread only has to show them.
   final  Toast etoastInternet=Toast.makeText(c, "Connectivity problem! Please check your internet connection.", Toast.LENGTH_LONG);
    final    Toast datanotfound=Toast.makeText(c, "Police StationNot Found", Toast.LENGTH_LONG);
    final       InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

   etoastInternet.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
datanotfound.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);      searchinput=(EditText) findViewById(R.id.editText1);
     searchicon=(ImageView) findViewById(R.id.topsearch);
     mainicon=(ImageView) findViewById(R.id.icon);

     mainicon.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {
             startActivity(new Intent(Map.this, MainActivity.class));

         }
     });
     searchicon.setOnClickListener(new View.OnClickListener() {

         @Override
         public void onClick(View v) {

      // Hides the keyboard before the progress dialog covers the screen.
      imm.hideSoftInputFromWindow(searchinput.getWindowToken(), 0);         final ProgressDialog dialog = ProgressDialog.show(c, "", 
                     "Loading. Please wait...", true);
new Thread()
{
@Override
     public void run()
{        try {

    JSON json = new JSON();

    String URL="http://search.example/mobsvc/SearchList.php";
    // The raw text is sent as the request body, so typing Central sends Search=Central; the result
    // replaces the shared AppData.plist.
    AppData.plist = json.parseSearch(URL, "Search="+searchinput.getText().toString());



} catch (Exception e){
    // a failed search leaves no list, which is reported below
    AppData.plist = null;
}



finally{
    // Three outcomes: a null list shows the connectivity toast, an empty one the not-found toast,
    // and any other opens List; the dialog is dismissed in each.
    if(AppData.plist==null){
        dialog.dismiss();

        etoastInternet.show();

    }
    else{
        dialog.dismiss();
        Log.e("SIZE", String.valueOf(AppData.plist.size()));
        if(AppData.plist.size()!=0){
            startActivity(new Intent(getApplicationContext(),List.class));
        }
        else{
            datanotfound.show();}
    }
}
}}.start();
         }});
// Prints null when no GPS fix was found.
System.out.println(position);
    	}
     
     private void setUpMapIfNeeded() {
         // Do a null check to confirm that we have not already instantiated the map.
         if (mMap == null) {
           // When getMap gives null, nothing is drawn and mMap stays null, so a later call tries
           // again.
           mMap= ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
     .getMap();
             // Check if we were successful in obtaining the map.
             if (mMap != null) {
         // Jumps to the station at zoom 15, then animates out to 14 over 2000 ms.
         mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position,15));
         mMap.animateCamera(CameraUpdateFactory.zoomTo(14), 2000, null);
          mMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
         mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
             
             @Override
             public void onInfoWindowClick(Marker arg0) {
             }
         });
         
               
                 // Must run before any info window opens, because the adapter compares markers
                 // against the fields set there.
                 setUpMap();

             // The directions request runs on a worker thread, and the route and distance are
             // shown from the UI thread; without an answer the map keeps just its markers.
             new Thread() {
                 public void run() {
             GMapV2Direction md = new GMapV2Direction();
  
             // Asks for a driving route from the device to the station; a null document ends the
             // thread with no line or distance shown.
             Document doc = md.getDocument(myPosition, position,
                                           "driving");
             if (doc == null) {
                 return;
             }
 
             ArrayList<LatLng> directionPoint = md.getDirection(doc);
             final PolylineOptions rectLine = new PolylineOptions().width(3).color(Color.RED);
                
             // Points are added in the order getDirection returns them, so the line follows the
             // route.
             for(int i = 0 ; i < directionPoint.size() ; i++) {          
                 rectLine.add(directionPoint.get(i));
             }
             // Divides by 1000.0 to show km, so a value of 4350 shows as 4.35.
             final Double distance = md.getDistanceValue(doc) / 1000.0;
             // Views and the map may only be changed on the UI thread.
             runOnUiThread(new Runnable() {
                 public void run() {
            dis.setText("Distance: "+distance+ " km (approx)");
           mMap.addPolyline(rectLine);        
                 }
             });
                 }
             }.start();
             }
                        }
     }
     /**
      * Keeps the markers that the info window adapter tells apart.
      */
     private void setUpMap() {
         // The station uses the marker drawable and the device the cmarker drawable, so the two
         // look different.
         MarkerOptions marker=new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
         MarkerOptions cmarker=new MarkerOptions().position(myPosition).icon(BitmapDescriptorFactory.fromResource(R.drawable.cmarker));

        stationMarker=mMap.addMarker(marker);
        myMarker=mMap.addMarker(cmarker);
     }
 
 class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
     private final View myContentsView;
  
     MyInfoWindowAdapter(){
         // Inflated once and reused for every info window, so each call overwrites the text of the
         // previous one.
         myContentsView = getLayoutInflater().inflate(R.layout.infowindow, null);
     }
  
      @Override
     public View getInfoContents(Marker marker) {
          // Because getInfoWindow always returns a view, the map builds the whole window from it
          // and never uses this method's result.
          return null;
      }
  
      @Override
      public View getInfoWindow(Marker marker) {
          Log.e("MARKE ID",marker.getId());
         TextView title = ((TextView)myContentsView.findViewById(R.id.title));
         TextView address = ((TextView)myContentsView.findViewById(R.id.des));
          // The ids that the map gives its markers are not fixed, so they are told apart by the
          // markers that setUpMap kept.
          if(marker.equals(stationMarker)){
                  // The title comes from the static Details.name, and the address from the same
                  // entry that gave the station position.
                  title.setText(Details.name);
                  address.setText(dtm.getAddress());

         }
         // Only these two markers are added, so every info window matches one of the two checks.
         if(marker.equals(myMarker)){
                 title.setText("You are here");
                 address.setText("");	

        }
         
          return myContentsView;
      }
}}
