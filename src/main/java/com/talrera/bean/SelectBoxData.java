package com.talrera.bean;

public class SelectBoxData {
}
