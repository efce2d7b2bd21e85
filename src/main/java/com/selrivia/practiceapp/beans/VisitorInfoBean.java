/*
 * A visit row with a text visit_date and an int is_synch, which is the column that
 * Database.setSynced updates from 0 to 1.
 */
package com.selrivia.practiceapp.beans;

/**
 * One visit a day, kept until it is synced.
 */
public class VisitorInfoBean extends BaseBean {
    private int is_synch;
    private String visit_date;

    public int getIs_synch() {
        return is_synch;
    }

    public void setIs_synch(int is_synch) {
        this.is_synch = is_synch;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }
}
