// Stand-in for the node runtime's transactions.
package com.kabira.platform;

/** Node transaction. */
public class Transaction {
    /**
     * Does nothing: a command runs on one thread here, in no shared transaction, so there is no
     * other writer to lock out.
     */
    public static void writeLockObject(Object object) {
    }
}
