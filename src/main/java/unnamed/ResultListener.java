/*
 * Callback interface that is handed a ValueSink result.
 */
package unnamed;

public interface ResultListener
{
    void onResult(ValueSink result);
}
