/*
 * Each field is a plain string set one by one. Only the date, the text, and the sender's image and
 * name have getters; the ids, the club and community names, the response and the status are stored
 * without an accessor in this class.
 */
package com.vallalix.model;

/**
 * One notification row; UserName and UserImage are the sender's. Each field starts as "".
 */
public class NotificationModel {

	String ActivityID = "";
	String ClubID = "";
	String ClubName = "";
	String CommunityName = "";
	/**
	 * Kept as the server's text; no parsing or time zone handling happens here.
	 */
	String Datetime = "";
	String ID = "";
	String Notification = "";
	String ProfileID = "";
	String Response = "";
	String SenderUserID = "";
	String Status = "";
	String UserID = "";
	String UserImage = "";
	String UserName = "";

	public void setActivityID(String activityID) {
		ActivityID = activityID;
	}

	public void setClubID(String clubID) {
		ClubID = clubID;
	}

	public void setClubName(String clubName) {
		ClubName = clubName;
	}

	public void setCommunityName(String communityName) {
		CommunityName = communityName;
	}

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		Datetime = datetime;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNotification() {
		return Notification;
	}

	public void setNotification(String notification) {
		Notification = notification;
	}

	public void setProfileID(String profileID) {
		ProfileID = profileID;
	}

	public void setResponse(String response) {
		Response = response;
	}

	public void setSenderUserID(String senderUserID) {
		SenderUserID = senderUserID;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserImage() {
		return UserImage;
	}

	/**
	 * As with every setter here, a null passed in replaces the "" default.
	 */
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
