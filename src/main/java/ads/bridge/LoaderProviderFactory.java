/*
 * Builds a ContextLoader from the shared worker executor and a context from the context provider,
 * passing 1 as its last argument.
 */
package ads.bridge;

import android.content.Context;

import java.util.Objects;

public final class LoaderProviderFactory implements InjectFactory<ContextLoader> {

    public final InstanceProvider<ListeningExecutor> executorProvider;
    public final InstanceProvider<Context> contextProvider;

    public LoaderProviderFactory(InstanceProvider<ListeningExecutor> executorProvider,
                                 InstanceProvider<Context> contextProvider) {
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ContextLoader createLoader() {
        final ListeningExecutor executor = AdExecutors.WORKER;
        // The executor is taken from AdExecutors.WORKER. If it is null, requireNonNull throws with
        // this message.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        // contextProvider must be a ContextProvider. Any other InstanceProvider fails this cast.
        final Context context = ((ContextProvider) this.contextProvider).provideContext();
        return new ContextLoader(executor, context, 1);
    }
}
