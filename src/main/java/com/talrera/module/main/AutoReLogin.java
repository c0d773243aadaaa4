package com.talrera.module.main;

/**
 * EventBus event: asks MainFragment to log in again silently with the stored token.
 */
public class AutoReLogin {
}
