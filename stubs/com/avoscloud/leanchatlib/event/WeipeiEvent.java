package com.avoscloud.leanchatlib.event;

/**
 * Stand-in for leanchatlib's WeipeiEvent: the common base of the events posted on EventBus.
 */
public class WeipeiEvent {
}
