/*
 * Robolectric checks UpdateManager's two XML callbacks and its JSON item loading, calling the
 * inner-class callbacks directly on a new manager. Version parsing keeps the last version element
 * it sees and leaves the value alone on missing, truncated or failed responses. Model parsing
 * appends one ArticleBean per model element across responses, and loadItems appends one bean per
 * array element.
 */
package app.utils;

import static org.junit.Assert.assertEquals;

import com.example.sohu.readheart.ArticleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * A new manager rather than the shared getInstance one, so version and models start from this
     * test's own calls.
     */
    private final UpdateManager manager = new UpdateManager();

    @Test
    public void versionCallbackKeepsTheLastVersionElement() {
        // With two version elements the later one wins, giving "3".
        manager.new VersionCallback().onResponse("<app><version>2</version><version>3</version></app>", 100);
        assertEquals("3", manager.version);
        // A response without a version element, truncated XML and an error callback each leave
        // version at "3".
        manager.new VersionCallback().onResponse("<app><version_name>x</version_name></app>", 100);
        manager.new VersionCallback().onResponse("<app><version>", 100);
        manager.new VersionCallback().onError(null, new IOException("offline"), 100);
        assertEquals("3", manager.version);
    }

    @Test
    public void configCallbackAppendsOneBeanPerModel() {
        manager.new ConfigCallback().onResponse("<items><model><content>c1</content><name>u1</name></model>"
                + "<model><content>c2</content></model></items>", 100);
        manager.new ConfigCallback().onResponse("<items><model><name>u3</name></model></items>", 100);
        // Two models from the first response plus one from the second make three beans.
        assertEquals(3, manager.models.size());
        assertEquals("Bean [content=c1, user=u1, catory=null]", manager.models.get(0).toString());
        // The second model has no name, yet its user is u1, so a missing field keeps the value
        // read from the previous model.
        assertEquals("Bean [content=c2, user=u1, catory=null]", manager.models.get(1).toString());
        // In a new response, a missing content comes out as an empty string, while category, which
        // these responses never send, stays null.
        assertEquals("Bean [content=, user=u3, catory=null]", manager.models.get(2).toString());
    }

    @Test
    public void loadItemsAppendsEachArticle() {
        manager.loadItems("[{\"content_txt\":\"a\"},{\"content_txt\":\"c\",\"user_txt\":\"u\"}]");
        assertEquals(2, manager.models.size());
        ArticleBean last = manager.models.get(1);
        assertEquals("c", last.getContent());
        assertEquals("u", last.getUser());
        // An empty array, truncated JSON and a bare object each add nothing, so the count stays at
        // 2.
        manager.loadItems("[]");
        manager.loadItems("[{\"content_txt\":");
        manager.loadItems("{\"content_txt\":\"x\"}");
        assertEquals(2, manager.models.size());
    }
}
