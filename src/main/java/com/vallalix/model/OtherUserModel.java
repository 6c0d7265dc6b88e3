/*
 * Mutable holder for one profile record: a set of String fields and a list of
 * otheruserProfileImageModel entries, each written by a setter and read by a getter. No member
 * validates, parses or links values, so counts, statuses and dates stay as text exactly as set.
 * The fields are package-private, so classes in com.vallalix.model can also read and write them
 * without the accessors.
 */
package com.vallalix.model;

import java.util.ArrayList;

public class OtherUserModel {
	
	/**
	 * Every field starts as "", so a getter returns "" rather than null until a setter stores
	 * something, and a setter given null stores null. Count fields such as FollowerCount hold
	 * text, so a caller that needs a number must parse it, and "" would make Integer.parseInt
	 * throw.
	 */
	String Biography="",
			CommunityConnection="",
			CommunityFollowingStatus="",
			CoverImage="",
			FollowStatus="",
			FollowerCount="",
			FollowingCount="",
			FriendsCount="",
			FrndStatus="",
			GymName="",
			InfluenceCount="",
			MemberSince="",
			PrivacyStatus="",
			ProfileID="",
			ProfileimagePath="",
			TrainingGoalList="",
			UserId="",
			UserName="";
	
	/**
	 * Starts as an empty list, so a reader can iterate it before any image is added.
	 */
	ArrayList<otheruserProfileImageModel> OtherUserProfileImageArray=new ArrayList<otheruserProfileImageModel>();
	
	public String getBiography() {
		return Biography;
	}
	public String getCommunityConnection() {
		return CommunityConnection;
	}
	public String getCommunityFollowingStatus() {
		return CommunityFollowingStatus;
	}
	public String getCoverImage() {
		return CoverImage;
	}
	public String getFollowStatus() {
		return FollowStatus;
	}
	public String getFollowerCount() {
		return FollowerCount;
	}
	public String getFollowingCount() {
		return FollowingCount;
	}
	public String getFriendsCount() {
		return FriendsCount;
	}
	public String getFrndStatus() {
		return FrndStatus;
	}
	public String getGymName() {
		return GymName;
	}
	public String getInfluenceCount() {
		return InfluenceCount;
	}
	public String getMemberSince() {
		return MemberSince;
	}
	public String getPrivacyStatus() {
		return PrivacyStatus;
	}
	public String getProfileID() {
		return ProfileID;
	}
	public String getProfileimagePath() {
		return ProfileimagePath;
	}
	public String getTrainingGoalList() {
		return TrainingGoalList;
	}
	public String getUserId() {
		return UserId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setBiography(String biography) {
		Biography = biography;
	}
	public void setCommunityConnection(String communityConnection) {
		CommunityConnection = communityConnection;
	}
	public void setCommunityFollowingStatus(String communityFollowingStatus) {
		CommunityFollowingStatus = communityFollowingStatus;
	}
	public void setCoverImage(String coverImage) {
		CoverImage = coverImage;
	}
	public void setFollowStatus(String followStatus) {
		FollowStatus = followStatus;
	}
	public void setFollowerCount(String followerCount) {
		FollowerCount = followerCount;
	}
	public void setFollowingCount(String followingCount) {
		FollowingCount = followingCount;
	}
	public void setFriendsCount(String friendsCount) {
		FriendsCount = friendsCount;
	}
	public void setFrndStatus(String frndStatus) {
		FrndStatus = frndStatus;
	}
	public void setGymName(String gymName) {
		GymName = gymName;
	}
	public void setInfluenceCount(String influenceCount) {
		InfluenceCount = influenceCount;
	}
	public void setMemberSince(String memberSince) {
		MemberSince = memberSince;
	}
	public void setPrivacyStatus(String privacyStatus) {
		PrivacyStatus = privacyStatus;
	}
	public void setProfileID(String profileID) {
		ProfileID = profileID;
	}
	public void setProfileimagePath(String profileimagePath) {
		ProfileimagePath = profileimagePath;
	}
	public void setTrainingGoalList(String trainingGoalList) {
		TrainingGoalList = trainingGoalList;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * Returns the list itself, not a copy, so adding or removing through the result changes this
	 * model.
	 */
	public ArrayList<otheruserProfileImageModel> getOtherUserProfileImageArray() {
		return OtherUserProfileImageArray;
	}
	/**
	 * Stores the reference it is given, so later changes to the caller's list show here, and
	 * passing null makes the getter return null.
	 */
	public void setOtherUserProfileImageArray(
			ArrayList<otheruserProfileImageModel> otherUserProfileImageArray) {
		OtherUserProfileImageArray = otherUserProfileImageArray;
	}
	
}
