package com.veltevia.toptenz.net.basic;

/**
 * A request's result: its code, the answer's body as text and the object the request made of it.
 */
public class Response {
	public enum ResponseCode {
		Succeed, NetworkError, ServerError, NoRequest
	}

	private final ResponseCode mResponseCode;
	private final String mData;
	private final Object mObj;

	public Response(ResponseCode code, String data, Object obj) {
		mResponseCode = code;
		mData = data;
		mObj = obj;
	}

	public ResponseCode getResponseCode() {
		return mResponseCode;
	}

	public Object getData() {
		return mData;
	}

	public Object getObj() {
		return mObj;
	}
}
