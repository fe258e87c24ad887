package com.drarivik.common.util;

import android.content.Context;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

/**
 * Network state and proxy for the reporting client.
 */
public class NetUtil {

	/** 0 none, 1 2G, 2 faster mobile, 3 Wi-Fi: the share library's reading of the network. */
	public static int getNetworkState(Context context) {
		return com.veltevia.toptenz.net.utils.NetUtil.getNetworkState(context);
	}

	/** Routes the client through the system's HTTP proxy when one is set. */
	public static void setHttpProxy(Context context, HttpClient client) {
		String host = System.getProperty("http.proxyHost");
		if (host == null || host.length() == 0) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
	}
}
