package com.tornetia.app.call;

import java.util.HashMap;

/**
 * Callback handed a raw HashMap of results, so entries arrive unchecked as Object.
 */
public interface ActivityCallResult {
    void callResult(HashMap hashMap);
}
