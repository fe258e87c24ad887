package com.veltevia.toptenz.appmsg;

import java.util.HashMap;

/**
 * One server request: where it goes, what it sends and how its answer is read.
 */
public interface IAppMsg {
	int getViewId();

	int getActionId();

	String getUrl();

	/** The parameters to post, or null for a plain GET. */
	HashMap<String, Object> getSendData();

	/** Connect and read time-out in milliseconds. */
	int getTimeOut();

	/** Turns the answer's body into the object handed to the listener. */
	Object handleData(String rawData);
}
