// Stand-in for "Play services not available".
package g3;

public class f_2 extends Exception {
    public f_2() {
        super("Play services not available");
    }
}
