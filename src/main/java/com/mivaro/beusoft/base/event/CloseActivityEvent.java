package com.mivaro.beusoft.base.event;

/**
 * Posted on MainThreadBus to close the login screen.
 */
public class CloseActivityEvent {
}
