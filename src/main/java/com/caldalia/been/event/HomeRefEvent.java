/*
 * Empty event with no fields; its type alone is the signal.
 */
package com.caldalia.been.event;

/**
 * 刷新首页
 */

public class HomeRefEvent {

    public HomeRefEvent() {
    }
}
