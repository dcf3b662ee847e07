package un.asyprd.linetransaction;

/**
 * Marks the classes of the LineTransaction document.
 */
public interface C_LineTransaction {
}
