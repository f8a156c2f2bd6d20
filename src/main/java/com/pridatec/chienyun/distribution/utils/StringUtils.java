/*
 * Static string helpers for money formatting, pulling an image URL out of HTML, checking password
 * strength and decoding text that may be Base64.
 */
package com.pridatec.chienyun.distribution.utils;

import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 保留两位小数
     */
    public static String getRoundDouble(Double res) {
        String money;
        // NaN is found by its string form and shown as zero; other values round to two places,
        // e.g. 3.14159 gives "3.14" and 0.5 gives "0.50".
        if (String.valueOf(res).equals("NaN")) {
            money = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("#####0.00");
            money = df.format(res);
        }
        return money;
    }

    /**
     * 从css样式的文本中获取图片地址
     */

    public static String getUrlFromHtmlString(String css) {
        css = Html.fromHtml(css).toString();
        String[] split = css.split("\"");
        if (split.length > 0) {
            for (String s : split) {
                if (s.startsWith("http://")) {
                    if (s.endsWith(".png") || s.endsWith(".jpg")) {
                        return s;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查密码格式是否正确(至少8位，数字+符号或字母或字母+符号)
     */

    public static boolean passwordFormat(String pwd) {
        //不能为空，且长度至少要8
        if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
            return false;
        }
        Pattern p = Pattern.compile("[0-9]*"); //正则表达式
        p.matcher(pwd);
        // Only these listed characters count as symbols, so '-' or '_' sets no flag.
        Pattern symbol = Pattern.compile("[\\!\\#\\$\\%\\^\\&\\*\\.\\~\\@\\(\\)\\<\\>]");//符号的规则
        //flag 为true表示有数字，有字母，有符号
        boolean numFlag = false, letFlag = false, symFlag = false;
        for (int i = 0; i < pwd.length(); i++) {
            if (Character.isDigit(pwd.charAt(i))) {
                numFlag = true;
            }
            if (Character.isLetter(pwd.charAt(i))) {
                letFlag = true;
            }
            if (symbol.matcher(String.valueOf(pwd.charAt(i))).matches()) {
                symFlag = true;
            }
        }
        // Two of the three kinds are needed: "abcdefg1" and "abcdef!!" pass, "12345678" and
        // "abcdefgh" fail.
        return (numFlag && (letFlag || symFlag)) || (letFlag && symFlag); //同时有数字和字母或符号，或者同时有字母和符号为true
    }

    public static String checkIsBase64(String str) {
        try {
            // Decoded text replaces the input only when non-empty; a decode error or empty result
            // returns the input unchanged.
            String string = new String(Base64.decode(str, Base64.DEFAULT));
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return str;
    }
}
