package com.zenvero.easyworld.event;

/**
 * Asks MainActivity, through RxBus, to switch to the tab at this position.
 */
public class SwitchEvent {

    private final int position;

    public SwitchEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
