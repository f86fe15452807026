/*
 * Fetches remote XML over HTTP and keeps the result in one shared instance. requestVersion and
 * requestConfig start GET requests, and their callbacks pass the response body to parseVersion or
 * parseItems. Those methods walk the XML with a pull parser and either overwrite version or append
 * to models. loadItems adds articles from a JSON array to the same list. The callbacks are inner
 * classes, so they write into the UpdateManager that created them, and models only grows because
 * nothing here clears it.
 */
package app.utils;

import android.util.Log;

import callback.StringCallback;

import okhttp3.Request;

import okhttp3.Call;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import com.example.sohu.readheart.ArticleBean;

import com.google.gson.reflect.TypeToken;

import http.OkHttpUtils;

public class UpdateManager {


    /**
     * Starts as "1" and is overwritten by each version element parsed, so the last one wins.
     */
    public String version;

    /**
     * Articles from both XML and JSON accumulate here in arrival order.
     */
    public List<ArticleBean> models;

    public UpdateManager(){
        models = new ArrayList<>();
        version = "1";
    }
    private static UpdateManager instance = null;

    /**
     * Created lazily on the first call; the public constructor still allows separate instances,
     * each with its own fields.
     */
    public static UpdateManager getInstance() {
        if(instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }


    public void requestConfig() {
        String url = "http://updates.example/aa.xml";
        // Both requests use id 100, so the id passed to the callbacks does not tell them apart;
        // each request is told apart by its own callback type instead.
        OkHttpUtils
                .get()
                .url(url)
                .id(100)
                .build()
                .execute(new ConfigCallback());
    }
    public void requestVersion() {
        String url = "http://updates.example/version.xml";
        OkHttpUtils
                .get()
                .url(url)
                .id(100)
                .build()
                .execute(new VersionCallback());
    }

    /**
     * Appends each article of the JSON array to models, as parseItems does; empty or malformed
     * JSON leaves models as it was.
     */
    public void loadItems(String json) {
        // The anonymous TypeToken subclass keeps ArticleBean as a runtime type, which fromJsonList
        // wraps into a List type.
        List<ArticleBean> tempList = JsonUtils.getInstance().fromJsonList(json, new TypeToken<ArticleBean>(){});
        // fromJsonList returns an empty list for invalid JSON but can return null for a JSON null
        // literal, hence this check.
        if (tempList != null) {
            for (int i = 0; i< tempList.size(); i++) {
                models.add(tempList.get(i));
            }
        }
    }

    public void parseVersion(String xmlStr) throws Exception{
        // 创建XmlPullParserFactory对象
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // 通过factory得到XmlPullParser对象
        XmlPullParser parser = factory.newPullParser();
        // 将读取的字符直接添加
        parser.setInput(new StringReader(xmlStr));

        // 当前解析的结点名字
        String nodeName = "";

        // 开始解析事件获取
        int eventType = parser.getEventType();
        // 处理事件，不碰到文档结束就一直处理
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // 获取当前解析的结点名字
            nodeName = parser.getName(); // 获取当前节点的名字

            // getName is null for text and document events, so the constant-first equals calls
            // give false there instead of throwing.
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT :// 判断当前事件是否为文档开始事件
                    break;
                case XmlPullParser.START_TAG :// 判断当前事件是否为标签元素开始事件
                    if ("version".equals(nodeName)) {
                        // nextText reads the element's text and leaves the parser on its end tag,
                        // which the next() below steps past. An element with child tags makes
                        // nextText throw, which aborts the parse.
                        version = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG :// 判断当前事件是否为标签元素结束事件
                    if ("version_name".equals(nodeName)) {

                    }
                    break;
            }
            eventType = parser.next(); // 进入下一个元素并触发相应事件
        }

    }

    public void parseItems(String xmlStr) throws Exception {
        // 创建XmlPullParserFactory对象
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // 通过factory得到XmlPullParser对象
        XmlPullParser parser = factory.newPullParser();
        // 将读取的字符直接添加
        parser.setInput(new StringReader(xmlStr));

        // 当前解析的结点名字
        String nodeName = "";
        // content and user persist across models and are never reset, so a model without its own
        // name reuses the previous user: a model with content A and name x, then one with content
        // B alone, give (A, x) and then (B, x).
        String content = "";
        String user = "";

        // 开始解析事件获取
        int eventType = parser.getEventType();

        // 处理事件，不碰到文档结束就一直处理
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // 获取当前解析的结点名字
            nodeName = parser.getName(); // 获取当前节点的名字

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT :// 判断当前事件是否为文档开始事件
                    break;
                case XmlPullParser.START_TAG :// 判断当前事件是否为标签元素开始事件
                    if ("content".equals(nodeName)) {
                        content = parser.nextText();
                    }else if("name".equals(nodeName)) {
                        user = parser.nextText();
                    }
                    break;
                case XmlPullParser.END_TAG :// 判断当前事件是否为标签元素结束事件
                    // An article is added when a model element closes, after its children have
                    // filled content and user; a model with no children still adds a bean holding
                    // leftover or empty values.
                    if ("model".equals(nodeName)) {
                        ArticleBean tempBean = new ArticleBean();
                        tempBean.setContent(content);
                        tempBean.setUser(user);
                        models.add(tempBean);
                    }
                    break;
            }
            eventType = parser.next(); // 进入下一个元素并触发相应事件
        }
    }


    /**
     * Inner class, so parseVersion runs on the enclosing instance and updates its version field.
     */
    public class VersionCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.d("getjson", "ok");
            if (response != null) {
                try {
                    // A parse exception is only printed, so any version read before the error
                    // stays set.
                    parseVersion(response);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void inProgress(float progress, long total, int id) {
        }
    }

    /**
     * Same callback shape as VersionCallback, but it feeds the body to parseItems.
     */
    public class ConfigCallback extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(String response, int id) {
            Log.d("getjson", "ok");
            if (response != null) {
                try {
                    // If parsing fails partway, models keeps every article appended before the
                    // error.
                    parseItems(response);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void inProgress(float progress, long total, int id) {
        }
    }

}
