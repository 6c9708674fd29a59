package com.tornetia.app.call;

/**
 * One step in the CallUnit queue. Steps are checked in order, and startAction runs when a step
 * fails.
 */
public interface Valid {
    /**
     * 验证 false 没通过 true 通过
     */
    boolean check();

    /**
     * 如果验证没通过，则跳转这个进行某些操作
     */
    void startAction();



}
