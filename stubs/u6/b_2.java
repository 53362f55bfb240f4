// Stand-in for RxJava's consumer under its minified name.
package u6;

public interface b_2 extends io.reactivex.rxjava3.functions.Consumer<Object> {
}
