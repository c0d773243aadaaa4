package com.talrera.module.wawajiLive;

/**
 * The current game's flow (game id), and the last flow an appeal was sent for.
 */
public class FlowInfo {
    private String flow;
    public String appealedFlow;

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }
}
