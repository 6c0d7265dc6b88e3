/*
 * Holds one image as an ID and a path, both text and both "" until set; no member checks or
 * transforms them.
 */
package com.vallalix.model;

public class ProfileImagesModel {
	
	String ImageID = "";
	String Imagepath = "";

	public String getImageID() {
		return ImageID;
	}
	public void setImageID(String imageID) {
		ImageID = imageID;
	}
	public String getImagepath() {
		return Imagepath;
	}
	public void setImagepath(String imagepath) {
		Imagepath = imagepath;
	}
	
}
