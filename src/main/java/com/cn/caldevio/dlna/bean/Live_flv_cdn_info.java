package com.cn.caldevio.dlna.bean;

/**
 * CDN of the FLV streams of a live answer (Gson bean, same shape as Live_Hls_cdn_info).
 */
public class Live_flv_cdn_info extends Live_Hls_cdn_info {
}
