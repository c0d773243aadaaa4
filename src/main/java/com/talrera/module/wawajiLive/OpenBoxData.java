package com.talrera.module.wawajiLive;

/**
 * Answer of IWawaMVP.openBox. No present screen reads any of its fields.
 */
public class OpenBoxData {
}
