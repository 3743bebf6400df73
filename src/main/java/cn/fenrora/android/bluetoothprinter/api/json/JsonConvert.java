/*
 * Turns an OkHttp response into a Java value of the type the converter was built with. String,
 * JSONObject and JSONArray are read from the whole body text; ApiResponse<X> and any other plain
 * or generic type are streamed through GsonUtils. convertResponse picks the parser: a Class passed
 * to the constructor wins when no Type was set, otherwise the kind of Type decides. Each Gson path
 * closes the response after parsing, and a missing body yields null.
 */
package cn.fenrora.android.bluetoothprinter.api.json;

import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements com.lzy.okgo.convert.Converter<T> {
    /**
     * The constructors set at most one of these; with neither set, T is read from the subclass's
     * generic superclass.
     */
    private Class<T> clazz;
    private Type type;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 解析网络返回的 response 对象
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        // A resolved type is cached in the field; e.g. new JsonConvert<ApiResponse<Foo>>(){}
        // yields ApiResponse<Foo> and is routed to parseParameterized.
        if (type == null) {
            if (clazz == null)
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            else {
                return parseClass(response, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterized(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            // Remaining Type kinds, such as generic array types or type variables, go straight to
            // Gson.
            return parseType(response, type);
        }
    }

    /**
     * 对返回数据进行解析
     *
     * @param response 需要解析的数据
     * @param rawType  返回Json的数据类型
     * @return 解析之后的对象
     * @throws Exception 异常
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // These three branches read the whole body as text rather than through jsonReader;
        // JSONObject and JSONArray throw JSONException on text of the wrong shape.
        if (rawType == String.class) {
            // noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            // noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            // noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            T t = GsonUtils.fromJson(jsonReader, rawType);
            // Closing after the Gson read releases the underlying connection.
            response.close();
            return t;
        }
    }

    /**
     * 对返回数据进行解析
     *
     * @param response 需要解析的数据
     * @param type     判断带有泛型的返回类型
     * @return 解析之后的对象
     * @throws Exception 异常
     */
    private T parseParameterized(Response response, ParameterizedType type) throws Exception {
        if (type == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();                     // 泛型的实际类型
        // Only the first type argument is inspected, and only to tell ApiResponse<Void> apart from
        // other ApiResponse types.
        Type typeArgument = type.getActualTypeArguments()[0];  // 泛型的参数

        if (rawType == ApiResponse.class) {
            if (typeArgument == Void.class) {
                // Gson gets the full parameterized type, so data is deserialized as X; e.g.
                // ApiResponse<OAuthData> fills data with an OAuthData.
                ApiResponse simpleResponse = GsonUtils.fromJson(jsonReader, type);
                response.close();
                // noinspection unchecked
                return (T) simpleResponse;
            } else {
                ApiResponse serverResponse = GsonUtils.fromJson(jsonReader, type);
                response.close();
                int code = serverResponse.status;
                // noinspection unchecked
                return (T) serverResponse;
            }
        } else {
            T t = GsonUtils.fromJson(jsonReader, type);
            response.close();
            return t;
        }
    }

    /**
     * 对返回数据进行解析
     *
     * @param response 需要解析的数据
     * @param rawType  返回Json的数据类型
     * @return 解析之后的对象
     * @throws Exception 异常
     */
    private T parseType(Response response, Type rawType) throws Exception {
        if (rawType == null)
            return null;
        ResponseBody body = response.body();
        if (body == null)
            return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = GsonUtils.fromJson(jsonReader, rawType);
        response.close();
        return t;
    }
}
