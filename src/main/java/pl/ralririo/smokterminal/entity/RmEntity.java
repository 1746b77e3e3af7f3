package pl.ralririo.smokterminal.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the rm table: the id of the RM (route) the phone holds. The table has this one
 * column.
 */
@Entity(tableName = "rm")
public class RmEntity {
    /**
     * Boxed and nullable, as the rm schema declares it; a null id makes SQLite pick a rowid.
     * RmDao_Impl reads and writes the field directly.
     */
    @PrimaryKey
    public Long id;

    public RmEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
