/*
 * Collects parts in an httpmime builder and builds the entity on first use; addPart drops any
 * built one, so later reads see every part.
 */
package com.lidroid.xutils.http.client.multipart;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * Stand-in for xUtils' MultipartEntity (xUtils is not served by Maven Central): collects parts
 * and hands the body on to an httpmime entity, built once the parts are all added.
 */
public class MultipartEntity implements HttpEntity {

	private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
			.setMode(HttpMultipartMode.RFC6532);
	private HttpEntity entity;

	public void addPart(String name, ContentBody body) {
		builder.addPart(name, body);
		entity = null;
	}

	private HttpEntity entity() {
		if (entity == null) {
			entity = builder.build();
		}
		return entity;
	}

	@Override
	public boolean isRepeatable() {
		return entity().isRepeatable();
	}

	@Override
	public boolean isChunked() {
		return entity().isChunked();
	}

	@Override
	public long getContentLength() {
		return entity().getContentLength();
	}

	@Override
	public Header getContentType() {
		return entity().getContentType();
	}

	@Override
	public Header getContentEncoding() {
		return entity().getContentEncoding();
	}

	@Override
	public InputStream getContent() throws IOException {
		return entity().getContent();
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		entity().writeTo(outstream);
	}

	@Override
	public boolean isStreaming() {
		return entity().isStreaming();
	}

	@Override
	@Deprecated
	public void consumeContent() throws IOException {
		entity().consumeContent();
	}
}
