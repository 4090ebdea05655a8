/*
 * Declares a single boolean check applied to a Processable payload.
 */
package unnamed;

public interface Processor {
    boolean process(Processable payload);
}
