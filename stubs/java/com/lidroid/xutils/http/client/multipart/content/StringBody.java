package com.lidroid.xutils.http.client.multipart.content;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;

/**
 * Stand-in for xUtils' StringBody (xUtils is not served by Maven Central): a UTF-8 text part,
 * handed on to httpmime.
 */
public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text) {
		super(text, ContentType.create("text/plain", Consts.UTF_8));
	}
}
