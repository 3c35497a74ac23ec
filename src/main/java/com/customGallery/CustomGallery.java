/*
 * Holds one device image's file path and whether the picker currently has it selected.
 */
package com.customGallery;

/**
 * One image of the device in the photo picker.
 */
public class CustomGallery {

	public String sdcardPath;
	public boolean isSelected;
}
