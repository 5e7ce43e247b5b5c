/*
 * Finds each data-slider="..." attribute in the HTML with a lazy regex and appends its unquoted
 * value to DataStore's image URL list, never clearing it first.
 */
package com.selbebex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParseUtils {
	public static void parseHtmlToGetIamgeUrls(String content){
			Pattern pa = Pattern.compile("data-slider=\"(.*?)\"");
			Matcher matcher= pa.matcher(content);
			while(matcher.find()){
				String url = matcher.group();
				url = url.replaceAll("data-slider=\"", "");
				url = url.replaceAll("\"", "");
				DataStore.getInstance().getImageUrls().add(url);
			}
	}
}
