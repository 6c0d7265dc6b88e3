/*
 * Holds one chat message with its sender and receiver ids, device tokens, profile picture, type
 * and timestamps, exposed as plain get/set pairs. Every field starts as an empty string or false,
 * so getters return those until set.
 */
package com.vallalix.model;

public class ChatBean 
{
	/**
	 * Three text fields share one declaration; message time and date are kept as strings and are
	 * never parsed here.
	 */
	private String message="",msgtime="",msgDate="";
	/**
	 * The only boolean field; its getter is named getIsMe and returns false until setIsMe is
	 * called.
	 */
	private boolean IsMe=false;
	/**
	 * chatuserid, senderuserid and ReceiveruserID are separate fields, each with its own accessor
	 * pair, and nothing here keeps them consistent with one another.
	 */
	private String chatuserid="";
	private String SenderUserName="";
	private String senderuserid="";
	private String SenderDeviceToken="";
	private String ReceiverDeviceToken="";
	private String ReceiveruserID="";
	private String ProfilePic="";
	private String Type="";
	private String ChatDateTime="";
	
	public String getMsgDate() {
		return msgDate;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public String getSenderUserName() {
		return SenderUserName;
	}
	public void setSenderUserName(String senderUserName) {
		SenderUserName = senderUserName;
	}
	public String getSenderDeviceToken() {
		return SenderDeviceToken;
	}
	public void setSenderDeviceToken(String senderDeviceToken) {
		SenderDeviceToken = senderDeviceToken;
	}
	public String getReceiverDeviceToken() {
		return ReceiverDeviceToken;
	}
	public void setReceiverDeviceToken(String receiverDeviceToken) {
		ReceiverDeviceToken = receiverDeviceToken;
	}
	public String getReceiveruserID() {
		return ReceiveruserID;
	}
	public void setReceiveruserID(String receiveruserID) {
		ReceiveruserID = receiveruserID;
	}
	public String getProfilePic() {
		return ProfilePic;
	}
	public void setProfilePic(String profilePic) {
		ProfilePic = profilePic;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getChatDateTime() {
		return ChatDateTime;
	}
	public void setChatDateTime(String chatDateTime) {
		ChatDateTime = chatDateTime;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMsgtime() {
		return msgtime;
	}
	public void setMsgtime(String msgtime) {
		this.msgtime = msgtime;
	}
	public boolean getIsMe() {
		return IsMe;
	}
	public void setIsMe(boolean isMe) {
		IsMe = isMe;
	}
	public String getChatuserid() {
		return chatuserid;
	}
	public void setChatuserid(String chatuserid) {
		this.chatuserid = chatuserid;
	}
	public String getSenderuserid() {
		return senderuserid;
	}
	public void setSenderuserid(String senderuserid) {
		this.senderuserid = senderuserid;
	}
	
	
	
}
