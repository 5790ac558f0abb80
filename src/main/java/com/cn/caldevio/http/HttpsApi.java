/*
 * Static helpers that send GET or POST requests through an Apache HttpClient set up for both http
 * and https, and return the response body as a String. Each public getJsonString method builds a
 * new client with getNewHttpClient, builds the request with a createHttp method, and passes both
 * to executeHttpRequest. Parameters arrive as NameValuePair arrays; stripNulls drops pairs with
 * null values before they are encoded as UTF-8 into the query string or form body.
 * executeHttpRequest reads the body only on HTTP 200 and returns null for any other status or an
 * I/O error.
 */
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
import org.apache.http.HttpStatus;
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
     * @param url 提交地址
     * @param params 提交参数
     * @return
     */
    public static String getJsonStringPost(String url,NameValuePair[] params)
  {
    // A new client, and with it a new connection manager, is created for every request.
    DefaultHttpClient httpClient = getNewHttpClient();
   
    //  创建HttpPost查询对象
    HttpPost httpPost = createHttpPost(url, params);
    
    // 执行查询获取查询结果
    return executeHttpRequest(httpPost, httpClient);
  }
 
    /**
     * GET请求
     * @param url 请求地址
     * @param params 请求参数
     * @return
     */
    public static String getJsonStringGet(String url,NameValuePair[] params)
    {
      DefaultHttpClient httpClient = getNewHttpClient();
      //  创建HttpGet查询对象
      HttpGet httpGet = createHttpGet(url, params);
      
      return executeHttpRequest(httpGet, httpClient);
    }
    
    public static String getJsonStringGet(String url,String cookie){
    	// Sends a GET with no query parameters, passing the value only as a verifycode cookie.
    	DefaultHttpClient httpClient = getNewHttpClient();
        //  创建HttpGet查询对象
        HttpGet httpGet = createHttpGet(url, cookie);
        
        return executeHttpRequest(httpGet, httpClient);
    }
  
  /**
   * 创建httpget请求
   * @param url
   * @param params
   * @return
   */
    public static HttpGet createHttpGet(String url, NameValuePair[] params)
    {
      String query = URLEncodedUtils.format(stripNulls(params), HTTP.UTF_8);
      return new HttpGet(url + "?" + query);
    }
    
    /**
     * 创建httpget请求
     * @param url
     * @param cookie
     * @return
     */
      public static HttpGet createHttpGet(String url,String cookie)
      {
        HttpGet httpGet = new HttpGet(url);
        // The argument is prefixed with "verifycode=", so "abc" is sent as the header Cookie:
        // verifycode=abc, and a null argument becomes verifycode=null.
        httpGet.addHeader("Cookie","verifycode="+cookie);
        return httpGet;
      }
    
    /**
     * 创建httppost请求
     * @param url
     * @param params
     * @return
     */
    public static HttpPost createHttpPost(String url, NameValuePair[] params)
    {
      HttpPost httpPost = new HttpPost(url);
      try
      {
        // Pairs with null values are removed, then the rest are form-encoded in UTF-8.
        httpPost.setEntity(new UrlEncodedFormEntity(stripNulls(params), HTTP.UTF_8));

        return httpPost;
      }
      catch (UnsupportedEncodingException e)
      {
        // Unlike the GET builder, an encoding failure here reaches the caller as an unchecked
        // IllegalArgumentException.
        throw new IllegalArgumentException("Unable to encode http parameters.");
      }
    }
  
    /**
     * 执行请求
     * @param request
     * @return
     */
    public static String executeHttpRequest(HttpRequestBase request,DefaultHttpClient httpClient)
    {
      // result stays null unless a 200 response body is fully read, so callers cannot tell a
      // non-200 status from an I/O error.
      String result = null;
      InputStream inputStream = null;
      BufferedReader reader = null;
      try
      {
    	// 释放连接池中已过期的连接
    	httpClient.getConnectionManager().closeExpiredConnections();

        HttpResponse response = httpClient.execute(request);
        int statusCode = response.getStatusLine().getStatusCode();
        Log.i("Zhaomingyu","https code:"+statusCode);
        switch (statusCode)
        {
        case HttpStatus.SC_OK:
          inputStream = response.getEntity().getContent();
          // The body is decoded as UTF-8 whatever charset the server declares.
          reader = new BufferedReader(new InputStreamReader(inputStream, HTTP.UTF_8));
          StringBuilder builder = new StringBuilder();
          while (true)
          {
        	// readLine strips line terminators and the lines are appended with nothing between
        	// them, so a body "a\nb" comes back as "ab".
        	String line = reader.readLine();
            if (line == null)
            {
              result = builder.toString();
              // Returning from inside the try still runs the finally block, so the stream and
              // reader are closed on this path too.
              return result;
            }
            builder.append(line);
          }
       // Every status other than 200 falls through here and leaves result null.
       default:
       }
      }
      catch (IOException e)
      {
        // On an I/O failure the request is aborted and the method goes on to return null.
        request.abort();
      }
      finally
      {
        // The stream is closed before the reader that wraps it; each close has its own catch, so a
        // failure in one still lets the other run.
        if (inputStream != null)
          try
          {
            inputStream.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        if (reader != null)
          try
          {
            reader.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
      }
      return result;
    }
  
    /**
     * Builds a client that speaks HTTP/1.1 with UTF-8 content, 10-second connect and read
     * timeouts, an 8192-byte socket buffer and stale-connection checks off, serving http on port
     * 80 and https on 443 through the default SSL socket factory behind a thread-safe connection
     * manager.
     */
    public static DefaultHttpClient getNewHttpClient() {
        try {
            // 使用系统默认的证书校验和主机名校验
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
            HttpConnectionParams.setSoTimeout(params, 10 * 1000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // If any step of that setup throws, a plain DefaultHttpClient with library defaults is
            // returned instead, so callers always get a client.
            return new DefaultHttpClient();
        }
    }
  
  private static List<NameValuePair> stripNulls(NameValuePair[] params)
  {
	 // A null array or a null element throws NullPointerException; pairs with a null name but a
	 // non-null value are kept.
	 ArrayList<NameValuePair> result = new ArrayList<NameValuePair>();
    for (int i = 0; i < params.length; i++)
    {
      NameValuePair pair = params[i];
      if (pair.getValue() != null)
        result.add(pair);
    }
    return result;
  }
  
}
