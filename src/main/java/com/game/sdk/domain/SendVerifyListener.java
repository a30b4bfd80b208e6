package com.game.sdk.domain;

/**
 * 短信/语音验证码选择回调
 */
public interface SendVerifyListener {

	/** 选择短信验证码 */
	void clickSms();

	/** 选择语音验证码 */
	void clickVoice();

	/** 确认请求语音验证码 */
	void yesVoice();

	/** 语音验证码已发送，开始计时 */
	void taskVoice();

}
