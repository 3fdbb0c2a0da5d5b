/*
 * Holds one station's details as seven strings set once by the constructor. Each getter returns a
 * new String copy of its field. Details fills its screen from the first such entry in
 * AppData.details.
 */
package com.garsara;

public class Detailsstructure {
	String name="";
	String id="";
	String address="";
	String phone="";
	String email="";
	String lat="";
	String lang="";

	/**
	 * Title is stored in name and longitude in lang, and getTitle and getLang read them back; a
	 * null argument makes the matching getter throw NullPointerException in new String.
	 */
	public Detailsstructure(String Title, String Id,String address ,String Phone,String Email,String latitude,String longitude) {
		this.name=Title;
		this.id=Id;
		this.address=address;
		this.phone=Phone;
		this.email=Email;
		this.lat=latitude;
		this.lang=longitude;
	}
	public String getTitle() {
		return new String(this.name);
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
	public String getEmail() {
		return new String(this.email);
	}
	public String getLat() {
		return new String(this.lat);
	}
	public String getLang() {
		return new String(this.lang);
	}

}
