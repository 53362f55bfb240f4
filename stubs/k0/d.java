// Stand-in for a library marker interface.
package k0;

public interface d {
}
