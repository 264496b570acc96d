// Stand-in for the Getui push SDK: delivers a message as the broadcast the app's receiver reads, and takes its feedback.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

	/** The receiver of app id X listens for this prefix + X. */
	public static final String ACTION_PREFIX = "com.igexin.sdk.action.";

	private static PushManager instance;

	private int lastId;
	/** messageid -> taskid of every message delivered */
	private Map<String, String> delivered = new HashMap<String, String>();

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/**
	 * The push service's side: broadcasts payload to the app's receiver for appId as a
	 * GET_MSG_DATA message. Returns the message id.
	 */
	public synchronized String pushMessage(Context context, String appId, byte[] payload) {
		lastId++;
		String taskid = "task" + lastId;
		String messageid = "msg" + lastId;
		delivered.put(messageid, taskid);
		Intent intent = new Intent(ACTION_PREFIX + appId);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
		intent.putExtra("payload", payload);
		intent.putExtra("taskid", taskid);
		intent.putExtra("messageid", messageid);
		context.sendBroadcast(intent);
		return messageid;
	}

	/** Accepted (true) only for a message delivered here, under its own task id. */
	public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return taskid != null && taskid.equals(delivered.get(messageid));
	}
}
