package com.cn.caldevio.http;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 获取数据
 */
public class HttpsApi{
	
    /**
     * POST请求
     * @param paramString 提交地址
     * @param paramArrayOfNameValuePair 提交参数
     * @return
     */
    public static String getJsonStringPost(String paramString,NameValuePair[] paramArrayOfNameValuePair)
  {
    DefaultHttpClient httpClient;
    httpClient = getNewHttpClient();
   
    //  创建HttpPost查询对象
    HttpPost httpPost = createHttpPost(paramString, paramArrayOfNameValuePair);
    
    // 执行查询获取查询结果
    String jsonStr = executeHttpRequest(httpPost, httpClient);
    return jsonStr;
  }
 
    /**
     * GET请求
     * @param paramString 请求地址
     * @param paramArrayOfNameValuePair 请求参数
     * @return
     */
    public static String getJsonStringGet(String paramString,NameValuePair[] paramArrayOfNameValuePair)
    {
      // Each call builds a new client with its own connection manager, so no connections are
      // shared between calls.
      DefaultHttpClient httpClient = getNewHttpClient();
      //  创建HttpGet查询对象
      HttpGet httpGet = createHttpGet(paramString, paramArrayOfNameValuePair);
      
      String jsonStr = executeHttpRequest(httpGet, httpClient);
      return jsonStr;
    }
    
    public static String getJsonStringGet(String paramString,String cookie){
    	DefaultHttpClient httpClient = getNewHttpClient();
        //  创建HttpGet查询对象
        HttpGet httpGet = createHttpGet(paramString, cookie);
        
        String jsonStr = executeHttpRequest(httpGet, httpClient);
        return jsonStr;
    }
  
  /**
   * 创建httpget请求
   * @param paramString
   * @param paramArrayOfNameValuePair
   * @return
   */
    public static HttpGet createHttpGet(String paramString, NameValuePair[] paramArrayOfNameValuePair)
    {
      // Pairs with null values are dropped before encoding; a null array throws from stripNulls.
      String param = URLEncodedUtils.format(stripNulls(paramArrayOfNameValuePair), HTTP.UTF_8);
      // The "?" is always appended, even when no parameters remain.
      HttpGet localHttpGet = new HttpGet(paramString + "?" + param);
      return localHttpGet;
    }
    
    /**
     * 创建httpget请求
     * @param paramString
     * @param cookie
     * @return
     */
      public static HttpGet createHttpGet(String paramString,String cookie)
      {
        HttpGet localHttpGet = new HttpGet(paramString);
        // Sends the value as a cookie named verifycode; a null value is sent as the text "null".
        localHttpGet.addHeader("Cookie","verifycode="+cookie);
        return localHttpGet;
      }
    
    /**
     * 创建httppost请求
     * @param paramString
     * @param paramArrayOfNameValuePair
     * @return
     */
    public static HttpPost createHttpPost(String paramString, NameValuePair[] paramArrayOfNameValuePair)
    {
      HttpPost localHttpPost = new HttpPost(paramString);
      try
      {
        // Null-valued pairs are dropped before the body is built, the same rule GET uses.
        UrlEncodedFormEntity localUrlEncodedFormEntity = new UrlEncodedFormEntity(stripNulls(paramArrayOfNameValuePair), HTTP.UTF_8);
        localHttpPost.setEntity(localUrlEncodedFormEntity);

        return localHttpPost;
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        // Turns the checked encoding error into an unchecked one, so callers need no try block.
        throw new IllegalArgumentException("Unable to encode http parameters.");
      }
    }
  
    /**
     * 执行请求
     * @param paramHttpRequestBase
     * @return
     */
    public static String executeHttpRequest(HttpRequestBase paramHttpRequestBase,DefaultHttpClient httpClient)
    {
      String str = null;
      InputStream localInputStream = null;
      BufferedReader localBufferedReader = null;
      try
      {
    	// 释放连接池中已过期的连接
    	httpClient.getConnectionManager().closeExpiredConnections();

        HttpResponse localHttpResponse = httpClient.execute(paramHttpRequestBase);
        int i = localHttpResponse.getStatusLine().getStatusCode();
        Log.i("Zhaomingyu","https code:"+i);
        // Only 200 reads a body; every other status falls through and returns null.
        switch (i)
        {
        case 200:
          localInputStream = localHttpResponse.getEntity().getContent();
          localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream, HTTP.UTF_8));
          StringBuilder localStringBuilder = new StringBuilder();
          while (true)
          {
        	// readLine strips line breaks, so a body spread over several lines comes back as one
        	// joined string.
        	String str2 = localBufferedReader.readLine();
            if (str2 == null)
            {
              str = localStringBuilder.toString();
              // Returning here still runs the finally block, so both streams are closed.
              return str;
            }
            localStringBuilder.append(str2);
          }
       default:
       }
      }
      catch (IOException localIOException)
      {
        // Aborting releases the connection after an I/O failure; the method then returns null.
        paramHttpRequestBase.abort();
      }
      finally
      {
        if (localInputStream != null)
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        if (localBufferedReader != null)
          try
          {
            localBufferedReader.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
      }
      return str;
    }
  
    public static DefaultHttpClient getNewHttpClient() {
        try {
            // 使用系统默认的证书校验和主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            // With stale checking off, closeExpiredConnections before each request is what removes
            // dead connections.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            // Connect and read timeouts are both 10 * 1000 = 10000 ms.
            HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
            HttpConnectionParams.setSoTimeout(params, 10 * 1000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            // The registry maps http to port 80 and https to port 443, using the system's default
            // certificate and host-name checks.
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // If setup fails, a plain default client is returned without these timeouts or the
            // shared params.
            return new DefaultHttpClient();
        }
    }
  
  private static List<NameValuePair> stripNulls(NameValuePair[] paramArrayOfNameValuePair)
  {
	 ArrayList<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
    for (int i = 0; i < paramArrayOfNameValuePair.length; i++)
    {
      NameValuePair localNameValuePair = paramArrayOfNameValuePair[i];
      // A pair with a null value is skipped; a null element in the array throws here.
      if (localNameValuePair.getValue() != null)
        localArrayList.add(localNameValuePair);
    }
    return localArrayList;
  }
  
}
