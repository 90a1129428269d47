// Stand-in for DSBridge 3.0 (wendu.dsbridge.CompletionHandler): how an asynchronous Java API answers the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Last answer, with a value; the page's callback is then dropped. */
    void complete(T retValue);

    /** Last answer, without a value. */
    void complete();

    /** An intermediate answer (progress); more may follow. */
    void setProgressData(T value);
}
