/*
 * Sends a byte payload as an HTTP POST on a supplied executor and reports the outcome to a
 * listener. post wraps the data, URL and listener in a runnable. The runnable builds a fresh
 * client with its own single-connection manager, passes it to NetUtil.setHttpProxy, posts the
 * bytes, collects the response body and has PostResult parse it. The listener gets onSuccess with
 * the parsed server time only when the reply is a 200 whose parsed result equals 1, and onFail
 * otherwise.
 */
package com.drarivik.common.kinfoc;

import android.text.TextUtils;

import com.drarivik.common.log.CMLog;
import com.drarivik.common.util.NetUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class KHttpPoster implements IHttpPoster {

    private static final String TAG = "KHttpPoster";

    private ExecutorService executor = null;

    /**
     * Replaces the executor used by later post calls; runnables already submitted keep running on
     * the old one.
     */
    public void setExecutorService(ExecutorService executor) {
        this.executor = executor;
    }

    public KHttpPoster(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void post(KHttpData data, String url, OnResultListener onResult) {
        HttpPostConnectionRunnable httpPostConnectionRunnable = new HttpPostConnectionRunnable(data, url, onResult);
        // With a null executor the request is dropped: it is never sent and the listener is never
        // called.
        if (executor != null)
            executor.submit(httpPostConnectionRunnable);
    }

    private class HttpPostConnectionRunnable implements Runnable {
        private final KHttpData mData;
        private final OnResultListener mOnResult;
        private final String mUrl;

        private HttpPostConnectionRunnable(KHttpData data, String url, OnResultListener onResult) {
            mUrl = url;
            mData = data;
            mOnResult = onResult;
        }

        /**
         * Registers plain http on port 80 and https on 443 through the wrapping factory. Each
         * runnable gets its own SingleClientConnManager, so concurrent posts never share a
         * connection.
         */
        private ClientConnectionManager createClientConnectionManager(HttpParams params) {

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            workAroundReverseDnsBugInHoneycombAndEarlier(registry);

            return new SingleClientConnManager(params, registry);
        }

        /**
         * The anonymous factory passes every call straight to the default SSLSocketFactory; only
         * the layered createSocket adds a step.
         */
        private void workAroundReverseDnsBugInHoneycombAndEarlier(SchemeRegistry registry) {
            // 建立 SSL 连接前通过反射把主机名写入 InetAddress，避免反向 DNS 查询
            LayeredSocketFactory socketFactory = new LayeredSocketFactory() {
                SSLSocketFactory delegate = SSLSocketFactory.getSocketFactory();

                @Override
                public Socket createSocket() throws IOException {
                    return delegate.createSocket();
                }

                @Override
                public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
                        HttpParams params) throws IOException {
                    return delegate.connectSocket(sock, host, port, localAddress, localPort, params);
                }

                @Override
                public boolean isSecure(Socket sock) throws IllegalArgumentException {
                    return delegate.isSecure(sock);
                }

                @Override
                public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
                    // Runs before the TLS layer wraps the socket, so the address already carries
                    // the host name. Any reflection failure is swallowed and the plain delegate
                    // call still goes ahead.
                    injectHostname(socket, host);
                    return delegate.createSocket(socket, host, port, autoClose);
                }

                private void injectHostname(Socket socket, String host) {
                    try {
                        Field field = InetAddress.class.getDeclaredField("hostName");
                        field.setAccessible(true);
                        field.set(socket.getInetAddress(), host);
                    } catch (Exception ignored) {
                    }
                }
            };

            registry.register(new Scheme("https", socketFactory, 443));
        }

        @Override
        public void run() {
            // set basic HTTP params
            HttpParams params = new BasicHttpParams();
            // 3 * 10000L = 30000 ms to obtain a connection from the manager, then 15000 ms each
            // for connecting and for waiting on socket reads.
            ConnManagerParams.setTimeout(params, 3 * 10000L);

            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 15000);

            HttpClient httpclient = new DefaultHttpClient(createClientConnectionManager(params), params);
            HttpPost httppost = new HttpPost(mUrl);

            PostResult postRes = null;
            boolean bresult = false;
            NetUtil.setHttpProxy(KInfocManager.getInstance().getContext(), httpclient);

            boolean isSuccess = false;
            BufferedReader reader = null;
            try {
                httppost.setEntity(new ByteArrayEntity(mData.getData()));
                CMLog.debug("KInfoc", "Kinfoc post Length-->" + mData.getData().length);
                HttpResponse response = httpclient.execute(httppost);
                // A null response is turned into an exception so it takes the same path as a
                // network error: isSuccess stays false, the request is aborted and onFail is
                // called.
                if (response == null)
                    throw new IOException();

                // On a non-200 status the body is not read and isSuccess stays false, so the
                // request is aborted and the listener gets onFail.
                if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                    // 获取输入流
                    HttpEntity httpEntity = response.getEntity();
                    InputStream inputStream = httpEntity.getContent();
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String result = "";
                    String strTemp;
                    // readLine strips line endings, so each line is given "\r\n" back to let
                    // parserString split on it. For example, a body of "[common]", "result=1" and
                    // "time=42" becomes "[common]\r\nresult=1\r\ntime=42\r\n".
                    while ((strTemp = reader.readLine()) != null) {
                        result += strTemp;
                        result += "\r\n";
                    }
                    postRes = PostResult.parserString(result);
                    // A body with fewer than three lines parses to a default result with nResult
                    // 0, which counts as failure here.
                    if (null != postRes && 1 == postRes.nResult) {
                        bresult = true;
                    }
                    // isSuccess only records that a 200 body was read, whatever the parsed result;
                    // it controls abort, not the callback.
                    isSuccess = true;
                }

            } catch (Exception e) {
                CMLog.printStackTrace(TAG, e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        CMLog.printStackTrace(TAG, e);
                    }
                }
            }
            if (!isSuccess) {
                // Aborting releases a connection whose response was never consumed before the
                // manager is shut down.
                httppost.abort();
            }

            ClientConnectionManager conn = httpclient.getConnectionManager();
            if (conn != null) {
                // The manager belongs to this runnable alone, so it is shut down after every post,
                // whatever the outcome.
                conn.shutdown();
            }

            if (null != mOnResult) {
                if (bresult) {
                    // bresult is true only when postRes was non-null, so nServeTime is safe to
                    // read here.
                    mOnResult.onSuccess(postRes.nServeTime, mData);
                } else {
                    mOnResult.onFail(mData);
                }
            }
            try {
                // The worker thread stays busy for one second after the callback, delaying any
                // later task that runs on it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                CMLog.printStackTrace(TAG, e);
            }
        }
    }

    /**
     * <httppost 返回码解析类>
     */
    public static class PostResult {
        /**
         * Both fields stay 0 when a line is missing or its number cannot be parsed.
         */
        public long nServeTime = 0;
        public int nResult = 0;

        /**
         * Returns null for an empty body, a first line other than "[common]", a second line not
         * starting with "result=", or a third line not starting with "time=". It returns a default
         * result when there are fewer than three lines. For "[common]\r\nresult=1\r\ntime=42\r\n",
         * split drops the trailing empty piece and gives nResult 1 and nServeTime 42.
         */
        static PostResult parserString(String strResult) {
            if (TextUtils.isEmpty(strResult))
                return null;
            String[] strSplits = strResult.split("\r\n");
            PostResult res = new PostResult();

            // 行数不足时返回默认结果
            if (null == strSplits || strSplits.length < 3) {
                return res;
            }

            // The header must match "[common]" exactly, with no surrounding spaces.
            if (!strSplits[0].equals("[common]")) {
                return null;
            } else {
                String strRes = "result=";
                if (strSplits[1].startsWith(strRes)) {
                    strRes = strSplits[1].substring(strRes.length()).trim();
                    try {
                        // A non-numeric result value is logged and leaves nResult at 0, but
                        // parsing continues to the time line.
                        res.nResult = Integer.parseInt(strRes);
                    } catch (NumberFormatException e) {
                        CMLog.printStackTrace(TAG, e);
                    }

                    strRes = "time=";
                    if (strSplits[2].startsWith(strRes)) {
                        strRes = strSplits[2].substring(strRes.length()).trim();
                        try {
                            // A non-numeric time value is logged and leaves nServeTime at 0; the
                            // result still returns.
                            res.nServeTime = Long.parseLong(strRes);
                        } catch (NumberFormatException e) {
                            CMLog.printStackTrace(TAG, e);
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }

            return res;
        }

    };

}
