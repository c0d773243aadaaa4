/*
 * Holds a result code and an image URL string as public fields.
 */
package com.talrera;

public class Authorization {

    public int code;
    public String imgurl;
}
