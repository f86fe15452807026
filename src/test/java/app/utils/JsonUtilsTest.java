/*
 * Robolectric checks that JsonUtils writes an ArticleBean under the keys content_txt, user_txt and
 * catory_txt in that order, reads it back, and reads a JSON array into beans. Empty, truncated or
 * wrongly shaped input gives null from fromJson and an empty list from fromJsonList, and the
 * validity checks agree with that.
 */
package app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.sohu.readheart.ArticleBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    private final JsonUtils json = JsonUtils.getInstance();

    @Test
    public void beansGoBothWaysUnderTheirKeys() {
        ArticleBean bean = new ArticleBean();
        bean.setContent("text");
        bean.setUser("me");
        bean.setCategory("poem");
        String text = json.toJson(bean);
        assertEquals("{\"content_txt\":\"text\",\"user_txt\":\"me\",\"catory_txt\":\"poem\"}", text);
        // Beans are compared by their toString text.
        assertEquals(bean.toString(), json.fromJson(text, ArticleBean.class).toString());
        // The TypeToken names the element type, not the list type.
        List<ArticleBean> list = json.fromJsonList("[" + text + "," + text + "]", new TypeToken<ArticleBean>() {});
        assertEquals(2, list.size());
        assertEquals("poem", list.get(1).getCategory());
    }

    @Test
    public void emptyOrMalformedJsonGivesNothing() {
        assertNull(json.fromJson("", ArticleBean.class));
        assertNull(json.fromJson("{\"content_txt\":", ArticleBean.class));
        // An array given where an object is expected also gives null instead of throwing.
        assertNull(json.fromJson("[1,2]", ArticleBean.class));
        // Null input gives an empty list rather than null.
        assertTrue(json.fromJsonList(null, new TypeToken<ArticleBean>() {}).isEmpty());
        assertTrue(json.isValidJson("{\"a\":1}"));
        assertFalse(json.isValidJson("{\"a\":"));
        assertTrue(json.isInvalidJson(""));
        assertFalse(json.isInvalidJson("[]"));
    }
}
