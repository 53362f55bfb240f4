// Stand-in for a component container of a component library.
package p5;

public interface s_2 {
}
