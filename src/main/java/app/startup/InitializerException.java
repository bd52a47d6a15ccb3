/*
 * Unchecked exception for startup failures. InitializerRegistry wraps creation errors in it, and
 * DeviceActionHandler throws it for unknown connection types.
 */
package app.startup;

public final class InitializerException extends RuntimeException {
    public InitializerException() {
    }

    public InitializerException(String str) {
        super(str);
    }

    public InitializerException(String str, Throwable th) {
        super(str, th);
    }

    public InitializerException(Throwable th) {
        super(th);
    }
}
