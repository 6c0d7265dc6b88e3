/*
 * Carries one entry of a following list: user id, name, image, gym, privacy and following status,
 * plus Response and Status strings, through plain accessors. Fields are package-private with
 * empty-string defaults, so other code in com.vallalix.model can also read them directly.
 */
package com.vallalix.model;

public class FollowingModel {
	 /**
	  * Every value, status included, is a string; no parsing or validation happens here.
	  */
	 String FollowingStatus="";
     String GymID="";
     String GymName="";
	 String PrivacyStatus="";
     String ProfileID="";
     String Response="";
     String Status="";
     String UserID="";
	 String UserImage="";
     String UserName="";
	public String getFollowingStatus() {
		return FollowingStatus;
	}
	public String getGymID() {
		return GymID;
	}
	public String getGymName() {
		return GymName;
	}
	public String getPrivacyStatus() {
		return PrivacyStatus;
	}
	public String getProfileID() {
		return ProfileID;
	}
	public String getResponse() {
		return Response;
	}
	public String getStatus() {
		return Status;
	}
	public String getUserID() {
		return UserID;
	}
	public String getUserImage() {
		return UserImage;
	}
	public String getUserName() {
		return UserName;
	}
	public void setFollowingStatus(String followingStatus) {
		FollowingStatus = followingStatus;
	}
	public void setGymID(String gymID) {
		GymID = gymID;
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
	public void setUserID(String userID) {
		UserID = userID;
	}
	public void setUserImage(String userImage) {
		UserImage = userImage;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	
	
}
