/*
 * Checks nickname input against one pattern; null, or fewer than 2 or more than 16 allowed
 * characters, fails.
 */
package com.rentefen.app.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class MatchingTools {

    /** 昵称：2-16位中文、字母、数字或下划线 */
    private static final Pattern NICK = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}$");

    public static boolean isNick(String nick) {
        return nick != null && NICK.matcher(nick).matches();
    }
}
