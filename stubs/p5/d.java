// Stand-in for a component factory of a component library.
package p5;

public interface d {
    Object c(s_2 container);
}
