/*
 * Empty interface with no queries; it declares no database operations.
 */
package pl.ralririo.smokterminal.db.Dao;

public interface RelationshipsOrderAndBinsDao {
}
