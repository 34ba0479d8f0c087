// Stand-in for xUtils 2 (com.lidroid.xutils, not served here): the error DbUtils raises for a failed statement.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
