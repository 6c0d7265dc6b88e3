/*
 * Plain holder for seven String fields, each starting as "" and exposed through a getter and
 * setter with no checks or conversion, so a count such as FriedCount is kept as text.
 */
package com.vallalix.model;

public class saveGymModel {
	/**
	 * The fields are package-private, so other classes in com.vallalix.model can bypass the
	 * setters. A setter given null stores null, and its getter then returns null instead of "".
	 */
	String MemberSince = "";
	String UserID = "";
	String GymID = "";
	String GroupName = "";
	String FriedCount = "";
	String UserName = "";
	String CommunityConnection = "";
	
	//Getter and Setter
	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {	
		UserID = userID;
	}

	public String getMemberSince() {
		return MemberSince;
	}

	public void setMemberSince(String memberSince) {
		MemberSince = memberSince;
	}

	public String getGymID() {
		return GymID;
	}

	public void setGymID(String gymID) {
		GymID = gymID;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getFriedCount() {
		return FriedCount;
	}

	public void setFriedCount(String friedCount) {
		FriedCount = friedCount;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCommunityConnection() {
		return CommunityConnection;
	}

	public void setCommunityConnection(String communityConnection) {
		CommunityConnection = communityConnection;
	}
	
	
}
