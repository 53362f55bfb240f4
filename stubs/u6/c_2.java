// Stand-in for RxJava's function under its minified name.
package u6;

public interface c_2 extends io.reactivex.rxjava3.functions.Function<Object, Object> {
}
