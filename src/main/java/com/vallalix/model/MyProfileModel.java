/*
 * Holds one user profile: identity, gym and sport, biography, cover and profile images, counts of
 * followers, following, friends and influence, friendship and privacy status, and a list of
 * ProfileImagesModel entries. Every scalar is a string with an empty default, so callers must
 * parse the counts themselves; for example, a FollowerCount of "12" needs Integer.parseInt before
 * it can be added to anything.
 */
package com.vallalix.model;

import java.util.ArrayList;

public class MyProfileModel {
	 String Biography="";
	 String CommunityConnection="";
	 String CoverImage="";
	 /**
	  * Counts are text, so an unset count is "" rather than 0, and Integer.parseInt rejects that
	  * with a NumberFormatException.
	  */
	 String FollowerCount="";
	 String FollowingCount="";
	 String FriendsCount="";
	 String FrndStatus="";
	 String GymID="";
	 String GymName="";
	 String InfluenceCount="";
	 String MemberSince="";
	 String PrivacyStatus="";
	 String ProfileID="";
	 String ProfileimagePath="";
	 String Response="";
	 String SportName="";
	 String Status="";
	 /**
	  * TrainingGoalList is a single string, not a collection, unlike the image list below it.
	  */
	 String TrainingGoalList="";
	 String UserId="";
	 String UserName="";
	 /**
	  * Starts as an empty list, so getProfileImagesModelList returns a non-null list unless the
	  * setter is given null.
	  */
	 ArrayList<ProfileImagesModel> profileImagesModelList=new ArrayList<ProfileImagesModel>();
	 
	 
	/**
	 * Returns the held list itself, so callers that add to it change this model directly.
	 */
	public ArrayList<ProfileImagesModel> getProfileImagesModelList() {
		return profileImagesModelList;
	}
	/**
	 * Stores the caller's list reference without copying, so later changes to that list are
	 * visible here too.
	 */
	public void setProfileImagesModelList(ArrayList<ProfileImagesModel> profileImagesModelList) {
		this.profileImagesModelList = profileImagesModelList;
	}
	public String getBiography() {
		return Biography;
	}
	public void setBiography(String biography) {
		Biography = biography;
	}
	public String getCommunityConnection() {
		return CommunityConnection;
	}
	public void setCommunityConnection(String communityConnection) {
		CommunityConnection = communityConnection;
	}
	public String getCoverImage() {
		return CoverImage;
	}
	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}
	public String getFollowerCount() {
		return FollowerCount;
	}
	public void setFollowerCount(String followerCount) {
		FollowerCount = followerCount;
	}
	public String getFollowingCount() {
		return FollowingCount;
	}
	public void setFollowingCount(String followingCount) {
		FollowingCount = followingCount;
	}
	public String getFriendsCount() {
		return FriendsCount;
	}
	public void setFriendsCount(String friendsCount) {
		FriendsCount = friendsCount;
	}
	public String getFrndStatus() {
		return FrndStatus;
	}
	public void setFrndStatus(String frndStatus) {
		FrndStatus = frndStatus;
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
	public String getInfluenceCount() {
		return InfluenceCount;
	}
	public void setInfluenceCount(String influenceCount) {
		InfluenceCount = influenceCount;
	}
	public String getMemberSince() {
		return MemberSince;
	}
	public void setMemberSince(String memberSince) {
		MemberSince = memberSince;
	}
	public String getPrivacyStatus() {
		return PrivacyStatus;
	}
	public void setPrivacyStatus(String privacyStatus) {
		PrivacyStatus = privacyStatus;
	}
	public String getProfileID() {
		return ProfileID;
	}
	public void setProfileID(String profileID) {
		ProfileID = profileID;
	}
	public String getProfileimagePath() {
		return ProfileimagePath;
	}
	public void setProfileimagePath(String profileimagePath) {
		ProfileimagePath = profileimagePath;
	}
	public String getResponse() {
		return Response;
	}
	public void setResponse(String response) {
		Response = response;
	}
	public String getSportName() {
		return SportName;
	}
	public void setSportName(String sportName) {
		SportName = sportName;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getTrainingGoalList() {
		return TrainingGoalList;
	}
	public void setTrainingGoalList(String trainingGoalList) {
		TrainingGoalList = trainingGoalList;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	 
	 
	 
}
