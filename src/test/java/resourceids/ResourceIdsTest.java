/*
 * Checks that the three R classes hold identical resource constants and that the shared ids are
 * well formed. fields flattens each R class into sorted "type.name" keys with comparable text
 * values, so one set difference against android.support.v4.R finds every entry that is missing or
 * different in either class. Once that passes, only the v4 ids are scanned. Within each
 * non-styleable type, ids must be unique, share one 16-bit prefix under 0x7f, and use a prefix no
 * other type uses. Three pinned ids close the test.
 */
package resourceids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** The three R classes give the app's one id for each resource. */
class ResourceIdsTest {
    /**
     * Index 0 is the baseline that the other two are compared against; StyleableTablesTest also
     * walks this array.
     */
    static final Class<?>[] CLASSES = {
        android.support.v4.R.class, android.support.v13.R.class, com.google.android.gms.R.class};

    /** "type.name" to the field's value, arrays as text, for every field of every nested class. */
    static Map<String, String> fields(Class<?> r) throws IllegalAccessException {
        Map<String, String> all = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // A null receiver reads static fields only.
                Object v = f.get(null);
                all.put(type.getSimpleName() + "." + f.getName(),
                        v instanceof int[] ? Arrays.toString((int[]) v) : String.valueOf(v));
            }
        }
        return all;
    }

    @Test
    void theThreeClassesGiveTheSameUniqueIdsUnderEachTypesPrefix() throws Exception {
        Map<String, String> v4 = fields(android.support.v4.R.class);
        // Only types with at least one field count towards the expected twelve.
        assertEquals(12, v4.keySet().stream().map(k -> k.substring(0, k.indexOf('.'))).distinct().count());
        for (int i = 1; i < CLASSES.length; i++) {
            Class<?> r = CLASSES[i];
            Map<String, String> other = fields(r);
            // This builds the union of both key sets and keeps the keys whose values differ. A key
            // present on only one side pairs a value with null, so it stays.
            Set<String> differing = new TreeSet<>(v4.keySet());
            differing.addAll(other.keySet());
            differing.removeIf(k -> Objects.equals(v4.get(k), other.get(k)));
            assertEquals(Set.of(), differing, r.getName() + " differs from android.support.v4.R in");
        }

        // The three are equal from here on, so the ids of one stand for all.
        Set<Integer> prefixes = new HashSet<>();
        for (Class<?> type : android.support.v4.R.class.getDeclaredClasses()) {
            // styleable holds arrays and indices rather than ids, and getInt would fail on its
            // int[] fields.
            if (type.getSimpleName().equals("styleable")) {
                continue;
            }
            Map<Integer, String> seen = new HashMap<>();
            Set<Integer> typePrefix = new HashSet<>();
            for (Field f : type.getDeclaredFields()) {
                int id = f.getInt(null);
                // put returns the name that already held this id, or null the first time.
                String before = seen.put(id, f.getName());
                assertEquals(null, before, type.getName() + "." + f.getName() + " repeats the id of " + before);
                // For example, 0x7f030033 >>> 16 gives 0x7f03, and the check below then shifts out
                // 0x7f.
                typePrefix.add(id >>> 16);
            }
            assertEquals(1, typePrefix.size(), type.getName() + " mixes prefixes " + typePrefix);
            int prefix = typePrefix.iterator().next();
            assertEquals(0x7f, prefix >>> 8, type.getName() + " is outside the app's 0x7f package");
            // Set.add returns false when another type already claimed this prefix.
            assertTrue(prefixes.add(prefix), type.getName() + " shares its prefix with another type");
        }

        assertEquals(0x7f030033, android.support.v4.R.layout.productlayout);
        assertEquals(0x7f070008, android.support.v13.R.dimen.abc_action_button_min_height_material);
        assertEquals(0x7f0100ae, com.google.android.gms.R.attr.cameraZoom);
    }
}
