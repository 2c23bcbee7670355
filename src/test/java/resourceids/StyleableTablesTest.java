/*
 * Checks, for each R class in ResourceIdsTest.CLASSES, that every styleable int index points
 * inside its array at the right attribute id. A first pass collects every int[] array and requires
 * strictly ascending ids. A second pass matches each int field to the array whose name is the
 * longest prefix ending in "_". The rest of the name is then resolved in R.attr, or in
 * android.R.attr when it starts with "android_".
 */
package resourceids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/**
 * R.styleable.X_y is the index of R.attr.y (android.R.attr.y for X_android_y) in the
 * ascending array R.styleable.X.
 */
class StyleableTablesTest {

    @Test
    void everyIndexPointsAtItsAttributeInAnAscendingArray() throws Exception {
        for (Class<?> r : ResourceIdsTest.CLASSES) {
            // "$" forms the binary name that Class.forName needs for a nested class.
            Class<?> styleable = Class.forName(r.getName() + "$styleable");
            Class<?> attr = Class.forName(r.getName() + "$attr");
            Map<String, int[]> arrays = new HashMap<>();
            for (Field f : styleable.getDeclaredFields()) {
                if (f.getType() == int[].class) {
                    int[] ids = (int[]) f.get(null);
                    for (int i = 1; i < ids.length; i++) {
                        // A strict comparison also rejects repeated ids.
                        assertTrue(ids[i - 1] < ids[i], f + " is not in ascending order at " + i);
                    }
                    arrays.put(f.getName(), ids);
                }
            }
            for (Field f : styleable.getDeclaredFields()) {
                if (f.getType() != int.class) {
                    continue;
                }
                String name = f.getName();
                String table = null;
                // Longest prefix wins. With arrays "A" and "A_B", the field "A_B_c" matches both
                // and is assigned to "A_B".
                for (String x : arrays.keySet()) {
                    if (name.startsWith(x + "_") && (table == null || x.length() > table.length())) {
                        table = x;
                    }
                }
                assertNotNull(table, f + " names no array");
                int[] ids = arrays.get(table);
                int index = f.getInt(null);
                assertTrue(index >= 0 && index < ids.length, f + " = " + index + " is outside " + table);
                String y = name.substring(table.length() + 1);
                if (y.startsWith("android_")) {
                    // Dropping the 8 characters of "android_" leaves the framework attribute name.
                    // A missing field throws and fails the test.
                    assertEquals(android.R.attr.class.getField(y.substring(8)).getInt(null), ids[index],
                            f + " does not point at android.R.attr." + y.substring(8));
                } else {
                    assertEquals(attr.getField(y).getInt(null), ids[index], f + " does not point at R.attr." + y);
                }
            }
        }
    }
}
