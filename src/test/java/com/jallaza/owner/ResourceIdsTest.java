/*
 * Checks that each public field of ResourceIds.ViewIds holds the int that R.id gives a field of
 * the same name, and that the app's resources name that id by the field's name.
 */
package com.jallaza.owner;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** Every id the code names through ResourceIds.ViewIds is the id aapt gave R.id, and the app's resources resolve it. */
    @Test
    public void pinnedIdsAreTheViewIdsAndResolve() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Field[] fields = ResourceIds.ViewIds.class.getFields();
        // The exact count fails the test whenever a pinned id is added or removed, so this number
        // must change with them.
        assertEquals(882, fields.length);
        for (Field f : fields) {
            int pinned = f.getInt(null);
            assertEquals(f.getName(), pinned, R.id.class.getField(f.getName()).getInt(null));
            // The field name must also be the resource entry name.
            assertEquals(f.getName(), res.getResourceEntryName(pinned));
        }
        assertEquals("Owner", res.getString(R.string.app_name));
    }
}
