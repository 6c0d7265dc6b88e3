package com.vallalix.model;

/**
 * A city offered by the city search, with its coordinates as sent. Each field starts as "".
 */
public class CitiesModel {

	/**
	 * Kept as the strings the server sent; nothing here parses or checks them.
	 */
	String name = "";
	String lattitude = "";
	String longitude = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
