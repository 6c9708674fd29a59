package com.tornetia.app.call;

/**
 * Callback with no arguments or result; implementers decide what call does.
 */
public interface ActivityCall {
    void call();
}
