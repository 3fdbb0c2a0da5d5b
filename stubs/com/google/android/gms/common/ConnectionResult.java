/*
 * Stand-in for Google Play services, which is outside the app and can't run here: the result
 * code that the app compares against.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
