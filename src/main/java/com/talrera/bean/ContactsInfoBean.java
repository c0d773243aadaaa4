/*
 * Plain record of one contact: name, phone, a lebi string and an int state.
 */
package com.talrera.bean;

public class ContactsInfoBean {

    public String name;
    public String phone;
    public String lebi;
    public int state;
}
