/*
 * Builds the device and app fields sent with requests, and checks phone and password input before
 * it is sent.
 */
package com.cyralin.eastsports.loginmanager;

import com.cyralin.eastsports.commen.util.SignCodeUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共请求参数与账号输入规则
 */
public class CommonParams {
    /** 设备与应用的公共参数 */
    public static Map<String, String> getBaseParams() {
        // A new map is built on each call, so callers such as LoginHelper can add their own keys
        // without touching other requests.
        Map<String, String> params = new HashMap<>();
        params.put("ime", DeviceInfo.getImei());
        params.put("softtype", "examplesports");
        params.put("softname", "EXSPAndroid");
        params.put("apptypeid", "EXSP");
        params.put("ver", DeviceInfo.getVer());
        params.put("os", DeviceInfo.getOs());
        params.put("appver", DeviceInfo.getAppVer());
        params.put("deviceid", DeviceInfo.getDeviceId());
        return params;
    }

    /** 浏览器标识 */
    public static String getUserAgent() {
        // Returns the platform's http.agent system property as is.
        return System.getProperty("http.agent");
    }

    /** 11位、1开头的手机号 */
    public static boolean isValidPhone(String phone) {
        // Null fails. The whole string must be a 1 followed by ten digits, so exactly eleven
        // characters with no spaces or country prefix.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 密码只能是6到16位字母或数字 */
    public static boolean isInvalidPassword(String password) {
        // True when the password holds any other character or is shorter than 6 or longer than 16
        // characters; for example, "abc12" fails on length.
        return !password.matches("[A-Za-z0-9]{6,16}");
    }

    /** 密码不明文上传 */
    public static String encryptPassword(String password) {
        return SignCodeUtils.sign("", "EXSP", password);
    }

    /** The number of days in the month that calendar shows. */
    public static int getDaysOfMonth(Calendar calendar) {
        // Counts the actual month, so a calendar set in a 30-day month gives 30.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
