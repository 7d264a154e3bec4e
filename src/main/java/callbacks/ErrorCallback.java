/*
 * Declares a single no-argument callback for reporting an error.
 */
package callbacks;

public interface ErrorCallback {

    void error();
}
