/*
 * Fetches a route over HTTP and reads it from the XML DOM. getDocument downloads and parses the
 * answer, and getDirection and getDistanceValue then walk that same Document. Both readers assume
 * a non-null Document, and getDocument returns one only when at least one leg is present. The
 * child helper looks at direct children only, so a deeper element with the same name is never
 * picked up in place of the one wanted.
 */
package com.ixronix.policestation;

import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Route between two points from the directions web service, which answers in XML: a route of legs,
 * each leg a list of steps with their start and end locations, and the leg's distance in metres.
 */
public class GMapV2Direction {

	/** The parsed answer, or null when the service can't be reached or answers no route. */
	public Document getDocument(LatLng start, LatLng end, String mode) {
		// The coordinates go in through Java's double formatting, so 23.7 and 90.4 give
		// "origin=23.7,90.4"; mode is appended unencoded.
		String url="http://maps.googleapis.com/maps/api/directions/xml?"
				+"origin="+start.latitude+","+start.longitude
				+"&destination="+end.latitude+","+end.longitude
				+"&sensor=false&units=metric&mode="+mode;
		try{
			HttpURLConnection con=(HttpURLConnection) new URL(url).openConnection();
			// Each timeout bounds one phase at 15 s, so a server that never answers makes this
			// return null after at most about 30 s instead of blocking forever.
			con.setConnectTimeout(15000);
			con.setReadTimeout(15000);
			Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(con.getInputStream());
			con.disconnect();
			// A reply without any leg element, such as a status-only answer, is reported as null,
			// the same as a failure.
			return doc.getElementsByTagName("leg").getLength()==0?null:doc;
		}catch (Exception e) {
			// Covers a bad URL, network errors, an HTTP error status (getInputStream throws on it)
			// and XML that does not parse.
			return null;
		}
	}

	/** The route's points in order: each step's start location, then its end location. */
	public ArrayList<LatLng> getDirection(Document doc) {
		ArrayList<LatLng> points=new ArrayList<LatLng>();
		// The search covers the whole document in document order, so the steps of every leg come
		// joined in route order.
		NodeList steps=doc.getElementsByTagName("step");
		for(int i=0;i<steps.getLength();i++)
		{
			Element step=(Element) steps.item(i);
			// Every step adds two points, so the point two steps share appears twice; 3 steps give
			// 6 points.
			points.add(location(child(step, "start_location")));
			points.add(location(child(step, "end_location")));
		}
		return points;
	}

	/** The first leg's distance in metres. */
	public int getDistanceValue(Document doc) {
		Element leg=(Element) doc.getElementsByTagName("leg").item(0);
		// Reads leg, then distance, then value, so a value of 4215 gives 4215; a missing element
		// makes child return null and this line throw.
		return Integer.parseInt(child(child(leg, "distance"), "value").getTextContent().trim());
	}

	private LatLng location(Element e) {
		return new LatLng(Double.parseDouble(child(e, "lat").getTextContent().trim()),
				Double.parseDouble(child(e, "lng").getTextContent().trim()));
	}

	/** The direct child of that name; a step's own distance is not its leg's. */
	private Element child(Element parent, String name) {
		// Text nodes such as the whitespace between elements are skipped by the instanceof check.
		for(Node n=parent.getFirstChild();n!=null;n=n.getNextSibling())
		{
			if(n instanceof Element && n.getNodeName().equals(name))
				return (Element) n;
		}
		return null;
	}
}
