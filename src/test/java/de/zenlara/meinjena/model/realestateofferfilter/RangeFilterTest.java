/*
 * Checks how RangeFilter's commit, restore and restoreInitial move the selected minimum and
 * maximum positions of a price range.
 */
package de.zenlara.meinjena.model.realestateofferfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The real-estate filter screen: a range applied with commit stays, a cancelled change is restored. */
public class RangeFilterTest {

    /**
     * Three items at positions 0 to 2, starting with minimum 0 and maximum 2, which is the full
     * range.
     */
    private RangeFilter priceFilter() {
        return new RangeFilter("Preis", "price", " €", Arrays.asList(
                new FilterItem(Operator.GreaterEquals, 0, "0"),
                new FilterItem(Operator.GreaterEquals, 500, "500"),
                new FilterItem(Operator.GreaterEquals, 1000, "1000")), 0, 2);
    }

    @Test
    public void commitKeepsTheRangeAndRestoreUndoesOnlyUncommittedChanges() {
        RangeFilter filter = priceFilter();
        assertTrue(filter.isFullRangeUsed());

        // Trace: the minimum is set to 1 and committed, giving (1,2); then the maximum is set to
        // 1, giving (1,1), where both are equal; restore goes back to the committed (1,2), not to
        // the start.
        filter.setNewMininumSelectedFilterItemPosition(1);
        filter.commit();
        filter.setNewMaximumSelectedFilterItemPosition(1);
        assertTrue(filter.areMinimumAndMaximumSelectedFilterItemPositionEqual());
        filter.restore();

        assertEquals(1, filter.getNewMininumSelectedFilterItemPosition());
        assertEquals(2, filter.getNewMaximumSelectedFilterItemPosition());
        assertFalse(filter.isFullRangeUsed());

        // restoreInitial goes past the commit back to (0,2).
        filter.restoreInitial();
        assertTrue(filter.isFullRangeUsed());
    }
}
