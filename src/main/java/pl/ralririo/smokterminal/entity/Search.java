/*
 * Both accessors lock the instance, so a search string set on one thread is visible to another
 * thread's later get.
 */
package pl.ralririo.smokterminal.entity;

public class Search {
    private String search;

    public synchronized String getSearch(){
        return this.search;
    }

    public synchronized void setSearch(String search){
        this.search = search;
    }
}
