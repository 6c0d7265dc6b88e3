/*
 * Holds one received invitation: its id and count, the sending user's id, name and image, the
 * sending gym id and club name, plus UserID, ProfileID, Response and Status strings, through plain
 * accessors.
 */
package com.vallalix.model;

public class MyRequestsModel {


        /**
         * InvitationCount is text like every field here; an unset value is "", so callers parsing
         * it as a number must handle the empty case.
         */
        String InvitationCount="";
        String InvitationID="";
        String ProfileID="";
        String Response="";
        String SentByClubName="";
        String SentByGymID="";
        /**
         * The SentBy fields describe the sender; UserID and ProfileID carry no such prefix and are
         * set separately.
         */
        String SentByUserID="";
        String SentByUserName="";
		String SentByUserImage="";
        String Status="";
		String UserID="";
		public String getInvitationCount() {
			return InvitationCount;
		}
		public void setInvitationCount(String invitationCount) {
			InvitationCount = invitationCount;
		}
		public String getInvitationID() {
			return InvitationID;
		}
		public void setInvitationID(String invitationID) {
			InvitationID = invitationID;
		}
		public String getProfileID() {
			return ProfileID;
		}
		public void setProfileID(String profileID) {
			ProfileID = profileID;
		}
		public String getResponse() {
			return Response;
		}
		public void setResponse(String response) {
			Response = response;
		}
		public String getSentByClubName() {
			return SentByClubName;
		}
		public void setSentByClubName(String sentByClubName) {
			SentByClubName = sentByClubName;
		}
		public String getSentByGymID() {
			return SentByGymID;
		}
		public void setSentByGymID(String sentByGymID) {
			SentByGymID = sentByGymID;
		}
		public String getSentByUserID() {
			return SentByUserID;
		}
		public void setSentByUserID(String sentByUserID) {
			SentByUserID = sentByUserID;
		}
		public String getSentByUserName() {
			return SentByUserName;
		}
		public void setSentByUserName(String sentByUserName) {
			SentByUserName = sentByUserName;
		}
		public String getSentByUserImage() {
			return SentByUserImage;
		}
		public void setSentByUserImage(String sentByUserImage) {
			SentByUserImage = sentByUserImage;
		}
		public String getStatus() {
			return Status;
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
      
}
