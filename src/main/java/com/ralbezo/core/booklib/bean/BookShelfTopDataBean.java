package com.ralbezo.core.booklib.bean;

/**
 * 书架顶部数据
 */
public class BookShelfTopDataBean {
}
