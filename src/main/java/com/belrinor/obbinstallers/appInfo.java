/*
 * Gson target for appinfo.json. Each JSON key fills the field with exactly the same name, so keys
 * such as "package_name" and "total_size" must use these spellings. Absent keys leave null, or 0
 * for total_size, and with only getters the values come from parsing alone.
 */
package com.belrinor.obbinstallers;

import java.util.List;

public class appInfo {
	
	private String gameName;
	private String package_name;
	private String apk_file_size;
	private String obb_file_size;
	private long total_size;
	private String min_sdk_version;
	private String help_url;
	private String pdt_url;
	/**
	 * Holds entries such as InstallTest's OBB path.
	 */
	private List<String> list;
	
	public String getGameName() {
		return gameName;
	}
	
	public String getPackage_name() {
		return package_name;
	}
	
	public String getApk_file_size() {
		return apk_file_size;
	}
	
	public String getObb_file_size() {
		return obb_file_size;
	}
	
	public long getTotal_size() {
		return total_size;
	}
	
	public String getMin_sdk_version() {
		return min_sdk_version;
	}
	
	public String getHelp_url() {
		return help_url;
	}
	
	public String getPdt_url() {
		return pdt_url;
	}
	
	public List<String> getList() {
		return list;
	}
}
