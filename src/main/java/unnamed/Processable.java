package unnamed;

/** What a Processor processes. */
public interface Processable {
}
