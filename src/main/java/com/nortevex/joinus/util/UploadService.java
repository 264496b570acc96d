/*
 * Sends profile text fields and up to three optional image files as one multipart POST on a
 * background thread, then reports the outcome to the caller's Handler. uploadImageToServer starts
 * the thread and maps the result of uploadImageFiles to message what 100 or -100. uploadImageFiles
 * builds the request, reads the body, closes the client and then judges success from the HTTP
 * status and a "result" field in the JSON body.
 */
package com.nortevex.joinus.util;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 上传操作 -- 头像和个人信息;简历和其他信息
 */
public class UploadService {
	public static final int UPLOAD_SUCCESS = 291;
	public static final int UPLOAD_FAIL = 292;
	/**
	 * Receives the outcome message; because a Handler delivers messages on its own Looper, callers
	 * can update the UI from handleMessage.
	 */
	private Handler handler;
	private String avatarUrl, nickName;

	public UploadService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Uploading user head image and personal information!
	 * 
	 * @param url
	 * @param params
	 * @param pic_logo
	 * @param pic_idcard
	 * @param pic_biye
	 */
	public void uploadImageToServer(final String url, final Map<String, String> params, final File pic_logo, final File pic_idcard,
			final File pic_biye) {
		// Android does not allow network calls on the main thread, so the upload runs here and the
		// call returns at once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (uploadImageFiles(url, params, pic_logo, pic_idcard, pic_biye)) {
						// what 100 is sent only when uploadImageFiles returns true; a false return
						// or any thrown exception sends -100.
						handler.sendEmptyMessage(100);
					} else {
						handler.sendEmptyMessage(-100);
					}
				} catch (Exception e) {
					// Network or IO exceptions are reported as a failed upload.
					e.printStackTrace();
					handler.sendEmptyMessage(-100);
				}
			}
		}).start();
	}
	
	
	/**
	 * 图片文件上传的方法  -- 包括logo，身份证或阅资料，简历三类
	 * 
	 * @param url 提交图片的路径
	 * @param map　　相关图文描述
	 * @param pic_logo　　上传的logo文件，可为null
	 * @param pic_idcard　　上传的身份证文件，可为null
	 * @param pic_biye　　上传的毕业资料文件，可为null
	 * @return 返回boolean类型
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	private boolean uploadImageFiles(String url, Map<String,String> map,File pic_logo,File pic_idcard,File pic_biye)
			throws  ClientProtocolException, IOException {
		// A new client is created for each call and shut down in the finally block below, so no
		// connection is kept between uploads.
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
		multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		multipartEntityBuilder.setCharset(Charset.forName("UTF-8"));  
		// Gives the text parts a UTF-8 charset so that non-ASCII values keep their encoding;
		// "fileTypes" is added without it.
		ContentType contentType = ContentType.create("text/plain", "UTF-8");  

		//logo图片文件上传，其他图片文件也可以同logo一样的方法进行上传
		if(pic_logo!=null){
			// Each file part is added only when non-null, so any mix of the three images,
			// including none, can be sent.
			multipartEntityBuilder.addBinaryBody("pic_logo", pic_logo);
			Log.i("----pic_logo----" + pic_logo, "-----------");
		}if(pic_idcard!=null){
			multipartEntityBuilder.addBinaryBody("pic_idcard", pic_idcard);
			Log.i("----pic_idcard----" + pic_idcard, "-----------");
		}
		if(pic_biye!=null){
			multipartEntityBuilder.addBinaryBody("pic_biye", pic_biye);
			Log.i("----pic_biye----" + pic_biye, "-----------");
		}
		//===图文文字相关消息自定义===============================================================================================================
		
		multipartEntityBuilder.addTextBody("fileTypes", map.get("fileTypes"));
		multipartEntityBuilder.addTextBody("userid", map.get("userid"),contentType);
		multipartEntityBuilder.addTextBody("accountid", map.get("accountid"),contentType);
		multipartEntityBuilder.addTextBody("truename", map.get("truename"),contentType);
		multipartEntityBuilder.addTextBody("sex", map.get("sex"),contentType);
		multipartEntityBuilder.addTextBody("brithday", map.get("brithday"),contentType);
		multipartEntityBuilder.addTextBody("idcard", map.get("idcard"),contentType);
		multipartEntityBuilder.addTextBody("guanji", map.get("guanji"),contentType);
		// "xueli_id" is sent only when non-empty; if the map has no such key, length() throws
		// NullPointerException, which the thread's catch reports as -100.
		if(map.get("xueli_id").length()>0){
			multipartEntityBuilder.addTextBody("xueli_id", map.get("xueli_id"),contentType);}
		multipartEntityBuilder.addTextBody("ethnicId", map.get("ethnicId"),contentType);
		multipartEntityBuilder.addTextBody("phone", map.get("phone"),contentType);
		multipartEntityBuilder.addTextBody("qq", map.get("qq"),contentType);
		multipartEntityBuilder.addTextBody("email", map.get("email"),contentType);
		multipartEntityBuilder.addTextBody("jingyan", map.get("jingyan"),contentType);
		Log.e("=-=-===URL------" ,  multipartEntityBuilder.toString());
		//===图文文字相关消息自定义===============================================================================================================
		
		HttpEntity reqEntity = multipartEntityBuilder.build();
		httpPost.setEntity(reqEntity);
		HttpResponse response;
		String resultString;
		try {
			response = httpClient.execute(httpPost);
			// The body must be read into a string before the shutdown in finally, which closes the
			// connection it streams from.
			resultString = EntityUtils.toString(response.getEntity());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		Log.e("----response----", ""+response.toString());
		try {
			Log.e("----json----", ""+resultString);
			JSONObject jsonObject = new JSONObject(resultString);
			// For example, a "result" of "2" with status 200 returns true, while "0" returns
			// false; a non-numeric value or a body that is not JSON is caught and returns false.
			int result = Integer.parseInt(""+jsonObject.get("result"));
			if(response.getStatusLine().getStatusCode()==200 && (result >= 1)){
				Log.e("----json--200--", resultString +"----result-----"+result);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
