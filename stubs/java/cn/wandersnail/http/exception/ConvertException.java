// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http.exception;

import java.io.IOException;

/**
 * A response body could not be converted.
 */
public class ConvertException extends IOException {
    public ConvertException(String message) {
        super(message);
    }

    public ConvertException(String message, Throwable cause) {
        super(message, cause);
    }
}
