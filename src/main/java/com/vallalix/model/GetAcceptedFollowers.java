/*
 * Each field is a plain string filled through its setter. Only the status, gym id, gym name, user
 * id, image and name have getters here; privacy, profile, response and status are stored without
 * an accessor in this class.
 */
package com.vallalix.model;

/**
 * One row of a followers list. FollowreStatus is the viewer's relation to that follower
 * ("Following", "Requested" or "No Requested"); every field starts as "".
 */
public class GetAcceptedFollowers {

	String FollowreStatus = "";
	String GymID = "";
	String GymName = "";
	String PrivacyStatus = "";
	String ProfileID = "";
	String Response = "";
	String Status = "";
	String UserID = "";
	String UserImage = "";
	String UserName = "";

	public String getFollowreStatus() {
		return FollowreStatus;
	}

	/**
	 * Setters store the value as given, so a null passed in replaces the "" default, and every
	 * setter here behaves the same way.
	 */
	public void setFollowreStatus(String followreStatus) {
		FollowreStatus = followreStatus;
	}

	public String getGymID() {
		return GymID;
	}

	public void setGymID(String gymID) {
		GymID = gymID;
	}

	public String getGymName() {
		return GymName;
	}

	public void setGymName(String gymName) {
		GymName = gymName;
	}

	public void setPrivacyStatus(String privacyStatus) {
		PrivacyStatus = privacyStatus;
	}

	public void setProfileID(String profileID) {
		ProfileID = profileID;
	}

	public void setResponse(String response) {
		Response = response;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserImage() {
		return UserImage;
	}

	public void setUserImage(String userImage) {
		UserImage = userImage;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
}
