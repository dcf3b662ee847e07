package un.asyprd.authorization;

/**
 * Marks the classes of the Authorization document.
 */
public interface C_Authorization {
}
