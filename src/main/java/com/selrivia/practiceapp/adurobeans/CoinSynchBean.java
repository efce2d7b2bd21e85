/*
 * Records one coin event on a component, with the topic, chapter and course ids that place it.
 * event_type, coin and is_synch are ints, so each one is 0 until it is set. Nothing in the bean
 * checks or links its values.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * Coins earned on a component, kept until they are synced.
 */
public class CoinSynchBean extends BaseBean {
    private String topic_edge_id;
    private String component_edge_id;
    private int event_type;
    private String event_id;
    /**
     * The coins for this single event. No running total is kept here.
     */
    private int coin;
    private String chapter_edge_id;
    private String course_code;
    /**
     * An int rather than a boolean, so any value can be stored. Nothing here limits it to 0 and 1.
     */
    private int is_synch;

    public String getTopic_edge_id() {
        return topic_edge_id;
    }

    public void setTopic_edge_id(String topic_edge_id) {
        this.topic_edge_id = topic_edge_id;
    }

    public String getComponent_edge_id() {
        return component_edge_id;
    }

    public void setComponent_edge_id(String component_edge_id) {
        this.component_edge_id = component_edge_id;
    }

    public int getEvent_type() {
        return event_type;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public int getIs_synch() {
        return is_synch;
    }

    public void setIs_synch(int is_synch) {
        this.is_synch = is_synch;
    }
}
