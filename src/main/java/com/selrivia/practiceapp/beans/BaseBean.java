package com.selrivia.practiceapp.beans;

/**
 * Base of every row bean that the database stores.
 */
public class BaseBean {
    private DateBean writeTime;

    public DateBean getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(DateBean writeTime) {
        this.writeTime = writeTime;
    }
}
