/*
 * Stand-in for Google Play services' maps (a map renderer), which no registry serves: it draws
 * nothing, but keeps the markers and the camera so they can be read.
 */
package com.google.android.gms.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
