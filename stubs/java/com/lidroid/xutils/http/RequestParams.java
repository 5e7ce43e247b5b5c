package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for xUtils' RequestParams (xUtils is not served by Maven Central): the form fields of
 * a POST, sent as a UTF-8 url-encoded body.
 */
public class RequestParams {

	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public HttpEntity getEntity() throws UnsupportedEncodingException {
		return new UrlEncodedFormEntity(bodyParams, "UTF-8");
	}
}
