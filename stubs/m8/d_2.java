/*
 * Stand-in for the OAID library's callback (the library is not served here): a(oaid) on success,
 * b(error) on failure.
 */
package m8;

public interface d_2 {
    void a(String oaid);

    void b(Exception error);
}
