package com.talrera.module.myinfo;

/**
 * Answer of completeTask; the client ignores its content.
 */
public class SecBanner {
}
