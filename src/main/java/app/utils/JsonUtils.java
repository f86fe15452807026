/*
 * Converts between objects and JSON with Gson, first checking that the text parses as JSON.
 * Invalid input yields null for single objects or an empty list for collections. Access goes
 * through one lazily created shared instance, and each conversion builds a new Gson.
 */
package app.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class JsonUtils {

    private static JsonUtils instance = null;

    public static JsonUtils getInstance() {
        if (instance == null) {
            instance = new JsonUtils();
        }
        return instance;
    }

    private JsonUtils() {

    }

    /**
     * bean、array转为json
     */
    public String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    public <T> T fromJson(String json, Class<T> cls) {
        T t = null;
        try {
            // Empty or unparseable text skips Gson and returns null; mapping errors are printed
            // and also give null.
            if (isValidJson(json)) {
                Gson gson = new Gson();
                t = gson.fromJson(json, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * json转集合
     */
    public <T> List<T> fromJsonList(String json, TypeToken<T> token) {
        List<T> list = new ArrayList<>();
        try {
            if (isValidJson(json)) {
                Gson gson = new Gson();
                // getParameterized builds the List-of-T type from the token, since List.class
                // alone loses the element type. A JSON literal null passes validation and makes
                // Gson return null instead of a list.
                list =  gson.fromJson(json, TypeToken.getParameterized(List.class, token.getType()).getType());
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * json字符串验证
     */
    public boolean isInvalidJson(String json) {
        return !isValidJson(json);
    }

    public boolean isValidJson(String json) {
        // TextUtils.isEmpty is true for both null and "", so both are invalid without parsing.
        if(!TextUtils.isEmpty(json)) {
            try {
                JsonParser parser = new JsonParser();//创建json解析器
                parser.parse(json);
                return  true;
            }catch (JsonParseException e) {
                return  false;
            }
        }
        return false;
    }
}
