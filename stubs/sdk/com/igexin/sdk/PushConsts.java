// Stand-in for the Getui push SDK: the extra key and command codes of its broadcasts (values of this stand-in's own).
package com.igexin.sdk;

public class PushConsts {

	/** Int extra holding one of the codes below. */
	public static final String CMD_ACTION = "action";

	/** A message: extras "payload" (byte[]), "taskid", "messageid". */
	public static final int GET_MSG_DATA = 1;
	/** The client id: extra "clientid". */
	public static final int GET_CLIENTID = 2;
	/** A feedback result: extras "appid", "taskid", "actionid", "result", "timestamp" (long). */
	public static final int THIRDPART_FEEDBACK = 3;
}
