/*
 * Holds one search result as six strings fixed by the constructor, with getters returning new
 * String copies. List builds one row per entry of AppData.plist, and an empty latitude hides that
 * row's map button.
 */
package com.garsara;

public class Plist {
	String title="";
	String id="";
	String address="";
	String phone="";
	String lat="";
	String lang="";

	public Plist(String Title, String Id,String address ,String Phone,String latitude,String longitude) {
		this.title=Title;
		this.id=Id;
		this.address=address;
		this.phone=Phone;
		this.lat=latitude;
		this.lang=longitude;
	}
	public String getTitle() {
		return new String(this.title);
	}
	public String getId() {
		return new String(this.id);
	}
	public String getAddress() {
		return new String(this.address);
	}

	public String getPhone() {
		return new String(this.phone);
	}
	public String getLat() {
		return new String(this.lat);
	}
	public String getLang() {
		return new String(this.lang);
	}
}
