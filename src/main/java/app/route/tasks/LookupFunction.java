package app.route.tasks;

import io.reactivex.rxjava3.functions.Function;
import storage.DatabaseFileNames;

/**
 * Wraps a DatabaseFileNames: apply resolves the given String through it, and c returns that same
 * instance whatever its argument.
 */
public final class LookupFunction
        implements Function<Object, Object>, p5.d {


    public final Object source;

    public LookupFunction(Object source) {

        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        return source().resolve((String) o);
    }

    @Override
    public Object c(p5.s_2 o) {
        return source;
    }

    private DatabaseFileNames source() {
        return (DatabaseFileNames) source;
    }


}
