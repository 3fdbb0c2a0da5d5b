/*
 * Holds a title and id pair; both getters hand back fresh copies, so a null passed to the
 * constructor makes them throw.
 */
package com.garsara;

/**
 * One district of a division, as the district picker lists it.
 */
public class District {
	String title="";
	String id="";

	public District(String Title, String Id) {
		this.title=Title;
		this.id=Id;
	}
	public String getTitle() {
		return new String(this.title);
	}
	public String getId() {
		return new String(this.id);
	}
}
