/*
 * Pairs one RowEntity order with the LoadingRow bins tied to it, and supplies three comparators
 * for sorting such pairs: by address text, by distance, or by order id. bins has a getter but no
 * setter, so it is filled through the public field.
 */
package pl.ralririo.smokterminal.entity;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RelationshipsOrderAndBins {
    public RowEntity order;
    public List<LoadingRow> bins;

    public static Comparator<RelationshipsOrderAndBins> COMPARE_BY_ADDRESS = (RelationshipsOrderAndBins x, RelationshipsOrderAndBins y) -> {
        // A null pair, a null order or an empty address sorts before every address, and such
        // pairs count as equal (0); the collator is skipped.
        boolean xEmpty = x == null || x.getOrder() == null || StringUtils.isEmpty(x.getOrder().getAddress());
        boolean yEmpty = y == null || y.getOrder() == null || StringUtils.isEmpty(y.getOrder().getAddress());
        if(xEmpty || yEmpty){
            // Example: x empty and y with an address gives Boolean.compare(false, true) = -1.
            return Boolean.compare(!xEmpty, !yEmpty);
        }
        // A new Collator for the current default locale is built on each comparison. PRIMARY
        // strength ignores case and accent differences, so two addresses that differ only in
        // accents compare as 0.
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(x.getOrder().getAddress().toLowerCase(), y.getOrder().getAddress().toLowerCase());
    };

    /**
     * Ascending distance. This comparator has no null guard, so it needs non-null pairs with
     * non-null orders.
     */
    public static Comparator<RelationshipsOrderAndBins> COMPARE_BY_DISTANCE = (RelationshipsOrderAndBins x, RelationshipsOrderAndBins y) -> {
        return Double.compare(x.getOrder().getDistance(), y.getOrder().getDistance());
    };

    /**
     * Ascending order id through Long.compare; it also needs non-null pairs and orders.
     */
    public static Comparator<RelationshipsOrderAndBins> COMPARE_BY_TERMINAL = (RelationshipsOrderAndBins x, RelationshipsOrderAndBins y) -> {
        return Long.compare(x.getOrder().getId(), y.getOrder().getId());
    };

    public RowEntity getOrder() {
        return order;
    }

    public void setOrder(RowEntity order) {
        this.order = order;
    }

    public List<LoadingRow> getBins() {
        return bins;
    }
}
