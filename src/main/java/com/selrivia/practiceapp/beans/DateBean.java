/*
 * Wraps a long that Database writes straight into an INTEGER column and rebuilds with the long
 * constructor on read. The no-argument form starts at 0.
 */
package com.selrivia.practiceapp.beans;

/**
 * A point in time, stored as milliseconds.
 */
public class DateBean {
    private long longDate;

    public DateBean() {
    }

    public DateBean(long longDate) {
        this.longDate = longDate;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }
}
