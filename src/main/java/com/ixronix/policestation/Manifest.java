/*
 * Holds the app's map-receive permission name as a string constant.
 */
package com.ixronix.policestation;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "com.ixronix.policestation.permission.MAPS_RECEIVE";
	}

}
