/*
 * Empty serializable type that declares no fields, so it carries no data.
 */
package com.talrera.bean;

import java.io.Serializable;

public class AddAddress implements Serializable{
}
