/*
 * Holds one group of asset files with the path they go to and their asset directory name; only the
 * constructor sets the fields, and it keeps the caller's list without copying it.
 */
package com.belrinor.obbinstallers;

import java.util.ArrayList;

public class AssetGroup {
	
	private ArrayList<String> files;
	private String targetPath;
	private String assetDir;
	
	public AssetGroup(ArrayList<String> files, String targetPath, String assetDir) {
		this.files = files;
		this.targetPath = targetPath;
		this.assetDir = assetDir;
	}
	
	public ArrayList<String> getFiles() {
		return files;
	}
	
	public String getTargetPath() {
		return targetPath;
	}
	
	public String getAssetDir() {
		return assetDir;
	}
}
