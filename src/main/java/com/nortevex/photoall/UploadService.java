/*
 * Sends files and a fixed set of text fields to a URL as one multipart POST, reporting the outcome
 * to the Handler given at construction. uploadImageToServer starts a background thread that calls
 * uploadImageFiles and posts the boolean result or any exception as a message. uploadImageFiles
 * builds the body, executes the request and shuts down the client. It succeeds only when the HTTP
 * status is 200 and the JSON reply's result field is at least 1.
 */
package com.nortevex.photoall;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadService {
	public static final int UPLOAD_SUCCESS = 0x123;
	public static final int UPLOAD_FAIL = 0x124;
	private Handler handler;
	private String avatarUrl;
	private String nickName;

	public UploadService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Runs on a new thread; the result reaches the handler as what=100 or what=-100, not
	 * UPLOAD_SUCCESS/UPLOAD_FAIL. An exception is printed and reported as -100.
	 */
	public void uploadImageToServer(final String url,final Map<String,String> params,final ArrayList<File> files) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// IOExceptions from the request and runtime errors from building the body end
					// up in the catch below and are reported as -100.
					if (uploadImageFiles(url, params, files)) {
						handler.sendEmptyMessage(100);
					} else {
						handler.sendEmptyMessage(-100);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(-100);
				}
			}
		}).start();
	}

	private boolean uploadImageFiles(String url,
									 Map<String,String> params,ArrayList<File> files)
			throws ClientProtocolException, IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		entityBuilder.setCharset(Charset.forName("UTF-8"));
		// 循环添加文件
		int fnum = 1;
		for (File file : files) {
			entityBuilder.addBinaryBody("file" + fnum, file);
			fnum++;
			if(fnum>5)
				break;
		}

		ContentType contentType = ContentType.create("text/plain", "UTF-8");
		// fileTypes uses the builder's default content type, while every field below is sent
		// explicitly as UTF-8 text/plain.
		entityBuilder.addTextBody("fileTypes", params.get("fileTypes"));
		entityBuilder.addTextBody("id", params.get("id"), contentType);
		entityBuilder.addTextBody("title", params.get("title"), contentType);
		entityBuilder.addTextBody("category", params.get("category"), contentType);
		entityBuilder.addTextBody("detail_simple", params.get("detail_simple"), contentType);
		entityBuilder.addTextBody("status", params.get("status"), contentType);
		entityBuilder.addTextBody("linkman", params.get("linkman"), contentType);
		entityBuilder.addTextBody("linktel", params.get("linktel"), contentType);
		entityBuilder.addTextBody("createuserid", params.get("createuserid"), contentType);
		entityBuilder.addTextBody("areaid", params.get("areaid"), contentType);
		entityBuilder.addTextBody("address", params.get("address"), contentType);
		entityBuilder.addTextBody("params", params.get("params"), contentType);
		entityBuilder.addTextBody("type",params.get("type"),contentType);

		Log.e("=-=-===URL------", entityBuilder.toString());
		HttpEntity entity = entityBuilder.build();
		post.setEntity(entity);
		HttpResponse response;
		String responseText;
		// The body is read into a string before the finally block shuts down the connection
		// manager; the shutdown runs whether execute succeeds or throws, and any exception still
		// propagates to the caller.
		try {
			response = httpClient.execute(post);
			responseText = EntityUtils.toString(response.getEntity());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		Log.e("----response----", "" + response.toString());
		try {
			Log.e("----json----", "" + responseText);
			JSONObject json = new JSONObject(responseText);
			// Casting Object to int unboxes through Integer, so a result that is not an Integer
			// throws ClassCastException; the catch below turns that into false.
			int result = (int)json.get("result");

			// Both conditions must hold: status 200 with result 0 gives false, and status 500 with
			// result 1 also gives false.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && result >= 1) {
				Log.e("----json--" + HttpStatus.SC_OK + "--", responseText + "----result-----" + result);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
