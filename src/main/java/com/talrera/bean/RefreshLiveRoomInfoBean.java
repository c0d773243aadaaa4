package com.talrera.bean;

// Posted by the IM client when the server asks the live room to re-enter.
public class RefreshLiveRoomInfoBean {
}
