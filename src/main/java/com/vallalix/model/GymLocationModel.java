package com.vallalix.model;

/**
 * A gym of the chosen city, as listed in the gym spinner. Each field starts as "".
 */
public class GymLocationModel {

	/**
	 * Only gymName has a getter. The id and the coordinates are kept as the strings sent.
	 */
	String gymId = "";
	String gymName = "";
	String latitude = "";
	String longitude = "";

	public void setGymId(String gymId) {
		this.gymId = gymId;
	}

	public String getGymName() {
		return gymName;
	}

	public void setGymName(String gymName) {
		this.gymName = gymName;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
