package com.lidroid.xutils.http.client.multipart.content;

import java.io.File;

/**
 * Stand-in for xUtils' FileBody (xUtils is not served by Maven Central): a file part, handed on
 * to httpmime.
 */
public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file) {
		super(file);
	}
}
