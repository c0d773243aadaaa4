package com.talrera.module.app;

/**
 * An app-wide event posted on EventBus: {@code what} names the event, {@code arg} and {@code obj} carry its value.
 */
public class MsgEvent {
    public int what;
    public int arg;
    public Object obj;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }

    public static MsgEvent obtain(int what, String obj) {
        MsgEvent event = obtain(what);
        event.obj = obj;
        return event;
    }

    public static MsgEvent obtainInt(int what, int arg) {
        MsgEvent event = obtain(what);
        event.arg = arg;
        return event;
    }

    /**
     * Events are equal by {@code what}: a sticky event is removed with a new event of the same
     * kind ({@code removeStickyEvent(MsgEvent.obtain(1008))}).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MsgEvent && ((MsgEvent) o).what == what;
    }

    @Override
    public int hashCode() {
        return what;
    }
}
