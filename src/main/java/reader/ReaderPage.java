package reader;

/** The reader's page source: the reader module the start hands to the content component. */
public interface ReaderPage {
}
