package com.talrera.bean.im;

/**
 * Hold-machine update: pushed by the IM server, or built from wx/queryOrder (isHttpSend = true).
 */
public class HoldMachineContent {

    public HoldMachine holdMachine;

    public HoldMachineContent() {
    }

    public static class HoldMachine {

        // coin balance after the purchase
        public String amount;
        // "false" ends the hold
        public String effect;
        // seconds left, as an integer string
        public String leftTime;
        // local: true when built from the HTTP query
        public boolean isHttpSend;

        public HoldMachine() {
        }
    }
}
