package com.cn.caldevio.dlna;

import org.cybergarage.upnp.Device;

/**
 * Contract for driving a UPnP renderer; every call names the target device. The String-typed
 * results are passed back as text rather than parsed into numbers or enums.
 */
public interface IController {
	/**
	 * 获取设备的播放状态
	 * @param device 设备
	 * @return 返回播放状态
	 */
	public String getTransportState(Device device);
	/**
	 * 获取设备静音状态
	 * @param device
	 * @return
	 */
	public String getMute(Device device);
	/**
	 * 获取设备音量
	 * @param device
	 * @return
	 */
	public int getVoice(Device device);
	/**
	 * 获取设备最小音量值
	 * @param device
	 * @return
	 */
	public int getMinVolumeValue(Device device);
	/**
	 * 获取设备最大音量值
	 * @param device
	 * @return
	 */
	public int getMaxVolumeValue(Device device);
	/**
	 * 获取媒体文件总时长
	 * @param device
	 * @return
	 */
	public String getMediaDuration(Device device);
	/**
	 * 获取当前播放位置信息
	 * @param device
	 * @return
	 */
	public String getPositionInfo(Device device);
	/**
	 * 设置设备的静音状态
	 * @param device 设备
	 * @param desiredMute 打开或关闭静音 （1|0）
	 * @return 是否设置成功
	 */
	public boolean setMute(Device device, String desiredMute);

	/**
	 * 设置设备的音量
	 * 
	 * @param device 设备
	 * @param desiredVolume 音量值
	 * @return 是否设置成功
	 */
	public boolean setVoice(Device device, int desiredVolume);

	/**
	 * 设置要播放的多媒体文件URI
	 * 
	 * @param device
	 *            设备
	 * @param currentURI
	 *            多媒体文件URI
	 * @return 是否设置成功
	 */
	public boolean play(Device device, String currentURI);

	/**
	 * 播放当前多媒体
	 * 
	 * @param device 设备
	 * @return 是否播放成功
	 */
	public boolean goon(Device device, String speed);

	/**
	 * 暂停播放
	 * 
	 * @param device 设备
	 * @return 暂停
	 */
	public boolean pause(Device device);

	/**
	 * 停止播放
	 * 
	 * @param device 设备
	 * @return 停止
	 */
	public boolean stop(Device device);

	/**
	 * 跳播到多媒体的某一点
	 * 
	 * @param device
	 *            设备
	 * @param target
	 *            时间（5.4）
	 * @return 是否跳播成功
	 */
	public boolean seek(Device device, String target);
}
