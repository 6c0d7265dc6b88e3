/*
 * Holds one user of a gym, together with the gym's id, name and coordinates and the Response and
 * Status strings stored alongside them.
 */
package com.vallalix.model;

public class GetGymUsers {

 /**
  * Unlike the other models, these fields have no initializer, so every getter returns null until
  * its setter runs.
  */
 String GymID;
 /**
  * Latitude and longitude are kept as strings, so callers must parse them before any arithmetic or
  * mapping.
  */
 String GymLatitude;
 String GymName;
 String GymLongitude;
 String ResponseGetGymUsers;
 String StatusGetGymUsers;
 String UserId;
 String UserImage;
 String UserName;
 
public String getGymName() {
	return GymName;
}
public void setGymName(String gymName) {
	GymName = gymName;
}
public String getGymLatitude() {
	return GymLatitude;
}
public String getGymID() {
	return GymID;
}
public void setGymID(String gymID) {
	GymID = gymID;
}
public void setGymLatitude(String gymLatitude) {
	GymLatitude = gymLatitude;
}
public String getGymLongitude() {
	return GymLongitude;
}
public void setGymLongitude(String gymLongitude) {
	GymLongitude = gymLongitude;
}
public String getResponseGetGymUsers() {
	return ResponseGetGymUsers;
}
public void setResponseGetGymUsers(String responseGetGymUsers) {
	ResponseGetGymUsers = responseGetGymUsers;
}
public String getStatusGetGymUsers() {
	return StatusGetGymUsers;
}
public void setStatusGetGymUsers(String statusGetGymUsers) {
	StatusGetGymUsers = statusGetGymUsers;
}
public String getUserId() {
	return UserId;
}
public void setUserId(String userId) {
	UserId = userId;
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
