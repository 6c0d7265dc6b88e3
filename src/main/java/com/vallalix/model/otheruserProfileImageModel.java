/*
 * Holds one image's ID and path as text, both "" until set; OtherUserModel keeps a list of these.
 */
package com.vallalix.model;

public class otheruserProfileImageModel {
	String ImageID="";
	String  Imagepath = "";
	
	public String getImageID() {
		return ImageID;
	}
	public String getImagepath() {
		return Imagepath;
	}
	public void setImageID(String imageID) {
		ImageID = imageID;
	}
	public void setImagepath(String imagepath) {
		Imagepath = imagepath;
	}
	

}
