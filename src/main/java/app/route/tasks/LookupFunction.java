package app.route.tasks;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import io.reactivex.rxjava3.functions.Function;
import storage.DatabaseFileNames;

/**
 * Wraps a DatabaseFileNames: apply resolves the given String through it, and create returns that same
 * instance whatever its argument.
 */
public final class LookupFunction
        implements Function<Object, Object>, ComponentFactory<Object> {


    public final Object source;

    public LookupFunction(Object source) {

        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        return source().resolve((String) o);
    }

    @Override
    public Object create(ComponentContainer o) {
        return source;
    }

    private DatabaseFileNames source() {
        return (DatabaseFileNames) source;
    }


}
