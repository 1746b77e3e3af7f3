/*
 * Gathers into one object the dictionaries in two forms (a DICTIONARIES object and a list of
 * Dictionary), the RM list, the RESTRICTIONS, and the lists of loading rows, row entities and
 * notes. Each field is public and also has a getter and setter pair. Setters store the list passed
 * in, so later changes to that list show through this object, and any field never set stays null.
 */
package pl.ralririo.smokterminal.entity;

import java.util.List;

public class ROOT {
    /**
     * dictionaries and dictionariesNew are set independently; nothing here keeps the two in step.
     */
    public DICTIONARIES dictionaries;

    public List<Dictionary> dictionariesNew;

    public List<RM> rm;

    public RESTRICTIONS restrictions;

    public List<LoadingRow> loadingRows;

    public List<RowEntity> rowEntities;

    public List<NoteEntity> noteEntities;

    public List<RowEntity> getRowEntities() {
        return rowEntities;
    }

    public void setRowEntities(List<RowEntity> rowEntities) {
        this.rowEntities = rowEntities;
    }

    public List<NoteEntity> getNoteEntities() {
        return noteEntities;
    }

    public void setNoteEntities(List<NoteEntity> noteEntities) {
        this.noteEntities = noteEntities;
    }

    public List<LoadingRow> getLoadingRows() {
        return loadingRows;
    }

    public void setLoadingRows(List<LoadingRow> loadingRows) {
        this.loadingRows = loadingRows;
    }

    public List<Dictionary> getDictionariesNew() {
        return dictionariesNew;
    }

    public void setDictionariesNew(List<Dictionary> dictionariesNew) {
        this.dictionariesNew = dictionariesNew;
    }

    public DICTIONARIES getDictionaries() {
        return this.dictionaries;
    }

    public void setDictionaries(final DICTIONARIES dictionaries) {
        this.dictionaries = dictionaries;
    }

    public List<RM> getRm() {
        return this.rm;
    }

    public void setRm(final List<RM> rm) {
        this.rm = rm;
    }

    public RESTRICTIONS getRestrictions() {
        return this.restrictions;
    }

    public void setRestrictions(final RESTRICTIONS restrictions) {
        this.restrictions = restrictions;
    }
}
