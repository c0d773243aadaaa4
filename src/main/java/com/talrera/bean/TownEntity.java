package com.talrera.bean;

public class TownEntity {
}
