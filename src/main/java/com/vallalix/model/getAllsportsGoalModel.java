/*
 * Holds one sport entry as an ID and a name, stored as text, each "" until its setter replaces it.
 */
package com.vallalix.model;

public class getAllsportsGoalModel {
	
	String SportsId = "";
	
	String Sportsname = "";

	public String getSportsId() {
		return SportsId;
	}

	public void setSportsId(String sportsId) {
		SportsId = sportsId;
	}

	public String getSportsname() {
		return Sportsname;
	}

	public void setSportsname(String sportsname) {
		Sportsname = sportsname;
	}

}
