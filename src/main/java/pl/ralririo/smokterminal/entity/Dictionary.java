package pl.ralririo.smokterminal.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the dic table: one entry of any route dictionary. type tells the groups apart:
 * 1 bin types, 2 trash types, 3 building types, 4 segregation types, 5 order reject reasons, 6 bin
 * reject reasons, 7 RM reject reasons.
 */
@Entity(tableName = "dic")
public class Dictionary {
    /**
     * Surrogate key. A value of 0 makes the insert assign a new one, so the same id can be stored
     * once per type.
     */
    @PrimaryKey(autoGenerate = true)
    public long primaryKeyId;

    public long id;

    public String description;

    public String code;

    public int type;

    public double distance;

    public int id3;

    /**
     * Raw flags of a reason; its lowest bit marks reasons offered for notes with a photo.
     */
    public int flag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId3() {
        return id3;
    }

    public void setId3(int id3) {
        this.id3 = id3;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
