/*
 * Static lists shared between activities: worker threads store search results in plist and station
 * details in details for later screens to read, and a failed request stores null.
 */
package com.ixronix.policestation;

import com.garsara.Detailsstructure;
import com.garsara.District;
import com.garsara.Plist;
import com.garsara.Thana;

import java.util.ArrayList;

public class AppData {
	public static ArrayList<District> dist=new ArrayList<District>();
	public static ArrayList<Thana> thana=new ArrayList<Thana>();
	public static ArrayList<Plist> plist=new ArrayList<Plist>();
	public static ArrayList<Detailsstructure> details=new ArrayList<Detailsstructure>();

}
