/*
 * Handles broadcasts from the push SDK by switching on the command action in the intent extras.
 * For pass-through message data it reports receipt to the SDK with feedback code 90001. When the
 * payload text contains the marker flagInterviewNotice, it adds one to the interview notice count
 * held on the shared MyApplication instance. Client ID and third-party feedback broadcasts are
 * only read into local variables, and every other action is ignored.
 */
package com.nortevex.joinus.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.nortevex.joinus.MyApplication;

public class GetTuiPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();		
       
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
			case PushConsts.GET_MSG_DATA:	
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");
				
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
								
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
				// 回调消息
				if (payload != null) {
					// The bytes are decoded with the platform default charset, and the test is a
					// substring match, so the marker counts wherever it appears in the payload.
					String data = new String(payload);
					if(data.contains("flagInterviewNotice")){//面试通知计数加一
						 // The count is read and written back on the application singleton, so
						 // each matching message raises it by exactly one.
						 int interviewCount = MyApplication.instance.getInterviewNoticeCount();
						 MyApplication.instance.setInterviewNoticeCount(interviewCount + 1);
					}
				}
				
				break;
			case PushConsts.GET_CLIENTID:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				break;
			case PushConsts.THIRDPART_FEEDBACK:			
				String appid = bundle.getString("appid");
				String taskid1 = bundle.getString("taskid");
				String actionid = bundle.getString("actionid");
				String result1 = bundle.getString("result");
				long timestamp = bundle.getLong("timestamp");				
				
				break;
			default:
				break;
		}
	}
}
