package com.talrera.module.wawajiLive;

/**
 * Answer of IWawaMVP.startGame. No present screen reads any of its fields.
 */
public class StartGameData {
}
