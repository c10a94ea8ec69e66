/*
 * Shared constant values. These are the log tag, integer command and result codes for SDK handler
 * messages and callbacks, and string pay-type codes. The groups reuse the same small integers, so
 * a value is only meaningful together with the group it is checked against.
 */
package com.norrinix.dlby;

public class Constants {
    /**
     * Not final: classes that copy it into their own static field at load time keep the value it
     * had then.
     */
    public static String LOG_TAG = "MyTag";

    /**
     * Login, pay and real-name verification events are numbered 1 to 9 with no gaps.
     */
    public static final int SDK_HANDLER_COMMAND_LOGIN_SUCCESS = 1;
    public static final int SDK_HANDLER_COMMAND_LOGIN_FAILED = 2;
    public static final int SDK_HANDLER_COMMAND_REPEAT_OPERATION = 3;
    public static final int SDK_HANDLER_COMMAND_PAY_SUCCESS = 4;
    public static final int SDK_HANDLER_COMMAND_PAY_FAILED = 5;
    public static final int SDK_HANDLER_COMMAND_PAY_CANCEL = 6;
    public static final int SDK_HANDLER_COMMAND_PAY_EXECUTED = 7;
    public static final int SDK_HANDLER_COMMAND_RealNameVerify_SUCCESS = 8;
    public static final int SDK_HANDLER_COMMAND_RealNameVerify_FAILED = 9;


    /**
     * Value 1 here collides with SDK_HANDLER_COMMAND_LOGIN_SUCCESS and
     * SDKWRAPER_HANDLER_COMMAND_LOGIN, so these codes must not share one switch.
     */
    public static final int CALLBACK_COMMAND_PAY_RESULT = 1;

    public static final int SDKWRAPER_HANDLER_COMMAND_LOGIN = 1;

    /**
     * Result codes run from 0 for success, so 0 rather than a non-zero value marks success.
     */
    public static final int SDK_RESULT_SUCCESS = 0;
    public static final int SDK_RESULT_FAILED = 1;
    public static final int SDK_RESULT_CANCEL = 2;


    /**
     * Pay types are four-digit, zero-padded strings, so compare them with equals on the exact
     * text: "1" does not match "0001". They are neither final nor in numeric order, and some
     * numbers are skipped. For example, "0005" is declared after "0041" and "0067" comes last.
     */
    public static String kPayType_zhifubao               ="0001";     //支付宝
    public static String kPayType_kuaiqian               ="0002";     //快钱
    public static String kPayType_caifutong              ="0003";     //财付通
    public static String kPayType_shenzhoufu             ="0004";     //神州付
    public static String kPayType_weipai                 ="0006";     //微派
    public static String kPayType_Qdian                  ="0007";     //Qdian点卡支付
    public static String kPayType_appstore               ="0008";     //苹果托管
    public static String kPayType_helper91               ="0009";     //91托管
    public static String kPayType_chinamobile            ="0010";     //移动基地
    public static String kPayType_googleplay             ="0011";     //google play支付
    public static String kPayType_chinaunicom            ="0012";     //联通
    public static String kPayType_UniPay                 ="0013";     //银联支付
    public static String kPayType_YiFuTong               ="0014";     //翼支付
    public static String kPayType_chinamobilegamebase    ="0015";     //移动基地
    public static String kPayType_chinatelecomgamebase   ="0016";     //电信基地
    public static String kPayType_LianDongYouShi         ="0017";     //联动优势
    public static String kPayType_Baidu                  ="0018";     //百度支付
    public static String kPayType_XiaoMi                 ="0019";     //小米支付
    public static String kPayType_YingHuaXunFang         ="0033";     //盈华讯方
    public static String kPayType_unipay_yuqi            ="0036";     //银联渝企
    public static String kPayType_ShUnicom               ="0037";     //上海联通
    public static String kPayType_MaoPaoKe               ="0038";     //冒泡客
    public static String kPayType_mumayi                 ="0039";     //木蚂蚁
    public static String kPayType_HuaWei                 ="0040";     //华为
    public static String kPayType_OPPO                   ="0041";     //OPPO
    public static String KPayType_360                    ="0005";     //360手机支付
    public static String kPayType_360II                  ="0042";     //360手机支付2
    public static String kPayType_LoveGames              ="0044";     //爱游戏
    public static String kPayType_yinlian                ="0045";     //银联重庆
    public static String kPayType_ANDGAME                ="0046";     //anygame
    public static String kPayType_CoolPad                 ="0047";     //酷派
    public static String kPayType_Sky_Zhiyifu              ="0048";     //智易付
    public static String kPayType_Junwang_yikatong         ="0049";     //君网已卡通支付-网游互动
    public static String kPayType_weixin		         ="0071";	  //微信支付
    public static String kPayType_leba                     ="0072";     //乐吧支付
    public static String kPayType_lenovo                   ="0067";     //乐phone支付

}
