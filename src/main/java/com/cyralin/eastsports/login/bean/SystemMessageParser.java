/*
 * Wraps the parsed list of system messages, which stays null if the response sets none.
 */
package com.cyralin.eastsports.login.bean;

import java.util.List;

/**
 * 系统消息的应答：比所给时间新的消息，最新的在前
 */
public class SystemMessageParser {
    private List<SystemMessageBean> list;

    public List<SystemMessageBean> getList() {
        return list;
    }
}
