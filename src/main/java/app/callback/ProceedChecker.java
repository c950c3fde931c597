/*
 * A single yes-or-no check on whether a flow may continue.
 */
package app.callback;

public interface ProceedChecker {
    boolean canProceed();
}
