// Stand-in for a library holder of functions over a database Cursor.
package z2;

public interface o_2 {
    interface a_2 {
        Object apply(Object cursor);
    }
}
