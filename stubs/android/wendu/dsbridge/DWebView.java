// Stand-in for wendu.dsbridge.DWebView of DSBridge-Android (X5 flavour): a web view whose page
// calls the @JavascriptInterface methods of Java objects, each registered under a namespace.
// The page's dsBridge.call("namespace.method", arg, callback) reaches call() of the object
// "_dsbridge" with the JSON {"data": arg, "_dscbstub": callback name}.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** A null namespace puts the object's methods at the top level: dsBridge.call("method"). */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public class Bridge {
        /**
         * Runs the named method with the page's argument; answers {"code": 0, "data": result}, or
         * code -1 when there is no such method. An asynchronous method (one that takes a
         * CompletionHandler) answers later through the page's callback.
         */
        @JavascriptInterface
        public String call(String methodName, String argStr) throws JSONException {
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = new JSONObject(argStr);
            final String callback = args.optString("_dscbstub", null);
            JSONObject answer = new JSONObject().put("code", -1);
            Method method = find(target, name, Object.class, CompletionHandler.class);
            try {
                if (method != null) {
                    method.invoke(target, args.opt("data"), new CompletionHandler<Object>() {
                        @Override
                        public void complete(Object retValue) {
                            final String result = JSONObject.quote(String.valueOf(retValue));
                            post(() -> evaluateJavascript(callback + "({\"code\":0,\"data\":" + result + "})", null));
                        }
                    });
                    answer.put("code", 0);
                } else if ((method = find(target, name, Object.class)) != null) {
                    answer.put("data", method.invoke(target, args.opt("data"))).put("code", 0);
                }
            } catch (ReflectiveOperationException e) {
                answer.put("data", String.valueOf(e.getCause()));
            }
            return answer.toString();
        }
    }

    private static Method find(Object target, String name, Class<?>... parameterTypes) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
