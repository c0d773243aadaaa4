/*
 * Carries one public int count, which is 0 when not set.
 */
package com.talrera.bean;

public class DollsExchangeInfo {

    public int count;
}
