/*
 * Robolectric tests that walk every nested class of a generated resource class by reflection,
 * check that each field's value maps back to a resource of the same type and name, and load it in
 * a way that fits its type. Layouts are inflated and id fields set aside during the walk, and each
 * id is matched against those inflated views only afterwards.
 */
package com.torvavik.sexy_actors_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    @Test
    public void appResourcesResolve() throws Exception {
        assertResolves(R.class);

        Context context = RuntimeEnvironment.getApplication();
        // Inflating with a null parent is enough here, since only the view tree is read.
        View start = LayoutInflater.from(context).inflate(R.layout.start_quiz, null);
        Button easy = start.findViewById(R.id.start_quiz_btn_easy);
        // The easy button's text must equal the easy string, which ties the layout to the string
        // resources.
        assertEquals(context.getString(R.string.easy), easy.getText().toString());
    }

    @Test
    public void quizlibResourcesResolve() throws Exception {
        // quizlib's fields are checked against the application's package name too, so its
        // resources must resolve under that package.
        assertResolves(com.torvavik.quizlib.R.class);
    }

    /** Each field of each class of r names a resource of that type and name, and it loads. */
    private static void assertResolves(Class<?> r) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        Resources.Theme theme = res.newTheme();
        List<View> layouts = new ArrayList<>();
        List<Field> ids = new ArrayList<>();
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                // For a field easy in class string, name is "string/easy" and the expected
                // resource name is the package plus ":string/easy".
                assertEquals(context.getPackageName() + ":" + name, res.getResourceName(id));
                switch (type.getSimpleName()) {
                    case "string": assertNotNull(res.getString(id)); break;
                    case "color": res.getColor(id, theme); break;
                    case "drawable": assertNotNull(name, res.getDrawable(id, theme)); break;
                    case "style": theme.applyStyle(id, true); break;
                    case "layout": layouts.add(LayoutInflater.from(context).inflate(id, null)); break;
                    case "id": ids.add(field); break;
                    // Any other nested class fails, so a new resource type needs its own case
                    // here.
                    default: throw new AssertionError("unexpected R class " + name);
                }
            }
        }
        // Ids are checked only after the walk, because getClasses gives no fixed order and layouts
        // may come after the id class.
        for (Field field : ids) {
            int id = field.getInt(null);
            assertTrue("no view for id/" + field.getName(),
                    layouts.stream().anyMatch(layout -> layout.findViewById(id) != null));
        }
    }
}
