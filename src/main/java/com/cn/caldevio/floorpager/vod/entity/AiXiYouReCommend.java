package com.cn.caldevio.floorpager.vod.entity;

/**
 * 爱西柚推荐视频列表 (same shape as AiXiYouData)
 */
public class AiXiYouReCommend extends AiXiYouData {
}
