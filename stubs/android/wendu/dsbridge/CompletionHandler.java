// Stand-in for wendu.dsbridge.CompletionHandler of DSBridge-Android: how an asynchronous method of
// a JavaScript object answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
