/*
 * Builds one of two objects from three injected providers, chosen by the kind value fixed at
 * construction. Each get() call asks the providers for fresh values and builds a new instance.
 */
package backend;

import android.content.Context;

import dagger.internal.Factory;
import i1.o_2;
import javax.inject.Provider;

public final class BackendFactory implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public BackendFactory(Provider contextProvider, Provider secondProvider, Provider thirdProvider, int kind) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // Kind 0 reads a Context and two k1.a_2 values to build a d_2. Every other kind reads a
        // Context, a String name and an Integer to build an o_2. The Integer is unboxed, so a null
        // from the third provider throws NullPointerException.
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.contextProvider.get();
                k1.a_2 first = (k1.a_2) this.secondProvider.get();
                k1.a_2 second = (k1.a_2) this.thirdProvider.get();
                return new d_2(context, first, second);
            }
            default: {
                Context context = (Context) this.contextProvider.get();
                String name = (String) this.secondProvider.get();
                int intValue = ((Integer) this.thirdProvider.get()).intValue();
                return new o_2(intValue, context, name);
            }
        }
    }
}
