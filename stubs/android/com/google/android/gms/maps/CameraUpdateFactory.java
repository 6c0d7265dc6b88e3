/*
 * Stand-in for Google Play services' maps (a map renderer), which no registry serves: it draws
 * nothing, but keeps the markers and the camera so they can be read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
