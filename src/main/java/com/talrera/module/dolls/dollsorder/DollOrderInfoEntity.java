package com.talrera.module.dolls.dollsorder;

/**
 * Answer of IDollsOrderMVP.getUserOrder. No present screen reads any of its fields.
 */
public class DollOrderInfoEntity {
}
