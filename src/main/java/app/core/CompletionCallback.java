/*
 * Package-private callback interface with a single no-argument method, offer().
 */
package app.core;

interface CompletionCallback {
    void offer();
}
