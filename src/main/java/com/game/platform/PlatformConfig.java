/*
 * Static settings; initPlatform passes productCode and productKey to the SDK's init call.
 */
package com.game.platform;

public class PlatformConfig {

	/**
	 * 游戏货币名
	 */
	public static String money_name = "元宝";

	/**
	 * 集成SDK时需要在QuickSDK后台获取Product Code和Product Key填入以下对应处
	 */
	public static String productCode = "YOUR_PRODUCT_CODE";
	public static String productKey = "YOUR_PRODUCT_KEY";
}
