/*
 * Holds a title and id pair; both getters hand back fresh copies, so a null passed to the
 * constructor makes them throw.
 */
package com.garsara;

/**
 * One thana of a district, as the thana picker lists it.
 */
public class Thana {
	String title="";
	String id="";

	public Thana(String Title, String Id) {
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
