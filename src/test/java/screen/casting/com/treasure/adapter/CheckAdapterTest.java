/*
 * Checks that CheckAdapter binds each string into the row's title and marks only the row at
 * selectedPosition as selected. The position is set before the list, so the first bind already
 * sees it.
 */
package screen.casting.com.treasure.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import screen.casting.com.treasure.R;

@RunWith(RobolectricTestRunner.class)
public class CheckAdapterTest {
    @Test
    public void showsStringsAndMarksSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckAdapter adapter = new CheckAdapter();
        adapter.selectedPosition = 1;
        adapter.setList(Arrays.asList("x", "y", "z"));
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // An exact 300×1000 measure and layout bind all three rows without the list being attached
        // to a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 1000);
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.title);
            // "xyz".substring(i, i + 1) gives the i-th expected string: x, then y, then z.
            assertEquals("xyz".substring(i, i + 1), t.getText().toString());
            assertEquals(i == 1, t.isSelected());
        }
    }
}
