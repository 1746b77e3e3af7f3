/*
 * Plain mutable holder for five int values: maxSpeed, maxDistance, minTimeBeetween,
 * disableWithRfid and id. They are read and written only through the getter/setter pairs, and none
 * is checked for range.
 */
package pl.ralririo.smokterminal.entity;

public class Approval {
    private int maxSpeed;
    private int maxDistance;
    private int minTimeBeetween;
    private int disableWithRfid;
    private int id;

    /**
     * Leaves every field at 0 until a setter runs, so an unset value cannot be told apart from an
     * explicit 0.
     */
    public Approval() {
    }



    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getMinTimeBeetween() {
        return minTimeBeetween;
    }

    public void setMinTimeBeetween(int minTimeBeetween) {
        this.minTimeBeetween = minTimeBeetween;
    }

    public int getDisableWithRfid() {
        return disableWithRfid;
    }

    public void setDisableWithRfid(int disableWithRfid) {
        this.disableWithRfid = disableWithRfid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
