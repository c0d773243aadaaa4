package com.talrera.bean;

// Test screen only: startGame answer.
public class StartGameBean {

    public Data data;

    public static class Data {

        public String flow;
    }
}
