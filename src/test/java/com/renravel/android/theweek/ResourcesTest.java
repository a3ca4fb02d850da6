/*
 * Checks under Robolectric that the packed resource table matches the generated R class, and that
 * a fixed set of layouts, strings, drawables and the raw config load. One test walks every nested
 * R class by reflection and compares each resolvable id's entry and type names with its field and
 * class names. The other loads each listed id by kind.
 */
package com.renravel.android.theweek;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packed resources agree with R.java, and none the code uses is missing. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void knownIdsResolveToTheirOwnNames() throws Exception {
        int known = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable's fields include int arrays, on which getInt throws, and plain index
            // numbers that are not resource ids.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                // The fields are static, so a null receiver is accepted.
                int id = f.getInt(null);
                String name;
                try {
                    name = res.getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    // Ids the resource table cannot resolve are skipped rather than failed, so
                    // only resolvable ones are compared.
                    continue;
                }
                // The hex id is the failure message, so a mismatch shows which id resolved to the
                // wrong entry name.
                assertEquals(Integer.toHexString(id), f.getName(), name);
                // The nested class's simple name, such as layout or drawable, must equal the
                // resource type name, with the field name as the message.
                assertEquals(f.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                known++;
            }
        }
        // Guards against a vacuous pass: if nearly every lookup threw and was skipped, the loop
        // would assert nothing.
        assertTrue(known > 100);
    }

    @Test
    public void resourcesTheCodeUsesExist() throws Exception {
        int[] layouts = {R.layout.loader, R.layout.mainlayout, R.layout.detail, R.layout.about_partner,
                R.layout.about_renravel, R.layout.cartoondetail, R.layout.article_item,
                R.layout.featuredarticle_item, R.layout.cartoon_item, R.layout.savedarticle_item,
                R.layout.savedcartoon_item, R.layout.settings_item, R.layout.topics, R.layout.topics_item};
        for (int id : layouts) {
            // getLayout throws Resources.NotFoundException for a missing id, which fails the test;
            // the returned parser is only closed, since its existence is what counts.
            res.getLayout(id).close();
        }
        int[] strings = {R.string.app_name, R.string.article_saved, R.string.cartoon_saved, R.string.delete,
                R.string.delete_all_articles_dialog, R.string.delete_all_cartoons_dialog,
                R.string.empty_topics_articles, R.string.empty_topics_cartoons, R.string.no_articles_saved,
                R.string.no_cartoons_saved};
        for (int id : strings) {
            // getString can return an empty string without throwing, so emptiness is checked
            // separately.
            assertFalse(res.getString(id).isEmpty());
        }
        int[] drawables = {R.drawable.about_theweek_states, R.drawable.about_renravel_states,
                R.drawable.sendfeedback_states, R.drawable.articles_selected_states,
                R.drawable.articles_unselected_states, R.drawable.cartoons_selected_states,
                R.drawable.cartoons_unselected_states, R.drawable.next_arrow, R.drawable.prev_arrow,
                R.drawable.share, R.drawable.save_x_press, R.drawable.save_x_rest};
        for (int id : drawables) {
            // A null theme loads each drawable without any theme attribute values.
            assertNotNull(res.getDrawable(id, null));
        }
        // Opening the raw stream is enough to prove the config is packed; its content is not read.
        res.openRawResource(R.raw.parsedconfig).close();
    }
}
