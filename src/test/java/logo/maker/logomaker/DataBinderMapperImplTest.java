/*
 * Reads the data-binding mapper's private static layoutIds table by reflection. For each layout id
 * in it, the test inflates that layout under AppTheme and runs its pending bindings. It then
 * checks that every public View field is non-null, from the binding's class up to ViewDataBinding,
 * and names the layout and the field in any failure.
 */
package logo.maker.logomaker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /** Every layout the mapper knows inflates, under the app's theme, into a binding whose views are all found. */
    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        // The table is private and static, so get(null) reads it with no instance; its keys are
        // layout resource ids.
        Field table = DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        table.setAccessible(true);
        SparseIntArray layoutIds = (SparseIntArray) table.get(null);
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // The count is pinned at 40, so adding or removing a mapped layout makes this fail until
        // the number is changed.
        assertEquals(40, layoutIds.size());
        for (int i = 0; i < layoutIds.size(); i++) {
            int layout = layoutIds.keyAt(i);
            // The entry name only labels the assertion messages.
            String name = RuntimeEnvironment.getApplication().getResources().getResourceEntryName(layout);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(name, binding);
            // Runs the binding expressions now, so one that fails throws here instead of staying
            // pending.
            binding.executePendingBindings();
            // Walks from the binding's class up to, but not including, ViewDataBinding. Fields
            // declared in any binding class between them are checked too, while ViewDataBinding's
            // own fields are skipped.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                        assertNotNull(name + "." + f.getName(), f.get(binding));
                    }
                }
            }
        }
    }
}
