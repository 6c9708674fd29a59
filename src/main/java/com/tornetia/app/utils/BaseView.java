/*
 * Views implementing it receive error messages as text through showErrMsg.
 */
package com.tornetia.app.utils;

public interface BaseView {
    void showErrMsg(String msg);
}
