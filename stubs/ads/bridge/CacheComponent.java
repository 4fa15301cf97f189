package ads.bridge;

import java.util.concurrent.Executor;

/**
 * Stand-in for the ad SDK's ad-cache component: the factory of its tasks, the prefix of its keys
 * and the executor its callbacks run on.
 */
public class CacheComponent {
    public final TaskFactory taskFactory;
    public final LazyProvider keyProvider;
    public final Executor executor;

    public CacheComponent(TaskFactory taskFactory, LazyProvider keyProvider, Executor executor) {
        this.taskFactory = taskFactory;
        this.keyProvider = keyProvider;
        this.executor = executor;
    }
}
