/*
 * Holds six integer settings, each with a getter and setter; every value starts at 0, and nothing
 * here checks ranges or units.
 */
package pl.ralririo.smokterminal.entity;

public class Notes {
    private int maxSpeed;

    private int maxDistance;

    /**
     * Spelled minTimeBeetween in both the field and its accessors; bean-based mapping matches on
     * that spelling, so changing it in one place alone breaks the pairing.
     */
    private int minTimeBeetween;

    /**
     * An int rather than a boolean, so it stores any int value as given, not just 0 or 1.
     */
    private int disableWithRfid;

    private int maxNoteCount;

    private int id;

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

    public int getMaxNoteCount() {
        return maxNoteCount;
    }

    public void setMaxNoteCount(int maxNoteCount) {
        this.maxNoteCount = maxNoteCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
