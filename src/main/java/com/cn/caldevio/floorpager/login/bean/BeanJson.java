/*
 * Turns JSON text into login reply beans, with one static method per bean type, each using a fresh
 * Gson and a TypeToken for its target class. Parsing goes through the instrumentation wrapper's
 * fromJson. Any exception, such as one from malformed JSON, is printed and the method returns
 * null. Callers must handle that null: WeChatLogin's handler relies on a null WeixinUrl or
 * WeixinId failing its type check and reporting an error.
 */
package com.cn.caldevio.floorpager.login.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

@NBSInstrumented
public class BeanJson {
  public static WeixinUrl getWeixinUrl(String jsonString) {
    WeixinUrl resultBean = null;
    Gson gson = new Gson();
    try {
      // The empty anonymous subclass lets TypeToken capture WeixinUrl as a reflective Type for the
      // fromJson call.
      Type type = new TypeToken<WeixinUrl>() {
      }.getType();
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }

  public static WeixinId getWeixinId(String jsonString) {
    WeixinId resultBean = null;
    Gson gson = new Gson();
    try {
      Type type = new TypeToken<WeixinId>() {
      }.getType();
      // Used on the body of the id request in WeChatLogin; a null here stops the chain at the
      // sequence-id step.
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }

  /**
   * The Sina and Tecent parsers follow the same pattern and the same null-on-failure rule.
   */
  public static SinaUrl getSinaUrl(String jsonString) {
    SinaUrl resultBean = null;
    Gson gson = new Gson();
    try {
      Type type = new TypeToken<SinaUrl>() {
      }.getType();
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }

  public static SinaId getSinaId(String jsonString) {
    SinaId resultBean = null;
    Gson gson = new Gson();
    try {
      Type type = new TypeToken<SinaId>() {
      }.getType();
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }

  public static TecentLoginAuthResp getTecentLoginAuthResp(String jsonString) {
    TecentLoginAuthResp resultBean = null;
    Gson gson = new Gson();
    try {
      Type type = new TypeToken<TecentLoginAuthResp>() {
      }.getType();
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }

  public static TecentLoginGetSeq getTecentLoginGetSeq(String jsonString) {
    TecentLoginGetSeq resultBean = null;
    Gson gson = new Gson();
    try {
      Type type = new TypeToken<TecentLoginGetSeq>() {
      }.getType();
      resultBean = NBSGsonInstrumentation.fromJson(gson, jsonString, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return resultBean;
  }
}
