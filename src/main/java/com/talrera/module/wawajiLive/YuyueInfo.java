package com.talrera.module.wawajiLive;

/**
 * Answer of getRankPeople (reservation rank). No present screen reads any of its fields.
 */
public class YuyueInfo {
}
