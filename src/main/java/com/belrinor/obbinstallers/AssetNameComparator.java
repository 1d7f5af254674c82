/*
 * Orders strings by the last number found in each.
 */
package com.belrinor.obbinstallers;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//按名字里的数字排序，part10 在 part9 之后
public class AssetNameComparator implements Comparator<String> {
	
	/**
	 * Matches the last digit run that is followed only by non-digits up to the end, so
	 * "main.1.x.obb" gives 1 and "part10" gives 10.
	 */
	private static final Pattern NUMBER = Pattern.compile("(\\d+)\\D*$");
	
	@Override
	public int compare(String name1, String name2) {
		return Long.compare(number(name1), number(name2));
	}
	
	private static long number(String name) {
		Matcher matcher = NUMBER.matcher(name);
		// A name without digits counts as 0 and sorts first; a digit run too long for a long makes
		// parseLong throw.
		return matcher.find() ? Long.parseLong(matcher.group(1)) : 0;
	}
}
