/*
 * Base OkGo callback that adds lang=zh to every request and turns the reply into T. A 403 or 422
 * body is parsed into an ApiResponse; any other non-200 status gets an ApiResponse built from the
 * code and a message; a 200 body goes through JsonConvert. Each branch that rejects a reply throws
 * ApiResponseException, so handlers can read the status and message from one exception type.
 */
package cn.fenrora.android.bluetoothprinter.api.json;

import cn.fenrora.android.bluetoothprinter.api.beans.ApiResponse;
import cn.fenrora.android.bluetoothprinter.api.exception.ApiResponseException;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {
    /**
     * Subclasses may preset type or clazz; if both are null, T is read from the generic
     * superclass, which requires a subclass that fixes T, e.g. new
     * JsonCallback<ApiResponse<OAuthData>>(){…}.
     */
    protected Type type;
    protected Class<T> clazz;

    // 增加语言参数
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        request.params("lang", "zh");
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (response.code() == 403 || response.code() == 422) {
            // Forbidden(403) / Unprocessable Entity(422): parse the error body returned by the server
            JsonConvert<ApiResponse> convert = new JsonConvert<>(ApiResponse.class);
            // Parsed with the raw class, so data is not typed as T and comes back in whatever form
            // Gson gives an untyped field.
            ApiResponse data = convert.convertResponse(response);
            throw new ApiResponseException(data);
        }

        // Every status except 200 counts as a failure here, including other 2xx codes such as 204.
        if (response.code() != 200) {
            // An empty reason phrase, as OkHttp reports for HTTP/2, makes the body text the error
            // message instead.
            if (StringUtils.isEmpty(response.message())) {
                ApiResponse data = new ApiResponse(response.code(), false, response.body().string(),
                        (int) (TimeUtils.getNowMills() / 1000), null);
                throw new ApiResponseException(data);
            }

            ApiResponse data = new ApiResponse(response.code(), false, response.message(),
                    (int) (TimeUtils.getNowMills() / 1000), null);
            throw new ApiResponseException(data);
        }

        // The exceptions thrown above are outside this try, so they keep their own status and are
        // not rewrapped with -1.
        try {
            if (type == null) {
                if (clazz == null)
                    type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                else {
                    JsonConvert<T> convert = new JsonConvert<>(clazz);
                    return convert.convertResponse(response);
                }
            }

            JsonConvert<T> convert = new JsonConvert<>(type);
            return convert.convertResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            // Any conversion exception becomes status -1, with the exception's message as the
            // error text.
            ApiResponse errResponse = new ApiResponse(-1, false, e.getMessage(),
                    (int) (TimeUtils.getNowMills() / 1000), null);
            throw new ApiResponseException(errResponse);

        }
    }
}
