/*
 * Receives a payment outcome as a result code, a message and an extra number.
 */
package com.jallatro.pay;

public interface PayCallback {
    void complete(int result, String msg, int extra);
}
