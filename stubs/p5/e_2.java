// Stand-in for a registrar processor of a component library.
package p5;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface e_2 {
    List a(ComponentRegistrar registrar);
}
