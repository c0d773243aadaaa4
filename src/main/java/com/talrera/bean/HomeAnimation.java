/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.talrera.bean;

public class HomeAnimation {
}
