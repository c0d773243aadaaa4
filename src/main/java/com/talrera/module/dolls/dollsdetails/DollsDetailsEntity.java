package com.talrera.module.dolls.dollsdetails;

/**
 * Answer of requestDollsDetails. No present screen reads any of its fields.
 */
public class DollsDetailsEntity {
}
