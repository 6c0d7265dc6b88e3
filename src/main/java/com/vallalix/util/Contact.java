package com.vallalix.util;

/**
 * The addresses of the web service. Every URL is built from BASE_URL, which the "vallalix.api"
 * system property may point at another server; the callers append path segments themselves.
 */
public class Contact {
	/**
	 * The default ends in a slash, which every segment appended below relies on.
	 */
	public static final String BASE_URL = System.getProperty("vallalix.api", "http://203.0.113.10/api/");

	public static final String getLoginUrl = BASE_URL + "Login";
	public static final String getRegisterUrl = BASE_URL + "Register";
	public static final String getForgotPasswordUrl = BASE_URL + "ForgotPassword";
	/**
	 * Field names do not always match their segment: this one ends in ChangePassword, and
	 * getGetAllUserwithUIDUrl ends in GetAllUser.
	 */
	public static final String getResetPasswpordUrl = BASE_URL + "ChangePassword";
	public static final String getAllSportsGoalUrl = BASE_URL + "GetAllSportsGoal";
	public static final String getSaveGymUrl = BASE_URL + "SaveGym";
	public static final String getCreateUserProfileUrl = BASE_URL + "CreateUserProfile";
	public static final String getEditUserprofileUrl = BASE_URL + "EditUserProfile";
	public static final String getUserProfileDetailsUrl = BASE_URL + "GetUserProfileDetail";
	public static final String getFriendprofileUrl = BASE_URL + "GetFriendProfile";
	public static final String getGetAllUserwithUIDUrl = BASE_URL + "GetAllUser";
	public static final String getSearchUserNameUrl = BASE_URL + "SearchUserName";
	public static final String getSearchAllGymsUrl = BASE_URL + "GetSearchGym";
	public static final String getCityNamesUrl = BASE_URL + "GetCityNames";
	public static final String getAllGymAccorLog = BASE_URL + "GetAllGymAccorLocation";
	public static final String getSendInvitationUrl = BASE_URL + "SendInvitation";
	public static final String getUnFollowUserUrl = BASE_URL + "UnFollowToUser";
	public static final String getAcceptedFollowerUrl = BASE_URL + "GetAcceptedFollowres";
	public static final String getOtherProfileFollowersUrl = BASE_URL + "GetOtherProfileFollowres";
	public static final String getOtherProfileFollowingUrl = BASE_URL + "GetOtherProfileFollowing";
	public static final String getAllNotification = BASE_URL + "GetAllNotifications";
	public static final String getNotificationOnOFFUrl = BASE_URL + "NotificationOnOff";
	public static final String getPrivacyOnOffUrl = BASE_URL + "PrivacyOnOff";
	public static final String getSendChatMessageUrl = BASE_URL + "SendChatMessage";
	public static final String getChatHistoryUrl = BASE_URL + "GetChatHistory";
	public static final String getInboxUrl = BASE_URL + "GetInbox";
}
