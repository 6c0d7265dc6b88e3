/*
 * Stand-in for Google Play services' maps (a map renderer), which no registry serves: it draws
 * nothing, but keeps the markers and the camera so they can be read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A camera move, made by CameraUpdateFactory. */
public class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
