/*
 * post makes the single round trip and returns the raw JSONArray. Each parse method maps the
 * array's objects, in order, into District, Thana, Plist or Detailsstructure by reading named
 * fields. Every call is blocking network I/O, bounded by the 15 s connect and read timeouts, so
 * callers have to run it off the main thread.
 */
package jeson;

import com.garsara.Detailsstructure;
import com.garsara.District;
import com.garsara.Plist;
import com.garsara.Thana;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Client of the station service. Each call POSTs a form string such as "DivId=3&DistId=&ThanaId="
 * to the given URL and reads the JSON array that comes back. A service that can't be reached, or an
 * answer that isn't a JSON array, gives null, which every caller reports as a connectivity problem.
 * A field that the answer lacks comes as "".
 */
public class JSON {

	public ArrayList<District> parseDis(String url, String params) {
		JSONArray array=post(url, params);
		if(array==null)
			return null;
		ArrayList<District> list=new ArrayList<District>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject o=array.optJSONObject(i);
			// An empty array gives an empty list, which callers can tell apart from null, the
			// failure case.
			list.add(new District(o.optString("title"), o.optString("id")));
		}
		return list;
	}

	public ArrayList<Thana> parseThana(String url, String params) {
		JSONArray array=post(url, params);
		if(array==null)
			return null;
		ArrayList<Thana> list=new ArrayList<Thana>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject o=array.optJSONObject(i);
			list.add(new Thana(o.optString("title"), o.optString("id")));
		}
		return list;
	}

	public ArrayList<Plist> parseList(String url, String params) {
		JSONArray array=post(url, params);
		if(array==null)
			return null;
		ArrayList<Plist> list=new ArrayList<Plist>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject o=array.optJSONObject(i);
			// The arguments go in the order title, id, address, phone, lat, lang. The coordinates
			// stay strings as received, under the keys "lat" and "lang".
			list.add(new Plist(o.optString("title"), o.optString("id"), o.optString("address"),
					o.optString("phone"), o.optString("lat"), o.optString("lang")));
		}
		return list;
	}

	/** The search by name answers in the same shape as the list of an area. */
	public ArrayList<Plist> parseSearch(String url, String params) {
		// The same request is passed through, so search results fill the same six Plist fields.
		return parseList(url, params);
	}

	public ArrayList<Detailsstructure> parseDet(String url, String params) {
		JSONArray array=post(url, params);
		if(array==null)
			return null;
		ArrayList<Detailsstructure> list=new ArrayList<Detailsstructure>();
		for(int i=0;i<array.length();i++)
		{
			JSONObject o=array.optJSONObject(i);
			// Same fields as parseList, with email placed between phone and lat.
			list.add(new Detailsstructure(o.optString("title"), o.optString("id"), o.optString("address"),
					o.optString("phone"), o.optString("email"), o.optString("lat"), o.optString("lang")));
		}
		return list;
	}

	private JSONArray post(String url, String params) {
		try{
			HttpURLConnection con=(HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			con.setRequestMethod("POST");
			// Enabling output with the POST method lets getOutputStream send the form body. The
			// body has to be written before getInputStream, which completes the request and reads
			// the reply.
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out=con.getOutputStream();
			// params are sent as given, so callers must URL-encode values themselves; a name
			// containing "&" would otherwise split into an extra field.
			out.write(params.getBytes("UTF-8"));
			out.close();
			InputStream in=con.getInputStream();
			ByteArrayOutputStream body=new ByteArrayOutputStream();
			byte[] buffer=new byte[4096];
			// Copies the reply in chunks of up to 4096 bytes until read returns -1, keeping the
			// whole body in memory before parsing.
			for(int n;(n=in.read(buffer))!=-1;)
				body.write(buffer, 0, n);
			in.close();
			con.disconnect();
			// A body that is a JSON object, empty or not JSON makes this constructor throw, and
			// the catch turns that into null.
			return new JSONArray(body.toString("UTF-8"));
		}catch (Exception e) {
			return null;
		}
	}
}
