/*
 * Holds one user row with gym, privacy, profile id, chat user id, image path and name, through
 * get/set pairs with empty-string defaults.
 */
package com.vallalix.model;

public class GetAllUserModel {
	
  String GymID="";
  /**
   * The only field starting lower case; its setter needs "this." because the parameter has the
   * same name.
   */
  String gymName="";
  String PrivacyStatus="";
  String ProfileID="";
  String ChatUserID="";
  String UserImagePath="";
  String UserName="";
public String getGymID() {
	return GymID;
}
public String getGymName() {
	return gymName;
}
public String getPrivacyStatus() {
	return PrivacyStatus;
}
public String getProfileID() {
	return ProfileID;
}

public String getChatUserID() {
	return ChatUserID;
}
public void setChatUserID(String chatUserID) {
	ChatUserID = chatUserID;
}
public String getUserImagePath() {
	return UserImagePath;
}
public String getUserName() {
	return UserName;
}
public void setGymID(String gymID) {
	GymID = gymID;
}
public void setGymName(String gymName) {
	this.gymName = gymName;
}
public void setPrivacyStatus(String privacyStatus) {
	PrivacyStatus = privacyStatus;
}
public void setProfileID(String profileID) {
	ProfileID = profileID;
}

public void setUserImagePath(String userImagePath) {
	UserImagePath = userImagePath;
}
public void setUserName(String userName) {
	UserName = userName;
}


  
}
