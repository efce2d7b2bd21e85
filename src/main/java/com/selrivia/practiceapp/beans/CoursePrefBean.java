/*
 * Holds one course of the content pack in memory. It does not extend BaseBean, so Database cannot
 * register it as a table.
 */
package com.selrivia.practiceapp.beans;

/**
 * A course the content pack maps to, as kept in the preferences.
 */
public class CoursePrefBean {
    private String cEdgeId;
    private String package_code;
    /**
     * A float, and this class fixes no unit for it.
     */
    private float duration;

    public String getcEdgeId() {
        return cEdgeId;
    }

    public void setcEdgeId(String cEdgeId) {
        this.cEdgeId = cEdgeId;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
