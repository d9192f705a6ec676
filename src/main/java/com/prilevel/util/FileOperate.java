/*
 * Static helpers that check a file name's extension, ignoring case, to tell pictures from models.
 */
package com.prilevel.util;

/**
 * File name helpers.
 */
public class FileOperate {

	/**
	 * The suffix with its dot, as ".jpg" for "data/a.jpg"; "" when the name has no dot after its
	 * last separator.
	 */
	public static String getSuffix(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// The check against the last '/' means a dot in a folder name does not count: "data.v1/a"
		// has its dot at 4 and its slash at 7, so the result is "".
		if (dot < 0 || dot < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(dot);
	}

	public static boolean isValidPictureName(String fileName) {
		// Lower-casing lets "A.PNG" pass the same way as "a.png".
		String suffix = getSuffix(fileName).toLowerCase();
		return suffix.equals(".png") || suffix.equals(".jpg") || suffix.equals(".jpeg") || suffix.equals(".bmp");
	}

	public static boolean isValidModelName(String fileName) {
		String suffix = getSuffix(fileName).toLowerCase();
		return suffix.equals(".obj") || suffix.equals(".g3dj") || suffix.equals(".g3db");
	}
}
