/*
 * Stand-in for Google Play services' maps (a map renderer), which no registry serves: it draws
 * nothing, but keeps the markers and the camera so they can be read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	ArrayList<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	CameraPosition camera;

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	/** Moves the camera at once. */
	public void animateCamera(CameraUpdate update) {
		camera = update.position;
	}

	/** The markers on the map, oldest first. */
	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	/** Where the camera is, null before the first move. */
	public CameraPosition getCameraPosition() {
		return camera;
	}
}
